/*
 * Declares the notifications list screen and its presenter. The view renders alerts and past inbox
 * messages as two lists, and the presenter dismisses messages and marks a lead as viewed.
 */
package com.bradetro.android.module.volumesgroup.notification;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;

import java.util.List;

public interface NotificationsContract {

    interface View extends BaseView<NotificationsContract.Presenter> {

        void showMessages(List<Message> alerts, List<Message> inbox);
    }

    interface Presenter extends BasePresenter {

        void markLeadAsViewed();

        void dismissMessages(List<Message> messages);
    }
}
