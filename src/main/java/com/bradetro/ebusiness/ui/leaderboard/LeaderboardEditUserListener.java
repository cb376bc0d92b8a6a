/*
 * Passes the leaderboard edit-user callback to the fragment's presenter, which decides what
 * editing does.
 */
package com.bradetro.ebusiness.ui.leaderboard;

import com.bradetro.ebusiness.earnings.leaderboard.LeaderboardListener;

public class LeaderboardEditUserListener implements LeaderboardListener {
    public final LeaderboardsFragment fragment;

    public LeaderboardEditUserListener(LeaderboardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditUser() {
        fragment.mPresenter.onEditLeaderboardClicked();
    }
}
