package com.bradetro.ebusiness.richpush.inbox;

import com.bradetro.ebusiness.BaseView;
import com.urbanairship.messagecenter.Message;

import java.util.List;

/**
 * This specifies the contract between the message center view and its presenter.
 */
public class InboxContract {

    /**
     * Implemented by the fragment. The presenter registers itself through setPresenter in its
     * constructor.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * Replaces the listed messages, newest first.
         */
        void showMessages(List<Message> messages);

        /**
         * Opens the body of a message.
         */
        void showMessageDetail(Message message);

        void hideRefreshView();
    }

    public interface Presenter {

        /**
         * Shows the stored messages, then asks the server for new ones.
         */
        void loadInbox();

        /**
         * Asks the server for new messages; the list follows through the inbox listener.
         */
        void refreshInbox();

        /**
         * Marks the message read and opens it.
         */
        void openMessage(Message message);

        /**
         * Stops listening to the inbox, so a destroyed view is not updated.
         */
        void stop();
    }

    /**
     * Receives the data a data source loaded.
     */
    public interface InboxCallback<T> {
        void onDataLoaded(T data);
    }
}
