package com.bradetro.ebusiness.service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Shared builders for the services that download whole files, such as the market list and the
 * market bundles. Their calls pass full URLs with @Url, so the base URL is only the required
 * default. Callers add the client and build: builder.client(httpClient.build()).build().
 */
public final class ServiceGenerator {

    public static final String BASE_URL = "http://mobile-config.example/";

    /**
     * Bundles can be large, so reads get more time than the office API calls.
     */
    public static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(25L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS);

    public static final Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(BASE_URL);

    private ServiceGenerator() {
        throw new IllegalStateException("Utility class");
    }
}
