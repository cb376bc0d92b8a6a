/*
 * Serves the volumes summary from a local store unless the cache check on the volumessummary key
 * in store_cache reports expiry or refreshReport has set the force flag; in either case the remote
 * source is asked first. A remote item is passed on, saved locally, stamped under the same key and
 * clears the flag. A remote error is passed on, and then the local source is asked. The two reload
 * calls go to the local source.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;

public class VolumesSummaryRepository implements VolumesSummaryDataSource {

    public static volatile VolumesSummaryRepository INSTANCE = null;

    /**
     * Cleared only after a remote item arrives, so empty data or an error keeps forcing remote
     * fetches.
     */
    public boolean mForceUpdate;

    public final VolumesSummaryDataSource mRemoteDataSource;

    public final VolumesSummaryDataSource mLocalDataSource;

    public SharedPreferences cachePref;

    public VolumesSummaryRepository(VolumesSummaryDataSource dataRemoteDataSource,
                                    VolumesSummaryDataSource dataLocalDataSource,
                                    Context context) {
        mForceUpdate = false;

        if (context == null) {
            throw new NullPointerException();
        }

        if (dataRemoteDataSource == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = dataRemoteDataSource;

        if (dataLocalDataSource == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = dataLocalDataSource;

        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    /**
     * The check passes CacheTime.MINUTE and 5, against CacheTime.HOUR and 24 for statements.
     * saveVolumesSummary calls setCacheKey on the same key that this check reads.
     */
    @Override
    public void getVolumesSummary(final VolumesCallback<VolumesSummary> callback) {

        //verifies if the current instance of VolumesSummaryRepository needs to retrieve new data from the Server
        if (SafeParcelWriter.isCacheExpired(cachePref, "volumessummary", CachePreferences.CacheTime.MINUTE, 5) || mForceUpdate) {
            // Remote has priority
            mRemoteDataSource.getVolumesSummary(new VolumesCallback<VolumesSummary>() {
                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                    // The caller receives onError first and may then also get the local result
                    // through the same callback.
                    mLocalDataSource.getVolumesSummary(callback);
                }

                @Override
                public void onItemLoaded(VolumesSummary data) {
                    callback.onItemLoaded(data);
                    saveVolumesSummary(data);
                    mForceUpdate = false;
                }
            });

        } else {
            // Local cache is valid, use cache
            mLocalDataSource.getVolumesSummary(callback);
        }
    }

    @Override
    public void refreshReport() {
        mForceUpdate = true;
    }

    @Override
    public void reloadPeriodVgData() {
        mLocalDataSource.reloadPeriodVgData();
    }

    @Override
    public void reloadVgData() {
        mLocalDataSource.reloadVgData();
    }

    @Override
    public void saveVolumesSummary(VolumesSummary volumesSummary) {
        mLocalDataSource.saveVolumesSummary(volumesSummary);
        SafeParcelWriter.setCacheKey(cachePref, "volumessummary");
    }
}
