/*
 * Declares one Retrofit POST that sends a PayMeNowPost body to the full URL given and parses the
 * reply as a PayMeData.BalanceDetail.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.PayMeData;
import com.bradetro.android.module.volumesgroup.model.PayMeNowPost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PayMeService {
    @POST
    Call<PayMeData.BalanceDetail> payMeNow(@Url String serviceUrl, @Body PayMeNowPost post);
}
