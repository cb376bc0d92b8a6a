/*
 * Retrofit endpoint that posts an AiRequest as JSON to a full URL, sending the caller's token as
 * the Authorization header, and decodes the reply into an AiResponse; the Content-Type header is
 * fixed by annotation.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.chatbot.AiRequest;
import com.bradetro.android.module.volumesgroup.model.chatbot.AiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiAiService {

    @Headers("Content-Type:application/json")
    @POST
    Call<AiResponse> query(@Url String url, @Body AiRequest body,
                           @Header("Authorization") String token);
}
