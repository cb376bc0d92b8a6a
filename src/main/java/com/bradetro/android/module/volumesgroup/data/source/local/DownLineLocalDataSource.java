/*
 * Reads and writes three volume reports (executive breakaway, circle group and expanded team)
 * through a VolumesDBHelper obtained in the constructor. Each getter follows the same path. It
 * reports UNKNOWN_ERROR when the helper is null. It hands the stored object to onItemLoaded only
 * when the object exists and its dist passes the SafeParcelWriter.isEmpty check. Otherwise it
 * calls onEmptyData. Each save method returns silently on a null argument or a missing helper.
 * getProxy and refreshReport do nothing, so a proxy callback is never answered by this source.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.DownLineDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;
import com.bradetro.android.module.volumesgroup.model.Proxy;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;

/**
 * Concrete implementation of a data source as a db.
 */
@Deprecated
public class DownLineLocalDataSource implements DownLineDataSource {

    public static DownLineLocalDataSource INSTANCE;

    /**
     * Set once from VolumesDBHelper.getHelper; every getter and save method still checks it for
     * null before use.
     */
    public VolumesDBHelper mDbHelper;

    /**
     * Throws at once on a null context, so the failure surfaces here rather than at the first
     * query.
     */
    public DownLineLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        mDbHelper = VolumesDBHelper.getHelper(context);
        context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
        context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void getExecutiveBreakaway(VolumesCallback<ExecutiveBreakaway> pVgCallback) {
        if (mDbHelper == null) { // in case we could not assign a database
            pVgCallback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        ExecutiveBreakaway break2Point = mDbHelper.getExecutiveBreakaway();
        // A stored breakaway without a dist counts as no data, so the caller gets onEmptyData
        // rather than a half-filled report.
        if (break2Point != null && !SafeParcelWriter.isEmpty(break2Point.getDist())) {
            pVgCallback.onItemLoaded(break2Point);
        } else {
            pVgCallback.onEmptyData();
        }
    }

    @Override
    public void saveExecutiveBreakaway(ExecutiveBreakaway breakaway) {
        // Nothing tells the caller that a save was skipped, because this method takes no callback.
        if (mDbHelper == null || breakaway == null) return;
        mDbHelper.saveExecutiveBreakaway(breakaway);
    }

    @Override
    public void getCircleGroup(VolumesCallback<CircleGroup> pVgCallback) {
        if (mDbHelper == null) { // in case we could not assign a database
            pVgCallback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        CircleGroup circleGroup = mDbHelper.getCircleGroup();
        // The circle group follows the breakaway rule: a missing dist means empty data, not an
        // error.
        if (circleGroup != null && !SafeParcelWriter.isEmpty(circleGroup.getDist())) {
            pVgCallback.onItemLoaded(circleGroup);
        } else {
            pVgCallback.onEmptyData();
        }
    }

    @Override
    public void saveCircleGroup(CircleGroup circleGroup) {
        // A null circle group is dropped here, so the helper never receives null.
        if (mDbHelper == null || circleGroup == null) return;
        mDbHelper.saveCircleGroup(circleGroup);
    }

    @Override
    public void getExpandedTeam(VolumesCallback<ExpandedTeam> pVgCallback) {
        if (mDbHelper == null) { // in case we could not assign a database
            pVgCallback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        ExpandedTeam team = mDbHelper.getExpandedTeam();
        // Same dist rule as the other getters; only a team with a dist reaches onItemLoaded.
        if (team != null && !SafeParcelWriter.isEmpty(team.getDist())) {
            pVgCallback.onItemLoaded(team);
        } else {
            pVgCallback.onEmptyData();
        }
    }

    @Override
    public void saveExpandedTeam(ExpandedTeam expandedTeam) {
        if (mDbHelper == null || expandedTeam == null) return;
        mDbHelper.saveExpandedTeam(expandedTeam);
    }

    @Override
    public void getProxy(String oid, VolumesCallback<Proxy> pVgCallback) {
        // not supported by the local source
    }

    @Override
    public void refreshReport() {
    }
}
