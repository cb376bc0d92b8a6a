package com.bradetro.android.module.featuretoggle.data;

/**
 * An interface used to know when is finished the storage of the list.
 *
 */
public interface FeatureToggleCallback {
    /**
     * Called once the list is stored; onError otherwise.
     */
    void onSuccess();
    void onError();
}
