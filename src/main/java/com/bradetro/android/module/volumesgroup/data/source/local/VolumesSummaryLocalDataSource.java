/*
 * Reads and writes the volumes summary through the VolumesDBHelper database and reports it to a
 * VolumesCallback as loaded, empty or an error. It shares the "store_cache" preferences file with
 * the other local sources. reloadVgData clears that file and the tables, while reloadPeriodVgData
 * hands both to VolumesDbUtils.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.data.source.VolumesSummaryDataSource;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.android.module.volumesgroup.utility.VolumesDbUtils;

public class VolumesSummaryLocalDataSource implements VolumesSummaryDataSource {

    public SharedPreferences cachePreferences;
    public VolumesDBHelper mDbHelper;
    public static VolumesSummaryLocalDataSource INSTANCE;

    public VolumesSummaryLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        mDbHelper = VolumesDBHelper.getHelper(context);
        cachePreferences = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getVolumesSummary(VolumesCallback<VolumesSummary> callback) {
        if (mDbHelper == null) {
            // If no helper was obtained, a read reports UNKNOWN_ERROR instead of throwing.
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        VolumesSummary volumesSummary = mDbHelper.getVolumesSummary();
        // A missing summary and a summary with no sections are both reported as onEmptyData.
        if (volumesSummary == null || SafeParcelWriter.isEmpty(volumesSummary.getSection())) {
            callback.onEmptyData();
        } else {
            callback.onItemLoaded(volumesSummary);
        }
    }

    @Override
    public void refreshReport() {
        // no-op for the local data source
    }

    @Override
    public void saveVolumesSummary(VolumesSummary volumesSummary) {
        // A null helper or summary is skipped without any report to the caller.
        if (mDbHelper != null && volumesSummary != null) {
            mDbHelper.saveVolumesSummary(volumesSummary);
        }
    }

    @Override
    public void reloadVgData() {
        // Clears the whole store_cache file, which StatementLocalDataSource also uses, and then
        // the tables.
        SafeParcelWriter.deleteAll(cachePreferences);
        mDbHelper.clearTables();
    }

    @Override
    public void reloadPeriodVgData() {
        // The period-scoped reload works on the same cache file and helper as reloadVgData.
        VolumesDbUtils.reloadPeriodVgData(cachePreferences, mDbHelper);
    }
}
