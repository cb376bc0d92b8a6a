/*
 * Loads and saves the GPS report through VolumesDBHelper, and holds the "store_cache" preferences
 * only for the reload operations. getGpsReport reports UNKNOWN_ERROR when no helper was assigned.
 * Otherwise it delivers the stored report only if its score passes the emptiness check, and falls
 * back to onEmptyData. saveGpsReport ignores a null report or a missing helper. reloadVgData acts
 * on the cache and tables, and reloadPeriodVgData delegates both to VolumesDbUtils.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GpsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.android.module.volumesgroup.utility.VolumesDbUtils;

/**
 * Concrete implementation of a data source as a db.
 */
public class GpsLocalDataSource implements GpsDataSource {

    public static GpsLocalDataSource INSTANCE;

    public VolumesDBHelper mDbHelper;

    public SharedPreferences cachePreferences;

    public GpsLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        mDbHelper = VolumesDBHelper.getHelper(context);
        cachePreferences = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getGpsReport(VolumesCallback<GPSReport> pVgCallback) {
        if (mDbHelper == null) { // in case we could not assign a database
            pVgCallback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        GPSReport gpsReport = mDbHelper.getGpsReport();
        // The score alone decides whether a stored report counts; a report without one is treated
        // as no data.
        if (gpsReport != null && !SafeParcelWriter.isEmpty(gpsReport.getScore())) {
            pVgCallback.onItemLoaded(gpsReport);
        } else {
            pVgCallback.onEmptyData();
        }
    }

    @Override
    public void saveGpsReport(GPSReport gpsReport) {
        if (mDbHelper == null || gpsReport == null) return;
        mDbHelper.saveGpsReport(gpsReport);
    }

    @Override
    public void reloadVgData() {
        // The cache file here is the same store_cache used by the goals and orders sources, so
        // this reload affects their cached entries too.
        SafeParcelWriter.deleteAll(cachePreferences);
        mDbHelper.clearTables();
    }

    @Override
    public void reloadPeriodVgData() {
        VolumesDbUtils.reloadPeriodVgData(cachePreferences, mDbHelper);
    }

    @Override
    public void refreshReport() {
    }
}
