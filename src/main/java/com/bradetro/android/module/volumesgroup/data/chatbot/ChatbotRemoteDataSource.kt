/*
 * Sends a chatbot question as a JSON POST through the Retrofit ChatbotService to a URL held by one
 * shared instance. getInstance creates that instance once and afterward only retargets its URL, so
 * every caller shares the service passed first.
 */
package com.bradetro.android.module.volumesgroup.data.chatbot

import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.CallbackUtils

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Call

class ChatbotRemoteDataSource private constructor(var mUrl: String, val mService: ChatbotService): ChatbotDataSource {

    companion object {
        var INSTANCE: ChatbotRemoteDataSource? = null

        /**
         * Later calls ignore the service argument, and a different url overwrites mUrl for every
         * holder of the instance.
         */
        fun getInstance(url: String, service: ChatbotService): ChatbotRemoteDataSource {
            when (INSTANCE) {
                null -> INSTANCE = ChatbotRemoteDataSource(url, service)
                else -> if(INSTANCE!!.mUrl != url)
                    INSTANCE!!.mUrl = url
            }

            return INSTANCE as ChatbotRemoteDataSource
        }
    }

    override fun makeQuestion(question: String, callback: ResponseCallback<ChatbotResponse>) {

        // The body is a single-field object, e.g. the question hi becomes {"text":"hi"}.
        val json = JSONObject().put("text", question).toString()

        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        if (mediaType!=null) {
            val body: RequestBody = json.toRequestBody(mediaType)
            val call:  Call<ChatbotResponse> = mService.fetchRemote(mUrl, body)
            call.enqueue(CallbackUtils.getCallback(callback))
        }
    }

}
