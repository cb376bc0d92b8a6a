/*
 * Retrofit interface with one GET that parses a GPSReport from a caller-built URL.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.GPSReport;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GpsService {

    @GET
    Call<GPSReport> getGpsReport(@Url String url);
}
