/*
 * Retrofit endpoint that posts a request body to a URL supplied on each call.
 */
package com.bradetro.android.module.volumesgroup.data.chatbot

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ChatbotService {

    @POST
    fun fetchRemote(
        @Url cred: String,
        @Body body: RequestBody
    ): Call<ChatbotResponse>
}
