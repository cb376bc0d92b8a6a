/*
 * Holds one shared Firebase Analytics wrapper. On creation it tags the user with account type, id,
 * market and market language, and copies market and language into Crashlytics custom keys.
 * getInstance creates it on first use and returns the same object afterwards, so these properties
 * keep their creation-time values until INSTANCE is reset. Screen and event calls are then
 * forwarded to Firebase unchanged.
 */
package com.bradetro.ebusiness.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.persistance.EbizPreferences;

public class AnalyticsManager {

    public static volatile AnalyticsManager INSTANCE = null;
    public Context mContext;
    public FirebaseAnalytics mFirebaseAnalytics;
    public EbizPreferences mEbizPreferences;

    /**
     * Only the application context is kept, so this long-lived instance does not hold on to the
     * activity that first created it.
     */
    public AnalyticsManager(Context context) {
        context = context.getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mEbizPreferences = new EbizPreferences(context);
        mContext = context;
        String userSubrank = String.valueOf(PersistentSharedPreferences.getUserSubRank(mContext));
        String userId = PersistentSharedPreferences.readUserId(mContext);
        String marketCode = getMarketCountryCode();
        String marketLanguage = getMarketLanguageCode();
        // set user parameters
        mFirebaseAnalytics.setUserProperty("account_type", userSubrank);
        mFirebaseAnalytics.setUserProperty("account_id", userId);
        mFirebaseAnalytics.setUserProperty("market", marketCode);
        FirebaseCrashlytics.getInstance().setCustomKey("market", marketCode);
        mFirebaseAnalytics.setUserProperty("market_language", marketLanguage);
        FirebaseCrashlytics.getInstance().setCustomKey("market_language", marketLanguage);
    }

    /**
     * Once an instance exists, later calls ignore their context argument.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsManager(context);
        }
        return INSTANCE;
    }

    public final String getMarketCountryCode() {
        return mEbizPreferences.getCountryCode();
    }

    public final String getMarketLanguageCode() {
        return mEbizPreferences.getLanguageCode();
    }

    public void trackScreen(Activity activity, String name) {
        mFirebaseAnalytics.setCurrentScreen(activity, name, null /* class override */);
    }

    public void trackEvent(String name, Bundle params) {
        mFirebaseAnalytics.logEvent(name, params);
    }

}
