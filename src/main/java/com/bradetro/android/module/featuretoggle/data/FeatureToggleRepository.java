/*
 * Implements FeatureToggleDataSource by handing each call to one of two sources: fetchToggles goes
 * to the remote source, while cached, default and saved toggles go to the local source. A static
 * getInstance keeps one shared repository until destroyInstance clears it.
 */
package com.bradetro.android.module.featuretoggle.data;

import com.bradetro.android.module.featuretoggle.data.model.FeatureToggles;
import com.bradetro.android.module.featuretoggle.data.source.FeatureToggleLocalDataSource;
import com.bradetro.android.module.featuretoggle.data.source.FeatureToggleRemoteDataSource;

import retrofit2.Callback;

public class FeatureToggleRepository implements FeatureToggleDataSource {

    public final FeatureToggleLocalDataSource mLocalDataSource;

    public final FeatureToggleRemoteDataSource mRemoteDataSource;

    public static FeatureToggleRepository mInstance = null;

    /**
     * Both sources are required; passing null for either throws NullPointerException, and the
     * remote one is checked first.
     */
    public FeatureToggleRepository(FeatureToggleRemoteDataSource serviceApi, FeatureToggleLocalDataSource cacheData) {
        if (serviceApi == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = serviceApi;

        if (cacheData == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = cacheData;
    }

    public static void destroyInstance(){
        mInstance = null;
    }

    /**
     * The arguments are used only on the first call after creation or destroyInstance; later calls
     * return the existing repository and ignore them.
     */
    public static FeatureToggleRepository getInstance(FeatureToggleRemoteDataSource remoteDataSource, FeatureToggleLocalDataSource localDataSource) {

        if (mInstance == null) {
            mInstance = new FeatureToggleRepository(remoteDataSource, localDataSource);
        }
        return mInstance;
    }

    /**
     * The result arrives through the retrofit Callback rather than as a return value.
     */
    @Override
    public void fetchToggles(Callback<FeatureToggles> listener) {
        mRemoteDataSource.getToggles(listener);
    }

    @Override
    public FeatureToggles getCacheToggle() {
        return mLocalDataSource.getCachedToggles();
    }

    @Override
    public FeatureToggles getDefaultToggle() {
        return mLocalDataSource.getDefaultToggle();
    }

    @Override
    public void saveToggles(FeatureToggles result, FeatureToggleCallback listener) {
        mLocalDataSource.saveToggles(result, listener);
    }
}
