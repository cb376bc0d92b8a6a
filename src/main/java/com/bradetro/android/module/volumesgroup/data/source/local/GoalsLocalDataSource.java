/*
 * Keeps the goals report in the "store_cache" preferences under the key "goals". saveGoalsReport
 * writes it there and getGoalsReport reads it back, both through SafeParcelWriter. A cached report
 * is passed on only when it exists and both its info and its goals pass the emptiness check.
 * Otherwise the callback gets onEmptyData. reloadVgData acts on the whole cache file and the
 * helper's tables, and reloadPeriodVgData hands both to VolumesDbUtils. updateGoals and
 * refreshReport do nothing.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.GoalsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.android.module.volumesgroup.utility.VolumesDbUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * Concrete implementation of a data source as a db.
 */
public class GoalsLocalDataSource implements GoalsDataSource {

    public static GoalsLocalDataSource INSTANCE;

    /**
     * Final, so the helper and cachePref are fixed at construction and used by both reload
     * operations.
     */
    public final VolumesDBHelper mDbHelper;

    public final SharedPreferences cachePref;

    public GoalsLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        mDbHelper = VolumesDBHelper.getHelper(context);
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getGoalsReport(VolumesCallback<Goals> pVgCallback) {
        // get object from the shared preferences cache
        Goals goals = SafeParcelWriter.fromCache(cachePref, "goals", Goals.class);
        // A report missing either info or goals counts as empty, not as a partial load.
        if (goals != null && !SafeParcelWriter.isEmpty(goals.info) && !SafeParcelWriter.isEmpty(goals.goals)) {
            pVgCallback.onItemLoaded(goals);
        } else {
            pVgCallback.onEmptyData();
        }
    }

    @Override
    public void saveGoalsReport(Goals goals) {
        // save object to the shared preferences cache
        SafeParcelWriter.saveToCache(cachePref, "goals", goals, Goals.class);
    }

    @Override
    public void reloadVgData() {
        // The store_cache file handed to deleteAll is the same one GpsLocalDataSource and
        // OrdersLocalDataSource open, so this call reaches their entries as well as the goals.
        SafeParcelWriter.deleteAll(cachePref);
        mDbHelper.clearTables();
    }

    @Override
    public void reloadPeriodVgData() {
        VolumesDbUtils.reloadPeriodVgData(cachePref, mDbHelper);
    }

    @Override
    public void refreshReport() {
    }

    @Override
    public void updateGoals(String jsonString, ArrayList<Goals.Goal> goals, VolumesCallback<ResponseBody> pVgCallback) {

    }
}
