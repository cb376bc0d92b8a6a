/*
 * Customises the Airship push notifications for the app. On Android O and later, the constructor
 * registers "notifications_channel" with its sound set to null. Each notification built later is
 * given the app icon, the action-bar colour and that channel. A ringtone is then chosen from the
 * message's actions and played directly while the builder is extended: a bundled raw sound when an
 * action value mentions "earnings" or "commissions", otherwise the default notification sound.
 */
package com.bradetro.ebusiness.util;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.R;
import com.urbanairship.UAirship;
import com.urbanairship.actions.ActionValue;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationChannelCompat;

import java.util.Map;

public class CustomNotificationFactory extends AirshipNotificationProvider {

    public CustomNotificationFactory(Context context, UAirship airship) {
        super(context, airship.getAirshipConfigOptions());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelCompat channel = new NotificationChannelCompat("notifications_channel", context.getString(R.string.default_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.sound = null;
            airship.getPushManager()
                    .notificationChannelRegistry.createNotificationChannel(channel);
        }
    }

    @Override
    public NotificationCompat.Builder onExtendBuilder(Context context, NotificationCompat.Builder builder, NotificationArguments arguments) {
        super.onExtendBuilder(context, builder, arguments);
        builder.setSmallIcon(R.drawable.notification_icon);

        int color = ContextCompat.getColor(context, R.color.action_bar_background);
        builder.setColor(color);

        // This must match the ID registered in the constructor, or the notification would target a
        // channel that does not exist.
        builder.setChannelId("notifications_channel");
        //custom sound for earnings and commissions actions, default sound otherwise.

        Uri soundUri = null;
        // A non-matching action sets the default sound, but a later matching action still replaces
        // it and ends the loop. An action whose value is not a usable string is logged and
        // skipped.
        for (Map.Entry<String, ActionValue> runAction : arguments.getMessage().getActions().entrySet()) {
            try {
                String nString = runAction.getValue().getString();
                if (nString.contains("earnings") || nString.contains("commissions")) {
                    soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + UAirship.getApplicationContext().getPackageName() + "/" + R.raw.notification);
                    break;
                } else {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            } catch (Exception e) {
                FileManager.logError(e);
            }
        }

        // soundUri stays null when the message has no actions or every action failed, so nothing
        // is played in that case.
        if (soundUri != null) {
            Ringtone r = RingtoneManager.getRingtone(context, soundUri);
            r.play();
        }

        return builder;
    }
}
