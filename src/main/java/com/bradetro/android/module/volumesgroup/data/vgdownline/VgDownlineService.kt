/*
 * Declares Retrofit GET calls that take their full address from the caller through @Url, so the
 * remote source builds every URL itself. The calls are typed to return VgDownline or
 * VgDownlineDetail.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline

import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownlineDetail

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

internal interface VgDownlineService {

    @GET
    fun fetchDownline(@Url dashboardResources: String): Call<VgDownline>

    @GET
    fun fetchDownlineDetail(@Url dashboardResources: String): Call<VgDownlineDetail>


}
