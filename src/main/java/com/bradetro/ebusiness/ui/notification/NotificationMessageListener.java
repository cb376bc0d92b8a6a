/*
 * Callback the adapter invokes with the message of the row the user taps.
 */
package com.bradetro.ebusiness.ui.notification;

import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;

public interface NotificationMessageListener {
    void onMessageItemClick(Message message);
}
