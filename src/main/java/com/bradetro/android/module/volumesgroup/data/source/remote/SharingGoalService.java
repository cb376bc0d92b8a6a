/*
 * Retrofit calls for sharing goals on a full URL given through @Url: a GET returning
 * SharingGoalData, and a POST whose map body the converter serializes and whose reply becomes a
 * CreateUpdateSharingGoalResponse.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.CreateUpdateSharingGoalResponse;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SharingGoalService {
    @GET
    Call<SharingGoalData> fetchSharingGoals(@Url String url);

    @POST
    Call<CreateUpdateSharingGoalResponse> createUpdateSharingGoal(@Url String url, @Body Map<String, Object> bodyParams);
}
