/*
 * Serves the goals report from the local source while the "goals" cache entry is fresh. It goes to
 * the remote source when that entry has expired or refreshReport was called. A remote success is
 * passed to the caller and then saved locally, and a remote error is passed on and then answered
 * again from the local copy. Goal updates go only to the remote source, while saves and the two
 * reload calls go only to the local one.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.model.Goals.Goal;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public class GoalsRepository implements GoalsDataSource {
    public static GoalsRepository INSTANCE = null;

    public SharedPreferences cachePref;
    public GoalsDataSource mRemoteDataSource;
    public GoalsDataSource mLocalDataSource;
    /**
     * Set by refreshReport and cleared only after a remote report loads. An empty or failed remote
     * answer leaves it set, so the next read goes remote again.
     */
    public boolean mForceUpdate = false;

    public GoalsRepository(@NonNull GoalsDataSource remoteDataSource, @NonNull GoalsDataSource localDataSource, Context context) {
        if (context == null) throw new NullPointerException();
        if (remoteDataSource == null) throw new NullPointerException();
        this.mRemoteDataSource = remoteDataSource;
        if (localDataSource == null) throw new NullPointerException();
        this.mLocalDataSource = localDataSource;
        // Cache timestamps are kept in the private "store_cache" preferences file, the same file
        // name the GPS and orders repositories use.
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getGoalsReport(final VolumesCallback<Goals> callback) {
        // Go to the remote source when the cached report is older than a day or a refresh was requested
        boolean isCacheExpired = SafeParcelWriter.isCacheExpired(cachePref, "goals", CachePreferences.CacheTime.HOUR, 24);
        if (isCacheExpired || mForceUpdate) {
            mRemoteDataSource.getGoalsReport(new VolumesCallback<Goals>() {
                @Override
                public void onItemLoaded(Goals data) {
                    // The caller's callback runs before the report is saved and before the force
                    // flag is cleared.
                    callback.onItemLoaded(data);
                    saveGoalsReport(data);
                    mForceUpdate = false;
                }

                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorCode) {
                    callback.onError(errorCode);
                    // The same callback can therefore receive onError followed by the locally
                    // stored report.
                    mLocalDataSource.getGoalsReport(callback);
                }
            });
        } else {
            mLocalDataSource.getGoalsReport(callback);
        }
    }

    @Override
    public void refreshReport() {
        mForceUpdate = true;
    }

    @Override
    public void reloadVgData() {
        mLocalDataSource.reloadVgData();
    }

    @Override
    public void saveGoalsReport(Goals report) {
        mLocalDataSource.saveGoalsReport(report);
    }

    @Override
    public void updateGoals(String wsNumber, ArrayList<Goal> goals, VolumesCallback<ResponseBody> callback) {
        mRemoteDataSource.updateGoals(wsNumber, goals, callback);
    }

    @Override
    public void reloadPeriodVgData() {
        mLocalDataSource.reloadPeriodVgData();
    }
}
