package com.bradetro.ebusiness.ui;

import android.content.res.Resources;

import com.bradetro.android.library.utilities.util.FileManager;

/**
 * Small UI helpers shared by the custom views.
 */
public final class Utils {

    private Utils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Converts a dp value to pixels for the given resources' display metrics. The result is not
     * rounded, so callers round it themselves, e.g. 16dp at density 2.5 gives 40.0.
     */
    public static float dp2px(Resources resources, float dp) {
        return FileManager.convertDipToPixels(dp, resources.getDisplayMetrics());
    }
}
