package com.bradetro.ebusiness.util;

import android.app.Activity;

/**
 * UI helpers for Kotlin screens.
 */
public final class UiUtils {

    private UiUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Shows a long snackbar with the message on the activity's content view, the same one as
     * {@link ActivityUtils#showDefaultSnackBar(String, Activity)}. A null activity shows nothing.
     */
    public static void showSnackBar(Activity activity, String message) {
        ActivityUtils.showDefaultSnackBar(message, activity);
    }
}
