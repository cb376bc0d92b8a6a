/*
 * Declares three Retrofit GET calls that each take a complete, already filled URL through @Url, so
 * no parameter annotations shape the request; the caller decides when to enqueue.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface QualifyingService {
    @GET
    Call<QualifyingSummaryData> fetchSummary(@Url String url);

    @GET
    Call<QualifyingBlockData> fetchBlocks(@Url String url);

    @GET
    Call<QualifyingDetailData> fetchDetails(@Url String url);
}
