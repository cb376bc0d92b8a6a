/*
 * Hands the shared Urban Airship MessageCenter inbox straight to the callback, which always
 * receives onDataLoaded and never an empty or error result.
 */
package com.bradetro.ebusiness.data.source.local;

import com.bradetro.ebusiness.data.source.InboxDataSource;
import com.bradetro.ebusiness.richpush.inbox.InboxContract;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.MessageCenter;

public class InboxLocalDataSource implements InboxDataSource {

    public static InboxDataSource INSTANCE;

    @Override
    public void getRichPushInbox(InboxContract.InboxCallback<Inbox> callback) {
        callback.onDataLoaded(MessageCenter.shared().inbox);
    }
}
