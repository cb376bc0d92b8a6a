/* Stand-in for the Urban Airship (Airship) Android SDK NotificationChannelCompat (not served here): a channel description. */
package com.urbanairship.push.notifications;

import android.net.Uri;

public class NotificationChannelCompat {

    public final String id;
    public final CharSequence name;
    public final int importance;
    /** Channel sound; null means silent. */
    public Uri sound;

    public NotificationChannelCompat(String id, CharSequence name, int importance) {
        this.id = id;
        this.name = name;
        this.importance = importance;
    }

    public String getId() {
        return id;
    }
}
