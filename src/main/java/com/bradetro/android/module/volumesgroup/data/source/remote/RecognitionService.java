/*
 * Retrofit GET for recognition data, fetched from whatever full URL the caller supplies.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.Recognition;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RecognitionService {
    @GET
    Call<Recognition> getRecognitions(@Url String url);
}
