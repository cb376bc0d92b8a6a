/*
 * Each report getter first calls SafeParcelWriter.isCacheExpired with the report's key, the shared
 * store_cache preferences and a 5 MINUTE window. If that returns true, or mForceUpdate is set, the
 * getter fetches from the remote source, saves the result through the matching save method, clears
 * mForceUpdate and forwards the item; otherwise it reads the local source. The proxy is cached in
 * memory instead, and all four lookups share one mForceUpdate flag.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;
import com.bradetro.android.module.volumesgroup.model.Proxy;

/**
 * Loads down line reports from the local data source while its cache is fresh,
 * otherwise from the remote data source, saving the results locally.
 */

@Deprecated
public class DownLineRepository implements DownLineDataSource {

    public static DownLineRepository INSTANCE = null;

    public DownLineDataSource mRemoteDataSource;

    public SharedPreferences cachePref;

    public DownLineDataSource mLocalDataSource;

    /**
     * One flag serves all four lookups: any successful remote load, or any getProxy outcome, sets
     * it back to false. For example, after refreshReport a successful getCircleGroup clears it, so
     * a following getExecutiveBreakaway goes remote only if its own key has expired.
     */
    public boolean mForceUpdate = false;

    /**
     * Held in memory only and never passed to the local source; it is returned for any id until a
     * forced refresh replaces it.
     */
    public Proxy mCachedProxy;

    /**
     * All three arguments must be non-null, or NullPointerException is thrown; the context is
     * checked first, so a null context fails before the sources are assigned.
     */
    public DownLineRepository(DownLineDataSource remoteDataSource,
                              DownLineDataSource localDataSource,
                              Context context) {

        if (context == null) {
            throw new NullPointerException();
        }

        if (remoteDataSource == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = remoteDataSource;

        if (localDataSource == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = localDataSource;

        // This is the same store_cache file ActionCenterRepository opens, so its reloadVgData acts
        // on these preferences.
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getCircleGroup(final VolumesCallback<CircleGroup> callback) {
        // This key string must match the one saveCircleGroup records, or the expiry check would
        // not see the save.
        if (SafeParcelWriter.isCacheExpired(cachePref, "circlegroup", CachePreferences.CacheTime.MINUTE, 5)
                || mForceUpdate) {
            mRemoteDataSource.getCircleGroup(new VolumesCallback<CircleGroup>() {
                @Override
                public void onItemLoaded(CircleGroup item) {
                    // Saving before forwarding stores the item locally and records the cache key,
                    // so later calls within the window read the local copy.
                    saveCircleGroup(item);
                    mForceUpdate = false;
                    callback.onItemLoaded(item);
                }

                @Override
                public void onEmptyData() {
                    // An empty remote result saves nothing and leaves mForceUpdate unchanged, so
                    // the cache stays stale and the next call goes remote again.
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    // The caller is told of the error first and then receives whatever the local
                    // source delivers to the same callback.
                    callback.onError(errorType);
                    mLocalDataSource.getCircleGroup(callback);
                }
            });
        } else {
            mLocalDataSource.getCircleGroup(callback);
        }
    }

    @Override
    public void saveCircleGroup(CircleGroup circleGroup) {
        mLocalDataSource.saveCircleGroup(circleGroup);
        // Records the report's key in store_cache after the local write; the getter's expiry check
        // reads this same key.
        SafeParcelWriter.setCacheKey(cachePref, "circlegroup");
    }

    @Override
    public void getExecutiveBreakaway(final VolumesCallback<ExecutiveBreakaway> callback) {
        // Follows the same expiry, forced-refresh and fallback rules as getCircleGroup, under the
        // key executiveba.
        if (SafeParcelWriter.isCacheExpired(cachePref, "executiveba", CachePreferences.CacheTime.MINUTE, 5)
                || mForceUpdate) {
            mRemoteDataSource.getExecutiveBreakaway(new VolumesCallback<ExecutiveBreakaway>() {
                @Override
                public void onItemLoaded(ExecutiveBreakaway item) {
                    saveExecutiveBreakaway(item);
                    mForceUpdate = false;
                    callback.onItemLoaded(item);
                }

                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                    mLocalDataSource.getExecutiveBreakaway(callback);
                }
            });
        } else {
            mLocalDataSource.getExecutiveBreakaway(callback);
        }
    }

    @Override
    public void saveExecutiveBreakaway(ExecutiveBreakaway executiveBreakaway) {
        mLocalDataSource.saveExecutiveBreakaway(executiveBreakaway);
        SafeParcelWriter.setCacheKey(cachePref, "executiveba");
    }

    @Override
    public void getExpandedTeam(final VolumesCallback<ExpandedTeam> callback) {
        if (SafeParcelWriter.isCacheExpired(cachePref, "expandedteam", CachePreferences.CacheTime.MINUTE, 5)
                || mForceUpdate) {
            mRemoteDataSource.getExpandedTeam(new VolumesCallback<ExpandedTeam>() {
                @Override
                public void onItemLoaded(ExpandedTeam item) {
                    saveExpandedTeam(item);
                    mForceUpdate = false;
                    callback.onItemLoaded(item);
                }

                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                    mLocalDataSource.getExpandedTeam(callback);
                }
            });
        } else {
            mLocalDataSource.getExpandedTeam(callback);
        }
    }

    @Override
    public void saveExpandedTeam(ExpandedTeam expandedTeam) {
        mLocalDataSource.saveExpandedTeam(expandedTeam);
        SafeParcelWriter.setCacheKey(cachePref, "expandedteam");
    }

    /**
     * Returns the cached proxy unless an update is forced, otherwise fetches it from the
     * remote data source.
     */
    @Override
    public void getProxy(final String id, final VolumesCallback<Proxy> callback) {
        // A cached proxy whose proxyUser SafeParcelWriter.isEmpty reports as empty answers
        // onEmptyData instead of the item, without asking the remote source.
        if (mCachedProxy != null && !mForceUpdate) {
            if (!SafeParcelWriter.isEmpty(mCachedProxy.proxyUser)) {
                callback.onItemLoaded(mCachedProxy);
            } else {
                callback.onEmptyData();
            }
        } else {
            mRemoteDataSource.getProxy(id, new VolumesCallback<Proxy>() {
                @Override
                public void onItemLoaded(Proxy item) {
                    // Only a loaded item is cached; empty and error results clear mForceUpdate but
                    // keep the previous mCachedProxy, so if none was held the next call goes
                    // remote again.
                    mCachedProxy = item;
                    mForceUpdate = false;
                    callback.onItemLoaded(item);
                }

                @Override
                public void onEmptyData() {
                    mForceUpdate = false;
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    mForceUpdate = false;
                    callback.onError(errorType);
                }
            });
        }
    }

    @Override
    public void refreshReport() {
        // Takes effect lazily: nothing is fetched here, and the flag only sends the next getter
        // call to the remote source.
        mForceUpdate = true;
    }
}
