/*
 * Cancels the notification posted with id 1 and no tag when run, for example when posted to a
 * handler or executor.
 */
package com.bradetro.ebusiness.util;

import android.app.NotificationManager;

public final class CancelNotificationRunnable implements Runnable {

    private final NotificationManager notificationManager;

    public CancelNotificationRunnable(final NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public final void run() {
        notificationManager.cancel(1);
    }
}
