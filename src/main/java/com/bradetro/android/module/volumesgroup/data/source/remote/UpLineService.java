/*
 * Retrofit interface with a single GET whose full URL, with the distributor id already filled in,
 * is passed through @Url.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.UpLine;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UpLineService {

    @GET
    Call<UpLine> fetchUpLine(@Url String url);

}
