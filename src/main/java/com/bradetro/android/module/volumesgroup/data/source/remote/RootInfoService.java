/*
 * Retrofit calls on full URLs: a GET returning root info details, and a POST sending alert ids as
 * the body, with no response body read.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RootInfoService {
    @GET
    Call<RootInfoDetail> fetchRootInfo(@Url String url);

    @POST
    Call<Void> markAlertsAsViewed(@Url String url, @Body String[] alerts);
}
