/*
 * Retrofit GET that fetches a CG summary from a full URL and decodes it into CGSummary.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.CGSummary;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CGSummaryService {
    @GET
    Call<CGSummary> getCGSummary(@Url String url);
}
