/*
 * Contract for delivering a message center inbox asynchronously through an InboxCallback.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.ebusiness.richpush.inbox.InboxContract;
import com.urbanairship.messagecenter.Inbox;

public interface InboxDataSource {
    void getRichPushInbox(InboxContract.InboxCallback<Inbox> callback);
}
