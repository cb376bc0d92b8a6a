/*
 * Declares the Retrofit endpoints. Each one takes its full URL at call time through @Url, so the
 * caller supplies the address.
 */
package com.bradetro.android.module.volumesgroup.data.vgmessage

import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessage
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface VgMessageService{
    @GET
    fun fetchRemote(@Url url: String): Call<VgMessage>

    @POST
    fun postAsAccepted(@Url url: String, @Body ids: List<Int>): Call<Void>
}
