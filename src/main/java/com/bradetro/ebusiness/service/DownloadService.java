/*
 * Retrofit endpoint that fetches the URL given at call time as a raw body.
 */
package com.bradetro.ebusiness.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadService {

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
