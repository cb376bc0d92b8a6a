package com.bradetro.android.module.featuretoggle.data;

import com.bradetro.android.module.featuretoggle.data.model.FeatureToggles;

import retrofit2.Callback;

/**
 * The remote fetch answers through a Retrofit callback; the cache and default reads return their
 * results directly.
 */
public interface FeatureToggleDataSource {
    /**
     * Get a list of the new featureToggles from the server.
     * @param listener Callback
     */
    void fetchToggles(Callback<FeatureToggles> listener);

    /**
     * Get a list of the saved featureToggles.
     * @return FeatureToggles
     */
    FeatureToggles getCacheToggle();

    /**
     * Get the list configuration set when project is configured
     * if the module not receive any list on start.
     * @return FeatureToggles
     */
    FeatureToggles getDefaultToggle();

    /**
     * Stores the list provided.
     * @param result FeatureToggles
     * @param listener FeatureToggleCallback
     */
    void saveToggles(FeatureToggles result, FeatureToggleCallback listener);
}
