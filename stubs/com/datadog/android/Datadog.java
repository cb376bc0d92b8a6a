/* Stand-in for the Datadog Android SDK 1.x (not served here): only the members this app calls. Monitoring is a no-op. */
package com.datadog.android;

import android.content.Context;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

public final class Datadog {

    private static volatile boolean initialized;

    private Datadog() {
    }

    /** Records that the SDK was set up; nothing is sent anywhere. */
    public static void initialize(Context context, Credentials credentials,
            Configuration configuration, TrackingConsent consent) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** No-op: user info would only be attached to events that are never sent. */
    public static void setUserInfo(String id, String name, String email) {
    }
}
