/*
 * Loads and saves goals over GoalsService. getGoalsReport appends a period parameter to the goals
 * URL using PeriodsUtils and the "volumes_preferences" SharedPreferences, fetches Goals, and
 * treats a body whose info or goals list is empty as no data. updateGoals converts each Goals.Goal
 * into a GoalsPost entry and POSTs them with the distributor id to the separate post URL. Both
 * URLs start null and must be set through setGoalsUrl and setPostUrl first; otherwise no request
 * is sent and UNKNOWN_ERROR is reported.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GoalsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.model.GoalsPost;
import com.bradetro.android.module.volumesgroup.utility.PeriodsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GoalsRemoteDataSource implements GoalsDataSource {

    /**
     * Filled on the first getInstance call; later calls return the same object and ignore their
     * context and Retrofit arguments.
     */
    public static GoalsRemoteDataSource INSTANCE;

    public String mUrl;
    public String mPostUrl;

    public GoalsService mService;
    /**
     * Passed with mUrl to PeriodsUtils.addPeriodParam on every fetch.
     */
    public SharedPreferences volumesPreferences;

    public static GoalsRemoteDataSource getInstance(Context context, Retrofit apiService) {
        if (INSTANCE == null) {
            INSTANCE = new GoalsRemoteDataSource(context, apiService);
        }
        return INSTANCE;
    }

    public GoalsRemoteDataSource(Context context, Retrofit apiService) {
        // Retrofit generates the GoalsService implementation here, so requests use that Retrofit's
        // client and converters.
        mService = apiService.create(GoalsService.class);
        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void getGoalsReport(final VolumesCallback<Goals> callback) {
        String composedUrl = PeriodsUtils.addPeriodParam(mUrl, volumesPreferences);
        // A null or empty composed URL fails synchronously with UNKNOWN_ERROR and no request is
        // queued.
        if (composedUrl != null && !composedUrl.isEmpty()) {
            mService.getGoals(composedUrl).enqueue(new Callback<Goals>() {
                @Override
                public void onResponse(Call<Goals> call, Response<Goals> response) {
                    if (response.isSuccessful()) {
                        Goals goals = response.body();
                        // Both info and goals must be non-empty per SafeParcelWriter.isEmpty; a
                        // report with goals but no info still counts as empty data.
                        if (goals != null && !SafeParcelWriter.isEmpty(goals.info) && !SafeParcelWriter.isEmpty(goals.goals)) {
                            callback.onItemLoaded(goals);
                        } else {
                            callback.onEmptyData();
                        }
                    } else {
                        // 401 maps to UNAUTHORIZED; any other error status maps to NETWORK_ERROR.
                        if (response.code() == 401) {
                            callback.onError(ErrorType.UNAUTHORIZED);
                        } else {
                            callback.onError(ErrorType.NETWORK_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Goals> call, Throwable t) {
                    // An IOException means NO_INTERNET. Anything else is handed to FileManager.logFailure,
                    // then reported as UNKNOWN_ERROR.
                    if (t instanceof IOException) {
                        callback.onError(ErrorType.NO_INTERNET);
                    } else {
                        FileManager.logFailure( t);
                        callback.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }

    }

    @Override
    public void saveGoalsReport(Goals report) {

    }

    @Override
    public void reloadVgData() {

    }

    @Override
    public void reloadPeriodVgData() {

    }

    @Override
    public void refreshReport() {

    }

    public void setGoalsUrl(String url) {
        mUrl = url;
    }

    public void setPostUrl(String url) {
        mPostUrl = url;
    }

    @Override
    public void updateGoals(String distId, ArrayList<Goals.Goal> goals, final VolumesCallback<ResponseBody> callback) {
        GoalsPost goalsPost = new GoalsPost();
        goalsPost.distId = distId;
        List<GoalsPost.Goal> goalList = new ArrayList<>();
        for (Goals.Goal goal : goals) {
            goalList.add(goal.getGoalPost());
        }
        goalsPost.goals = goalList;
        // The post URL is used as stored, with no period parameter added, unlike the fetch.
        if (mPostUrl != null && !mPostUrl.isEmpty()) {
            mService.updateGoals(mPostUrl, goalsPost).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // Any 2xx status passes the raw body through without checking it for null
                        // or content.
                        callback.onItemLoaded(response.body());
                    } else {
                        if (response.code() == 401) {
                            callback.onError(ErrorType.UNAUTHORIZED);
                        } else {
                            callback.onError(ErrorType.NETWORK_ERROR);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (t instanceof IOException) {
                        callback.onError(ErrorType.NO_INTERNET);
                    } else {
                        FileManager.logFailure( t);
                        callback.onError(ErrorType.UNKNOWN_ERROR);
                    }
                }
            });
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
