/*
 * Retrofit endpoints for awards, each taking a full URL: three GETs decode the award data, recent
 * awards and announcement, and one POST sends award ids as its body and expects no content back.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AwardService {
    @GET
    Call<AwardData> fetchAwards(@Url String url);

    @GET
    Call<AwardData.RecentAwards> fetchRecentAwards(@Url String url);

    @POST
    Call<Void> markAwardAsViewed(@Url String url, @Body String[] awardIds);

    @GET
    Call<RootInfoDetail> fetchAwardAnnouncement(@Url String url);
}
