/*
 * Retrofit interface with four GET requests, one per downline model type. Each takes the complete
 * request URL through @Url, so the caller composes the address and Retrofit converts the response
 * body into the declared type.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;
import com.bradetro.android.module.volumesgroup.model.Proxy;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownLineService {

    @GET
    Call<ExecutiveBreakaway> getExecutiveBreakaway(@Url String url);

    @GET
    Call<CircleGroup> getCircleGroup(@Url String url);

    @GET
    Call<Proxy> getProxy(@Url String url);

    @GET
    Call<ExpandedTeam> getExpandedTeam(@Url String url);
}
