/*
 * Builds a Retrofit RestService over an OkHttp client and also exposes a shared Gson with custom
 * adapters for Date, GoalsPost.Goal and VgContactDetail. The constructor chains three interceptors
 * in order: header and $EID$ rewriting, then logging, then a GET retry loop, all under 25-second
 * timeouts. If Retrofit rejects the base URL, the error is logged and service stays null. The four
 * wrapper methods then return null instead of a Call, so callers must check for it. Other
 * endpoints are reached through the public service field directly.
 */
package com.bradetro.android.module.volumesgroup.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.bradetro.android.library.utilities.Injector;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.CommissionGraphReport;
import com.bradetro.android.module.volumesgroup.model.GoalPostAdapter;
import com.bradetro.android.module.volumesgroup.model.GoalsPost;
import com.bradetro.android.module.volumesgroup.model.GpsGraphReport;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.model.OrderDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailsDeserializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API client used in retrofit library to reach endpoints defined in {@link RestService}
 */
public class VolumesService {

    /**
     * Built once in the static block and shared by the Retrofit converter and any caller that
     * needs the same adapters.
     */
    public static final Gson GSON;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates are read as epoch milliseconds through getDateDeserializer, not by Gson's default
        // string parsing.
        gsonBuilder.registerTypeAdapter(Date.class, getDateDeserializer());
        gsonBuilder.registerTypeAdapter(GoalsPost.Goal.class, new GoalPostAdapter());
        gsonBuilder.registerTypeAdapter(VgContactDetail.class, new VgContactDetailsDeserializer());
        GSON = gsonBuilder.create();
    }

    /**
     * Stays null when Retrofit construction fails below.
     */
    public RestService service;

    public VolumesService(final Context context, String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE logs nothing; redactHeader keeps the Authorization value masked if the level
        // is later raised.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        logging.redactHeader("Authorization");
        // Retries an unsuccessful GET request up to two more times
        Interceptor responseInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = ((RealInterceptorChain) chain).request();
                Response response = ((RealInterceptorChain) chain).proceed(request);
                // Trace: a first 500 sets tryCount to 1 and resends, a second 500 sets it to 2 and
                // resends, and the third response is returned whatever its status. Non-GET
                // requests return after the first attempt.
                int tryCount = 0;
                while (!response.isSuccessful() && tryCount < 2 && "GET".equals(request.method())) {
                    tryCount++;
                    // The failed response is closed before resending, so its body and connection
                    // are released and only the last response stays open.
                    response.close();
                    response = ((RealInterceptorChain) chain).proceed(request);

                }

                // pass the last response on
                return response;
            }
        };
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(25, TimeUnit.SECONDS);
        httpClient.writeTimeout(25, TimeUnit.SECONDS);
        httpClient.readTimeout(25, TimeUnit.SECONDS);
        // The application context must implement Injector, otherwise this cast throws
        // ClassCastException when the service is built.
        httpClient.addInterceptor(new GeneralVolumesInterceptor(context, ((Injector) context.getApplicationContext()).getHeaders()));
        httpClient.addInterceptor(logging);
        // This is added after logging, so retries happen below the logger.
        httpClient.addInterceptor(responseInterceptor);
        OkHttpClient client = httpClient.build();

        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a base URL it cannot parse;
        // the exception is caught so that construction still completes, with service left null.
        Retrofit retrofit = null;
        try {
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .baseUrl(baseUrl)
                    .client(client)
                    .build();
        } catch (IllegalArgumentException argument) {
            FileManager.logError(argument);
        }

        if (retrofit != null)
            service = retrofit.create(RestService.class);
    }

    /**
     * The two-argument override ignores type and context and reads the value as a long, so 1000
     * becomes a Date one second after the epoch; a non-primitive or non-numeric value makes the
     * getters throw.
     */
    public static JsonDeserializer<Date> getDateDeserializer() {
        return new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                return deserialize(json);
            }

            public Date deserialize(JsonElement json) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        };
    }

    public Call<CommissionGraphReport> getCommissionGraph(String url) {
        // A null return means the base URL was rejected in the constructor, not that the request
        // failed.
        if (service == null) return null;
        return service.getCommissionGraph(url);
    }

    public Call<GpsGraphReport.GpsGraphReportResult> getGPSReportGraph(String url) {
        if (service == null) return null;
        return service.getGPSReportGraph(url);
    }

    public Call<OrderDetail> getOrderDetail(String url) {
        if (service == null) return null;
        return service.getOrderDetail(url);
    }

    public Call<Order.OrdersResult> getOrders(String url) {
        if (service == null) return null;
        return service.getOrders(url);
    }

}
