/*
 * Drives the message center view from the rich push inbox. The constructor checks both arguments
 * and registers with the view. loadInbox gets the inbox from the repository, listens to it, shows
 * the stored messages and starts a fetch. Each inbox change calls onInboxUpdated, which redraws
 * through showMessages, and stop removes the listener. showMessages and the fetch callback skip
 * the view when isActive is false.
 */
package com.bradetro.ebusiness.richpush.inbox;

import com.bradetro.ebusiness.data.source.InboxDataSource;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.InboxListener;
import com.urbanairship.messagecenter.Message;

import java.util.Collections;
import java.util.List;

/**
 * Shows the message center inbox and keeps the list in step with it: every inbox change, such as
 * a fetch or a message marked read, redraws the list.
 */
public class InboxPresenter implements InboxContract.Presenter, InboxListener {

    public final InboxDataSource mRepository;

    public final InboxContract.View mView;

    /**
     * Null until the repository hands the inbox over.
     */
    public Inbox mInbox;

    /**
     * A null argument throws before setPresenter is called, so a failed construction leaves the
     * view without a presenter.
     */
    public InboxPresenter(InboxDataSource repository, InboxContract.View view) {
        if (repository == null) {
            throw new NullPointerException();
        }
        mRepository = repository;

        if (view == null) {
            throw new NullPointerException();
        }
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void loadInbox() {
        mRepository.getRichPushInbox(new InboxContract.InboxCallback<Inbox>() {
            @Override
            public void onDataLoaded(Inbox inbox) {
                mInbox = inbox;
                inbox.addListener(InboxPresenter.this);
                showMessages();
                // Stored messages show first; the spinner then runs until the fetch callback turns
                // it off.
                mView.toggleLoadingView(true);
                refreshInbox();
            }
        });
    }

    @Override
    public void refreshInbox() {
        // Before loadInbox has delivered the inbox there is nothing to fetch, so only the swipe
        // spinner is stopped.
        if (mInbox == null) {
            mView.hideRefreshView();
            return;
        }
        mInbox.fetchMessages(new Inbox.FetchMessagesCallback() {
            @Override
            public void onFinished(boolean success) {
                // The fetch can finish after the view is destroyed; its result is then ignored.
                if (!mView.isActive()) {
                    return;
                }
                mView.toggleLoadingView(false);
                mView.hideRefreshView();
                // New messages reach the list through onInboxUpdated, not here, so only a failure
                // needs handling.
                if (!success) {
                    mView.showErrorSnackBar("description_serviceFailError");
                }
            }
        });
    }

    @Override
    public void openMessage(Message message) {
        if (message == null) {
            return;
        }
        // The inbox listener redraws the row as read.
        if (mInbox != null) {
            mInbox.markMessagesRead(Collections.singleton(message.getMessageId()));
        } else {
            // Without an inbox, the read flag is set on the message object directly.
            message.markRead();
        }
        mView.showMessageDetail(message);
    }

    @Override
    public void stop() {
        if (mInbox != null) {
            // Before the inbox arrives no listener was added, so there is nothing to remove.
            mInbox.removeListener(this);
        }
    }

    @Override
    public void onInboxUpdated() {
        showMessages();
    }

    public final void showMessages() {
        // Returns quietly until the inbox arrives or while the view is inactive.
        if (mInbox == null || !mView.isActive()) {
            return;
        }
        List<Message> messages = mInbox.getMessages();
        mView.showMessages(messages);
        mView.showNoDataFound(messages.isEmpty());
    }
}
