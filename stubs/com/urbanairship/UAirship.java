/* Stand-in for the Urban Airship (Airship) Android SDK (not served here): only the members this app calls. No push service is contacted. */
package com.urbanairship;

import android.content.Context;

import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.PushManager;

public final class UAirship {

    private static UAirship instance;

    private final NamedUser namedUser = new NamedUser();
    private final AirshipConfigOptions configOptions = new AirshipConfigOptions();
    private final PushManager pushManager = new PushManager();

    private UAirship() {
    }

    public static synchronized UAirship shared() {
        if (instance == null) {
            instance = new UAirship();
        }
        return instance;
    }

    /** The running application's context, or null when there is none. */
    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return configOptions;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
