/*
 * Retrofit interface with one GET that parses History from a caller-built URL.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.History;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HistoryService {

    @GET
    Call<History> fetchHistory(@Url String url);
}
