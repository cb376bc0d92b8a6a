/*
 * Passes inbox requests unchanged to the source given at construction; the static INSTANCE slot is
 * not assigned in this class.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.ebusiness.richpush.inbox.InboxContract;
import com.urbanairship.messagecenter.Inbox;

public class InboxRepository implements InboxDataSource {

    public static InboxRepository INSTANCE;

    public InboxDataSource mLocalDataSource;

    /**
     * A null source fails here with NullPointerException instead of on the first request.
     */
    public InboxRepository(InboxDataSource localDataSource) {
        if (localDataSource == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = localDataSource;
    }

    @Override
    public void getRichPushInbox(InboxContract.InboxCallback<Inbox> callback) {
        this.mLocalDataSource.getRichPushInbox(callback);
    }
}
