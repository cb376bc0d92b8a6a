/*
 * Retrofit GET endpoints for ADR data, each taking a full URL; getAdr decodes a single Adr, and
 * getAdrReturn decodes an array of ReturnResponse.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.Adr;
import com.bradetro.android.module.volumesgroup.data.ReturnResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AdrService {
    @GET
    Call<Adr> getAdr(@Url String url);
    
    @GET
    Call<ReturnResponse[]> getAdrReturn(@Url String url);
}
