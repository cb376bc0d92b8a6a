/*
 * Builds a Retrofit client for login calls against one base URL, adds the given headers to every
 * request, and wraps the login and renewal endpoints of LoginServices. A shared Gson reads dates
 * as epoch milliseconds. getLoginNoPath may first repair a scheme missing a slash, depending on a
 * feature toggle, then sends Basic credentials. renewLoginNoPath passes the encrypted id straight
 * through.
 */
package com.bradetro.ebusiness.login.network;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.bradetro.android.module.featuretoggle.FeatureToggleManager;
import com.bradetro.android.module.volumesgroup.login.model.Login;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginService {

    /**
     * Shared by every instance; Date fields are read from a JSON number as milliseconds since the
     * epoch, so a non-numeric date value throws while parsing.
     */
    public static final Gson GSON;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(
            Date.class,
            (JsonDeserializer<Date>) (json, typeOfT, context) ->
                new Date(json.getAsJsonPrimitive().getAsLong()));
        GSON = gsonBuilder.create();
    }

    public final LoginServices loginServices;

    /**
     * Interceptors run in the order added: the given headers are attached first, so the logging
     * interceptor sees the final request.
     */
    public LoginService(String url, final Map<String, String> headers) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // requests carry credentials and tokens, so nothing is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(25, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(25, TimeUnit.SECONDS);
        clientBuilder.readTimeout(25, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();

            // Null or empty headers leave the request as is; addHeader appends, so a name already
            // on the request ends up present twice.
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String,String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }

            requestBuilder.method(original.method(), original.body());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        });
        clientBuilder.addInterceptor(interceptor);


        OkHttpClient client = clientBuilder.build();

        // Retrofit rejects a url that is not a valid HTTP URL, so a bad base part fails here at
        // construction.
        Retrofit retrofit =
            new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .baseUrl(url)
                .client(client)
                .build();
        loginServices = retrofit.create(LoginServices.class);
    }


    public Call<Login> getLoginNoPath(String path, String username, String password) {
        FeatureToggleManager vf = FeatureToggleManager.getInstance();
        // repair URLs whose scheme lost a slash
        if(!vf.isEnabled("cx10_8618") && (!path.contains("https://") && !path.contains("http://"))
                && (path.contains("http:/") || path.contains("https:/"))){
            path = path.replace("https:/", "https://").replace("http:/", "http://");
        }

        // Credentials are joined as username:password and Base64-encoded with NO_WRAP so no
        // newline enters the header, e.g. a:b becomes Basic YTpi.
        String credentials = username + ":" + password;
        String baseAuth = "Basic " +
            Base64.encodeToString(
                (credentials).getBytes(),
                Base64.NO_WRAP);
        // The path is sent as @Url: a full URL replaces the base, a relative one resolves against
        // it.
        return loginServices.getLoginCustompath(path, baseAuth);
    }

    /**
     * No Authorization header is built here; only the constructor's headers and the eid query
     * parameter go with the request.
     */
    public Call<Login> renewLoginNoPath(String path, String encryptedId) {
        return loginServices.renewLoginCustompath(path, encryptedId);
    }

}
