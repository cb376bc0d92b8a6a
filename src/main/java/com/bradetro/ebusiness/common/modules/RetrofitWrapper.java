/*
 * Holds the settings for a Retrofit that is built on demand rather than at construction:
 * setRetrofit() refreshes the application's headers, builds a new client with 25-second timeouts,
 * OfficeInterceptor and logging, and stores the resulting Retrofit, which getRetrofit() then
 * returns. Calling setRetrofit() again replaces the stored instance.
 */
package com.bradetro.ebusiness.common.modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.service.OfficeInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapper {
    /**
     * Null until setRetrofit() first runs, so getRetrofit() returns null before then.
     */
    public Retrofit retrofit;
    public final Gson gson;
    public final Context context;
    public final String mBaseUrl;

    public RetrofitWrapper(Gson gson, String baseUrl, Context context) {
        this.gson = gson;
        this.mBaseUrl=baseUrl;
        this.context=context;
    }

    public Retrofit getRetrofit(){
        return  this.retrofit;
    }

    public void  setRetrofit(){
        Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(mBaseUrl);

        // Runs before getHeaders() is read for the interceptor below, so the new client's
        // OfficeInterceptor receives headers as they stand after this update.
        EBusinessApplication.instance.updateHeaders();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The debug level comes from the application object's ApplicationInfo, not from the
        // context field.
        loggingInterceptor.setLevel((EBusinessApplication.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(25L, TimeUnit.SECONDS);
        httpClient.writeTimeout(25L, TimeUnit.SECONDS);
        httpClient.readTimeout(25L, TimeUnit.SECONDS);
        httpClient.addInterceptor(new OfficeInterceptor(context, EBusinessApplication.instance.getHeaders()));
        httpClient.addInterceptor(loggingInterceptor);
        OkHttpClient client = new OkHttpClient(httpClient);

        this.retrofit = builder.client(client)
                .build();
    }

};
