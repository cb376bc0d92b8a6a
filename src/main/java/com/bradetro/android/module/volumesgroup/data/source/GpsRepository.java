/*
 * Chooses the GPS report source by cache age and a refresh flag: the local source while the
 * "gpsreport" entry is fresh, and the remote source when it has expired or refreshReport was
 * called. A remote error is reported and then answered from the local source. Saving through this
 * class also records the "gpsreport" key that the expiry check reads.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.model.GPSReport;

public class GpsRepository implements GpsDataSource {
    public static GpsRepository INSTANCE = null;

    public SharedPreferences cachePref;
    public final GpsDataSource mRemoteDataSource;
    public final GpsDataSource mLocalDataSource;
    /**
     * Cleared only by a successful remote load. Empty or failed remote answers keep it set for the
     * next read.
     */
    public boolean mForceUpdate = false;

    public GpsRepository(@NonNull GpsDataSource remoteDataSource, @NonNull GpsDataSource localDataSource, Context context) {
        if (context == null) throw new NullPointerException();
        if (remoteDataSource == null) throw new NullPointerException();
        this.mRemoteDataSource = remoteDataSource;
        if (localDataSource == null) throw new NullPointerException();
        this.mLocalDataSource = localDataSource;
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getGpsReport(final VolumesCallback<GPSReport> callback) {
        // Go to the remote source when the cached report is older than a day or a refresh was requested
        boolean isCacheExpired = SafeParcelWriter.isCacheExpired(cachePref, "gpsreport", CachePreferences.CacheTime.HOUR, 24);
        if (isCacheExpired || mForceUpdate) {
            mRemoteDataSource.getGpsReport(new VolumesCallback<GPSReport>() {
                @Override
                public void onItemLoaded(GPSReport data) {
                    callback.onItemLoaded(data);
                    // Goes through this class's saveGpsReport, so the cache key is recorded as
                    // well as the local copy written.
                    saveGpsReport(data);
                    mForceUpdate = false;
                }

                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorCode) {
                    callback.onError(errorCode);
                    // The caller can get onError first and then the local report on the same
                    // callback.
                    mLocalDataSource.getGpsReport(callback);
                }
            });
        } else {
            mLocalDataSource.getGpsReport(callback);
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
    public void saveGpsReport(GPSReport gpsReport) {
        mLocalDataSource.saveGpsReport(gpsReport);
        // Records the same key that getGpsReport passes to isCacheExpired, so any save, not only
        // one from a remote load, affects the next expiry check.
        SafeParcelWriter.setCacheKey(cachePref, "gpsreport");
    }

    @Override
    public void reloadPeriodVgData() {
        mLocalDataSource.reloadPeriodVgData();
    }
}
