/*
 * Declares the contract between a notification detail screen and its presenter. The presenter
 * receives one notification, and the view renders it through showDetail.
 */
package com.bradetro.android.module.volumesgroup.notification;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;

public interface NotificationDetailsContract {

    interface View extends BaseView<Presenter> {

        void showDetail(RootInfoDetail.Notification notification);
    }

    interface Presenter extends BasePresenter {

        void setNotification(RootInfoDetail.Notification notification);
    }
}
