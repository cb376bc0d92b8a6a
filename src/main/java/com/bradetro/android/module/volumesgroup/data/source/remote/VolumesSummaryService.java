/*
 * Retrofit service declaring a GET that fetches a VolumesSummary from a full URL passed on each
 * call.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.VolumesSummary;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VolumesSummaryService {

    @GET
    Call<VolumesSummary> getVolumesSummary(@Url String urlRequest);
}
