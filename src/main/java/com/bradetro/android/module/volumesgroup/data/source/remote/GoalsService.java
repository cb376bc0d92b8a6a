/*
 * Retrofit interface for goals: a GET that parses Goals from a caller-built URL, and a POST that
 * serializes a GoalsPost as the request body.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.model.GoalsPost;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GoalsService {

    @GET
    Call<Goals> getGoals(@Url String url);

    @POST
    Call<ResponseBody> updateGoals(@Url String url, @Body GoalsPost goalsUpdate);
}
