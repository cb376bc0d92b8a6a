/*
 * Static shortcuts that send screen and event tracking through the shared AnalyticsManager. They
 * build the parameter Bundle for the tap_hover_button, open_chatbot and select_market events.
 */
package com.bradetro.ebusiness.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * AnalyticsUtils.java
 * This class is used to provides additional helper functions for firebase analytics
 */

public class AnalyticsUtils {
    public static void recreateAnalyticManager(Context context) {
        //Destroy the analyticManager and create new manager to avoid caching the user attributes
        AnalyticsManager.INSTANCE = null;
        AnalyticsManager.getInstance(context);
    }

    /**
     * bundle may be null, as logout passes it, and the event is then logged with no parameters.
     */
    public static void trackEvent(String eventName, Activity activity, Bundle bundle) {
        //track the events
        AnalyticsManager.getInstance(activity).trackEvent(eventName, bundle);
    }

    public static void trackTapHoverButtonEvent(Activity activity, String destination) {
        Bundle params = new Bundle();
        params.putString("destination", destination);
        trackEvent("tap_hover_button", activity, params);
    }

    public static void trackOpenChatbotEvent(Activity activity, String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        trackEvent("open_chatbot", activity, params);
    }


    public static void trackScreen(String screenName, Activity activity) {
        AnalyticsManager.getInstance(activity).trackScreen(activity, screenName);
    }

    public static void trackSelectMarketEvent(Activity activity, boolean isAutoSelect, String marketCountry,
                                              String marketLanguage) {
        Bundle params = new Bundle();
        params.putBoolean("auto_select", isAutoSelect);
        params.putString("market_country", marketCountry);
        params.putString("market_language", marketLanguage);
        trackEvent("select_market", activity, params);
    }
}
