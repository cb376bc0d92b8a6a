/*
 * A FeatureToggleCallback that ignores both success and error, for callers that need no result.
 */
package com.bradetro.ebusiness.util;

import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;

public class EmptyFeatureToggleCallback implements FeatureToggleCallback {

    public void onSuccess() {
        // Empty implementation
    }

    public void onError() {
        // Empty implementation
    }
}
