/*
 * Declares the Retrofit calls for the leaderboard endpoints. Each method takes the full target URL
 * through @Url, so Retrofit's base URL does not decide these paths. The GET methods only read
 * data, while the POST methods send a body and, in saveOptOut, query flags.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardGeneratedName;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserRequest;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUserResponse;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderboardTypes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LeaderboardService {

    @GET
    Call<LeaderBoard> fetchLeaderboard(@Url String serviceUrl);

    @GET
    Call<LeaderBoard> fetchLeaderboardTypeDetail(@Url String serviceUrl, @Query("type") int leaderboardType);

    @GET
    Call<LeaderboardTypes> fetchLeaderboardTypes(@Url String serviceUrl);

    @GET
    Call<LeaderBoardGeneratedName> generateUserName(@Url String serviceUrl);

    @POST
    Call<LeaderBoardUserResponse> updateUser(@Url String serviceUrl, @Body LeaderBoardUserRequest response);

    @POST
    Call<Void> saveOptOut(@Url String serviceUrl, @Query("anon") boolean leaderBoard, @Query("market") boolean market, @Body Integer[] ids);

    @POST
    Call<Void> saveOptIn(@Url String serviceUrl, @Body Integer[] ids);
}
