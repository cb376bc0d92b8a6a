/*
 * Satisfies a ResponseCallback whose response carries no data: the typed onSuccess forwards to the
 * no-argument onSuccess, and neither that method nor onError takes any action, and the activity
 * passed in is not kept.
 */
package com.bradetro.ebusiness.ui;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

/**
 * Response callback with no results
 */
public class HomeActivityVoidCallback implements ResponseCallback<Void> {

    HomeActivityVoidCallback(HomeActivity activity) {
    }

    public void onSuccess() {
    }

    @Override
    public void onSuccess(Void data) {
        onSuccess();
    }

    @Override
    public void onError(ErrorType errorType) {
    }
}
