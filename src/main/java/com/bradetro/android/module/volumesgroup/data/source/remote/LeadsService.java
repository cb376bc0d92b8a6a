/*
 * Declares three Retrofit POST calls with no body, each sent to the full URL given, with no
 * response body expected.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LeadsService {

    @POST
    Call<Void> leadView(@Url String serviceUrl);

    @POST
    Call<Void> leadOptOut(@Url String url);

    @POST
    Call<Void> leadOptIn(@Url String url);
}
