/*
 * Defines the screen for editing a leaderboard user's profile. The presenter exposes the editable
 * user's fields, accepts a new display name or avatar, and runs the asynchronous name generation
 * and save calls. The view shows progress dialogs, the generated name and the save outcome. A
 * separate listener receives an editable user when editing is requested.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardEditableUser;

import java.util.List;

public interface EditLeaderboardContract {

    /**
     * This specifies the contract between the view and the presenter.
     */
    interface View extends BaseView<Presenter> {

        void showGenerateNameProgressDialog();

        void showSaveProgressDialog();

        void dismissProgressDialog();

        void showGeneratedName(String generatedName);

        void onSaveSuccess();

        void onSaveError();

    }

    interface Presenter extends BasePresenter {

        void generateDisplayName();

        List<Integer> getAvatars(int quantity);

        String getDisplayName();

        String getPeriod();

        LeaderBoardEditableUser getEditableUser();

        String getLeaderboardMoreInfo();

        int getSelectedAvatar();

        String getMoreInfo();

        boolean hasAcceptedTerms();

        String getTermsAndConditions();

        void setDisplayName(String displayName);

        void setAvatar(int id);

        void startSaveProcess();

    }

    interface LeaderboardListener {

        void onEditUser(LeaderBoardEditableUser editableUser);
    }

}
