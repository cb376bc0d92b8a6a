/*
 * Retrofit interface for the earnings endpoints, each taking a caller-built URL through @Url. Most
 * methods are GET requests that deserialize into EarningsData types or QualifyingBlockData, while
 * updateBlockGoal is a POST returning the raw body.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EarningsService {

    @GET
    Call<EarningsData> fetchEarnings(@Url String url);

    /**
     * The response is expected to be a JSON array, converted into an array of MonthHistory.
     */
    @GET
    Call<EarningsData.MonthHistory[]> fetchMonthHistory(@Url String url);

    @GET
    Call<EarningsData.SharingBlock> fetchSharingBlocks(@Url String url);

    @POST
    Call<ResponseBody> updateBlockGoal(@Url String url);

    @GET
    Call<EarningsData.BuildingBlocks> fetchBuildingBlocks(@Url String url);

    @GET
    Call<QualifyingBlockData> fetchQualifyingBlocks(@Url String url);

    @GET
    Call<EarningsData.Earning> fetchEarningDetails(@Url String url);

    @GET
    Call<EarningsData.EarningsHold> fetchEarningsHold(@Url String url);

    @GET
    Call<EarningsData.G1Summary> fetchG1Summary(@Url String url);
}
