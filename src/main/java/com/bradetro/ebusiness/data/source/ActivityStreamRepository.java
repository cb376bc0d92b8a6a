/*
 * Combines a remote and a local activity stream source with two in-memory caches, one for
 * group-item categories and one for selected filter strings. Category lookups prefer the memory
 * cache, then the local source, and remote loads refresh both the local store and the cache.
 * Filters live only in memory and are lost with the instance. The Observable methods fetch
 * remotely and persist each emission locally as a side effect, and syncActivityStreamBadge zips
 * both into one result.
 */
package com.bradetro.ebusiness.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.GroupItems;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import rx.Observable;

public class ActivityStreamRepository implements ActivityStreamDataSource {

    /**
     * Static slot for a shared instance; nothing in this class assigns or reads it.
     */
    public static ActivityStreamRepository INSTANCE;

    public final ActivityStreamDataSource mRemoteDataSource;

    public final ActivityStreamDataSource mLocalDataSource;

    /**
     * Null means never loaded; a zero-length array means loaded but empty, which
     * getASGroupItemCategories reports without reloading.
     */
    public GroupItems[] mCachedASCategories;

    public String[] mCachedASFilters;

    public final SharedPreferences cachePreferences;

    /**
     * Both sources are required; a null one throws NullPointerException before preferences are
     * opened.
     */
    public ActivityStreamRepository(Context context, @Nullable ActivityStreamDataSource localDataSource,
                                     @Nullable ActivityStreamDataSource remoteDataSource) {
        if (remoteDataSource == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = remoteDataSource;
        if (localDataSource == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = localDataSource;
        cachePreferences = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void getASList(String[] filterList, int page, @NonNull final EbusinessCallback<ActivityStream.ActivityStreamResult> callback) {
        // List pages are never cached and always come from the remote source.
        this.mRemoteDataSource.getASList(filterList, page, callback);
    }

    /**
     * Loads the filter categories from the remote source when forced or when
     * nothing is cached yet, caching them every time new categories are retrieved.
     *
     * @param fetch    A flag to force fetch the data from the server.
     * @param callback A callback adapter to pass the fetched data.
     */
    @Override
    public void getASFilterCategories(boolean fetch, @NonNull final EbusinessCallback<ASFilterCategory[]> callback) {
        if (fetch || mCachedASCategories == null) {
            mRemoteDataSource.getASFilterCategories(true, new EbusinessCallback<ASFilterCategory[]>() {
                @Override
                public void onEmptyData() {
                    // The zero-length array marks the empty result, so later group-item lookups
                    // answer from memory.
                    mCachedASCategories = new ASFilterCategory[0];
                    callback.onEmptyData();
                }

                @Override
                public void onDataLoaded(ASFilterCategory[] categories) {
                    mLocalDataSource.saveASFilterCategories(categories);
                    mCachedASCategories = categories;
                    callback.onDataLoaded(categories);
                }

                @Override
                public void onError(ErrorType code) {
                    // Errors leave the cache as it was.
                    callback.onError(code);
                }
            });
        } else {
            // Cached path: reads the local store with fetch false and hands its result straight to
            // the caller without touching the memory cache.
            mLocalDataSource.getASFilterCategories(false, callback);
        }
    }

    @Override
    public void getASGroupItemCategories(@NonNull final EbusinessCallback<GroupItems[]> callback) {
        if (mCachedASCategories != null) {
            if (mCachedASCategories.length == 0) {
                callback.onEmptyData();
            } else {
                callback.onDataLoaded(mCachedASCategories);
            }
        } else {
            // On a cache miss the local store is asked with fetch true; an empty result is not
            // cached, so the next call asks the local store again.
            mLocalDataSource.getASFilterCategories(true, new EbusinessCallback<ASFilterCategory[]>() {
                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onDataLoaded(ASFilterCategory[] categories) {
                    mCachedASCategories = categories;
                    callback.onDataLoaded(categories);
                }

                @Override
                public void onError(ErrorType code) {
                    callback.onError(code);
                }
            });
        }
    }

    @Override
    public void saveASFilterCategories(ASFilterCategory[] categories) {
        mLocalDataSource.saveASFilterCategories(categories);
    }

    @Override
    public void saveASGroupItemCategories(GroupItems[] items) {
        // Updates only the memory cache; unlike saveASFilterCategories, nothing reaches the local
        // store.
        mCachedASCategories = items;
    }

    @Override
    public void getFilters(@NonNull final EbusinessCallback<String[]> callback) {
        if (mCachedASFilters != null) {
            if (mCachedASFilters.length == 0) {
                callback.onEmptyData();
            } else {
                callback.onDataLoaded(mCachedASFilters);
            }
        } else {
            // Never-set and empty filters both report onEmptyData, and no other source is
            // consulted.
            callback.onEmptyData();
        }
    }

    @Override
    public void saveFilters(String[] filterList) {
        mCachedASFilters = filterList;
    }


    @Override
    public void saveASSummaryList(Collection<AsSummary> data) {
        mLocalDataSource.saveASSummaryList(data);
    }

    @Override
    public void deleteSummaryList(List<AsSummary> data) {
        mLocalDataSource.deleteSummaryList(data);
    }

    @Override
    public List<AsSummary> getSummaryList() {
        return mLocalDataSource.getSummaryList();
    }

    @Override
    public Observable<ASFilterCategory[]> getFilterCategoriesObservable() {
        // Each emitted array is stored locally before subscribers see it; errors are logged and
        // still propagate, and the memory cache is not updated.
        return mRemoteDataSource.getFilterCategoriesObservable()
                .doOnNext(mLocalDataSource::saveASFilterCategories)
                .doOnError(FileManager::logFailure);
    }

    @Override
    public Observable<AsSummary.Response> getAsSummaryObservable() {
        return mRemoteDataSource.getAsSummaryObservable()
                .doOnNext(summaryResponse -> {
                    SafeParcelWriter.setCacheKey(cachePreferences, "as_meta_dada");
                    // Per response, stored summaries missing from the new events are deleted and
                    // then the events are saved. Example: stored A, B, C and events B, C, D delete
                    // A and save B, C, D. removeAll matches by equals and changes the list from
                    // getSummaryList in place.
                    List<AsSummary> summaries = getSummaryList();
                    if(summaries != null) {
                        summaries.removeAll(summaryResponse.events);
                        deleteSummaryList(summaries);
                    }
                    saveASSummaryList(summaryResponse.events);
                });
    }


    @Override
    public Observable<Object> syncActivityStreamBadge() {

        Observable<ASFilterCategory[]> filters = getFilterCategoriesObservable()
                .doOnError(FileManager::logFailure);

        Observable<AsSummary.Response> myEvents = getAsSummaryObservable();

        // zip emits both results together as an array once each source has emitted; an error from
        // either ends the stream, and a filter error passes three doOnError steps, so it is logged
        // more than once.
        return Observable.zip(Arrays.asList(filters, myEvents), results -> (Object) results)
                .doOnError(FileManager::logFailure);
    }

}
