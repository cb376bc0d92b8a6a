/*
 * Loads message data for the notifications screen and splits it into current alerts and past inbox
 * messages. The presenter is its own fetch callback: start and refresh both pass this to
 * fetchData, and the result arrives in onSuccess or onError, which both turn the loading indicator
 * off. Dismissing messages refetches on success, or clears the repository cache and hands the
 * error to the view on failure.
 */
package com.bradetro.android.module.volumesgroup.notification;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeadsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageDataSource;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageRepository;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessage;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.List;

public class NotificationsPresenter implements
        NotificationsContract.Presenter,
        ResponseCallback<VgMessage> {

    public VgMessageDataSource mVgMessageRepository;
    public LeadsDataSource mLeadsRepository;

    public final NotificationsContract.View mView;

    public NotificationsPresenter(
            NotificationsContract.View view,
            VgMessageDataSource vgMessageRepository,
            LeadsDataSource leadsDataSource) {

        if (vgMessageRepository == null) {
            throw new NullPointerException();
        }
        mVgMessageRepository = vgMessageRepository;

        if (leadsDataSource == null) {
            throw new NullPointerException();
        }
        mLeadsRepository = leadsDataSource;

        if (view == null) {
            throw new NullPointerException();
        }
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Only start turns the loading indicator on; refresh fetches again without it, though
        // onSuccess and onError still turn it off.
        mView.toggleLoadingView(true);
        mVgMessageRepository.fetchData(this);
    }

    public void refresh() {
        // The cache is cleared on the repository class's companion rather than through the
        // injected data source, and this happens before the new fetch.
        VgMessageRepository.Companion.cleanCache();
        mVgMessageRepository.fetchData(this);
    }

    @Override
    public void markLeadAsViewed() {
        // Both outcomes are ignored, so the view is never told whether the opt-in was marked.
        mLeadsRepository.markLeadOptInAsViewed(new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {

            }

            @Override
            public void onError(ErrorType errorType) {

            }
        });
    }

    @Override
    public void dismissMessages(List<Message> messages) {
        mVgMessageRepository.dismissMessages(messages, new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                refresh();
            }

            @Override
            public void onError(ErrorType errorType) {
                // The cache is cleared on failure as well before the shared error handler is given
                // the view.
                VgMessageRepository.Companion.cleanCache();
                BaseViewUtils.handleRequestError(mView, errorType, false);
            }
        });
    }

    @Override
    public void onSuccess(VgMessage messageObject) {
        List<Message> alerts = messageObject.getMessages();
        List<Message> inbox = messageObject.getPastMessages();

        // The no-data state is shown only when both lists are empty. One non-empty list is enough
        // to show both, e.g. no alerts and three inbox messages still reaches showMessages.
        if (SafeParcelWriter.isEmpty(alerts) && SafeParcelWriter.isEmpty(inbox)) {
            mView.showNoDataFound(true);
        } else {
            mView.showMessages(alerts, inbox);
        }

        mView.toggleLoadingView(false);
    }

    @Override
    public void onError(ErrorType errorType) {
        // Any fetch error is shown as the empty state rather than as an error message.
        mView.showNoDataFound(true);
        mView.toggleLoadingView(false);
    }
}
