/*
 * Retrofit interface for the two commission GET requests; each takes a complete URL through @Url
 * instead of a path relative to the base URL.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.Commissions;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface StatementService {

    @GET
    Call<Commissions.Summary> getCommissionSummary(@Url String url);

    @GET
    Call<Commissions> getCommissionStatements(@Url String url);
}
