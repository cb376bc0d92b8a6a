/* Stand-in for the Urban Airship (Airship) Android SDK MessageCenter (not served here): holds the one local Inbox. */
package com.urbanairship.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.UAirship;

public final class MessageCenter {

    /** Intent action for showing the message center, handled by the app if it declares it. */
    public static final String VIEW_MESSAGE_CENTER_INTENT_ACTION = "com.urbanairship.VIEW_MESSAGE_CENTER";

    private static MessageCenter instance;

    /** The shared inbox; its first fetch starts when the message center is first used. */
    public final Inbox inbox;

    private MessageCenter() {
        inbox = new Inbox();
    }

    public static synchronized MessageCenter shared() {
        if (instance == null) {
            instance = new MessageCenter();
            instance.inbox.fetchMessages();
        }
        return instance;
    }

    public Inbox getInbox() {
        return inbox;
    }

    public void showMessageCenter() {
        showMessageCenter(null);
    }

    /**
     * Starts an activity for the message center action (with "message:ID" data when an id is
     * given) if the app declares one; otherwise nothing happens.
     */
    public void showMessageCenter(String messageId) {
        Context context = UAirship.getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(VIEW_MESSAGE_CENTER_INTENT_ACTION)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (messageId != null) {
            intent.setData(Uri.fromParts("message", messageId, null));
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
