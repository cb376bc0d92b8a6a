/*
 * Sends analytics events and screen names to Firebase Analytics for an activity.
 * getBlockTypeBundle maps a one-letter block type in either case to a block_type parameter.
 * trackShowPointsRemaining logs the show_points_remaining event only when that mapping succeeds.
 */
package com.bradetro.android.module.volumesgroup.utility;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class VolumesAnalyticsUtils {

    public static void trackEvent(Activity activity, String event, Bundle params) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent(event, params);
    }

    public static void trackScreen(Activity activity, String screenName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Null is passed as the screen class override, so only the screen name is set.
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    public static Bundle getBlockTypeBundle(String type) {
        String pointsName = null;
        // Example: type q or Q yields block_type qualifying_summary, while null or any other
        // letter returns null.
        if ("s".equalsIgnoreCase(type) || "S".equalsIgnoreCase(type)) {
            pointsName = "sharing_tracker";
        } else if ("q".equalsIgnoreCase(type) || "Q".equalsIgnoreCase(type)) {
            pointsName = "qualifying_summary";
        } else if ("b".equalsIgnoreCase(type) || "B".equalsIgnoreCase(type)) {
            pointsName = "building_bonus";
        }

        if (pointsName != null) {
            Bundle showPointsRemaing = new Bundle();
            showPointsRemaing.putString("block_type", pointsName);
            return showPointsRemaing;
        } else
            return null;

    }

    public static void trackShowPointsRemaining(Activity activity, String type) {
        Bundle bundle = getBlockTypeBundle(type);
        if (bundle != null) {
            trackEvent(activity, "show_points_remaining", bundle);
        }
    }
}
