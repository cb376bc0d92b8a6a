/*
 * Reads sharing goals and creates or updates one over HTTP, both against the single
 * sharingGoalsUrl through SharingGoalService. Each method checks that URL first and reports
 * UNKNOWN_ERROR at once when it is null. Otherwise it enqueues the call and relays the result
 * through the CallbackUtils adapter that matches its callback type.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradetro.android.module.volumesgroup.data.CreateUpdateSharingGoalResponse;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.SharingGoalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import java.util.HashMap;
import java.util.Map;

public class SharingGoalRemoteDataSource implements SharingGoalDataSource {
    public static volatile SharingGoalRemoteDataSource INSTANCE = null;
    public SharingGoalService mService;

    @Nullable
    public String sharingGoalsUrl;


    public SharingGoalRemoteDataSource(@Nullable String sharingGoalsUrl, SharingGoalService service) {
        this.sharingGoalsUrl = sharingGoalsUrl;
        this.mService = service;
    }

    @Override
    public void getSharingGoals(@NonNull ResponseCallback<SharingGoalData> callback) {
        if (sharingGoalsUrl != null) {
            mService.fetchSharingGoals(sharingGoalsUrl)
                    .enqueue(CallbackUtils.responseCallback(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void createUpdateSharingGoal(int id, int amount, String startDate,
                                        String endDate, String photoKey, String name,
                                        @NonNull VolumesCallback<CreateUpdateSharingGoalResponse> callback) {
        // The goal fields go into a map that the Retrofit converter serializes as the POST body. A
        // HashMap keeps null values, so a null name or date is still an entry, and its key order
        // follows hashing rather than insertion.
        if (sharingGoalsUrl != null) {
            Map<String, Object> map = new HashMap<>();
            // The int id and amount are autoboxed to Integer to fit the Object-valued map.
            map.put("id", id);
            map.put("amount", amount);
            map.put("startDate", startDate);
            map.put("endDate", endDate);
            map.put("photoKey", photoKey);
            map.put("name", name);
            mService.createUpdateSharingGoal(sharingGoalsUrl, map)
                    .enqueue(CallbackUtils.volumesCallback(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
