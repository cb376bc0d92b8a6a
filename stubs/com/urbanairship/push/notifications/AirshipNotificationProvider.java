/* Stand-in for the Urban Airship (Airship) Android SDK AirshipNotificationProvider (not served here): the base hook leaves the builder as it is. */
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;

public class AirshipNotificationProvider {

    protected final Context context;

    public AirshipNotificationProvider(Context context, AirshipConfigOptions configOptions) {
        this.context = context;
    }

    /** Subclasses extend the builder; the base returns it unchanged. */
    protected NotificationCompat.Builder onExtendBuilder(Context context,
            NotificationCompat.Builder builder, NotificationArguments arguments) {
        return builder;
    }
}
