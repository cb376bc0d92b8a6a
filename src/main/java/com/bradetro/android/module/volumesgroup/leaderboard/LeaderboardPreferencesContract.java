/*
 * Pairs a preferences dialog view that shows save progress and success with a presenter that saves
 * opted-in and opted-out leaderboard ids together with anonymous and hidden flags.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.BaseView;

public interface LeaderboardPreferencesContract {

    /**
     * This specifies the contract between the view and the presenter.
     */
    interface View extends BaseView<Presenter> {

        void showSaveProgressDialog();

        void dismissProgressDialog();

        void onSaveSuccess();
    }

    interface Presenter {

        void saveChanges(Integer[] optedInLeaderboards, Integer[] optedOutLeaderboards, boolean anonymous, boolean hiddenLeaderboards);
    }

}
