/* Stand-in for the Urban Airship (Airship) Android SDK NotificationChannelRegistry (not served here): creates channels with the system NotificationManager. */
package com.urbanairship.push.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.urbanairship.UAirship;

public class NotificationChannelRegistry {

    public NotificationChannelRegistry() {
    }

    public void createNotificationChannel(NotificationChannelCompat channel) {
        Context context = UAirship.getApplicationContext();
        // Below Android O nothing is kept, whereas the Airship SDK stores the channel in its own
        // registry for older versions.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel systemChannel =
                new NotificationChannel(channel.id, channel.name, channel.importance);
        systemChannel.setSound(channel.sound, null);
        manager.createNotificationChannel(systemChannel);
    }
}
