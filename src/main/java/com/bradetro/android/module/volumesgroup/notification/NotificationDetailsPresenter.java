/*
 * Shows one notification and reports it as viewed. The caller passes the notification in through
 * setNotification before start. start then displays it and sends its message id to the data
 * source, ignoring the outcome.
 */
package com.bradetro.android.module.volumesgroup.notification;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoDataSource;

public class NotificationDetailsPresenter implements NotificationDetailsContract.Presenter {

    public RootInfoDataSource mRootInfoRepository;

    public final NotificationDetailsContract.View mView;
    public RootInfoDetail.Notification mNotification;

    public NotificationDetailsPresenter(
            NotificationDetailsContract.View view,
            RootInfoDataSource rootInfoRepository) {

        if (rootInfoRepository == null) {
            throw new NullPointerException();
        }

        mRootInfoRepository = rootInfoRepository;

        // The view gets this presenter only after both arguments pass their null checks.
        if (view == null) {
            throw new NullPointerException();
        }
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void setNotification(RootInfoDetail.Notification notification) {
        mNotification = notification;
    }

    @Override
    public void start() {
        // If start runs before setNotification, nothing is shown and nothing is marked as viewed.
        if (mNotification != null) {
            mView.showDetail(mNotification);

            // The data source takes an array of ids, so the single numeric message id is wrapped
            // as a one-element string array, e.g. 42 becomes {"42"}.
            String[] idToUpdate = new String[] {
                    String.valueOf(mNotification.messageId)
            };

            mRootInfoRepository.markAlertsAsViewed(idToUpdate, new ResponseCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                }

                @Override
                public void onError(ErrorType errorType) {
                }
            });
        }
    }
}
