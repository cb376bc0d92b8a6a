/*
 * Retrofit API that sends a GET to a full URL given by the caller and returns the parsed
 * VgVolumeSummary wrapped in a Call.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary

import com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model.VgVolumeSummary

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface VgVolumeSummaryService {

    @GET
    fun fetchRemote(@Url url: String?): Call<VgVolumeSummary?>?
}
