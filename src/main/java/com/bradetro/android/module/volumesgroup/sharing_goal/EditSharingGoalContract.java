/*
 * Declares the contract of the screen that adds or edits a sharing goal. The view shows a photo,
 * either from a local Uri or from a remote URL string, opens and closes progress dialogs, and
 * reports a successful save. The presenter exposes the goal's title, amount, date and photo
 * through getters and setters and runs the save. SharingGoalListener lets a host react to a new
 * goal or to one picked for editing.
 */
package com.bradetro.android.module.volumesgroup.sharing_goal;

import android.net.Uri;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

public interface EditSharingGoalContract {

    interface View extends BaseView<Presenter> {

        /**
         * Shows a photo picked on the device; the String overload below shows one held on the
         * server.
         */
        void showPhoto(Uri uri);

        void showPhoto(String url);

        void showPhotoProgressDialog();

        void showSavingProgressDialog();

        void dismissProgressDialog();

        void onSuccess();

    }

    interface Presenter extends BasePresenter {

        void loadPhoto();

        void setGoalPhoto(Uri uri);

        void startSaveProcess();

        boolean hasGoalPhoto();

        String getGoalTitle();

        String getGoalAmount();

        String getFormattedGoalDate();

        boolean isForAdding();

        Uri getGoalPhotoUri();

        SharingGoalData.SharingGoal getGoal();

        void setGoal(SharingGoalData.SharingGoal sharingGoal);

        void setGoalTitle(String title);

        void setGoalAmount(int amount);

        void setGoalEndDate(String date);

    }

    interface SharingGoalListener {

        void onNewGoal();

        void onEditGoal(SharingGoalData.SharingGoal sharingGoal);

    }
}
