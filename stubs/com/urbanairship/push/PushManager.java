/* Stand-in for the Urban Airship (Airship) Android SDK PushManager (not served here): only the members this app calls. */
package com.urbanairship.push;

import com.urbanairship.push.notifications.NotificationChannelRegistry;

public class PushManager {

    public final NotificationChannelRegistry notificationChannelRegistry = new NotificationChannelRegistry();

    public PushManager() {
    }

    public NotificationChannelRegistry getNotificationChannelRegistry() {
        return notificationChannelRegistry;
    }
}
