/*
 * Passes the navigation control's next, previous and direct-select events to the matching
 * leaderboard presenter method, with the position unchanged.
 */
package com.bradetro.ebusiness.ui.leaderboard;

import com.bradetro.ebusiness.earnings.control.NavigationControlViewContract;

public class LeaderboardsFragmentNavigationListener
        implements NavigationControlViewContract.OnChangeListener {
    public final LeaderboardsFragment fragment;

    public LeaderboardsFragmentNavigationListener(LeaderboardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNextSelected(int position) {
        // mPresenter is read on every event, so it must be set on the fragment before the control
        // fires.
        fragment.mPresenter.onNextTypeClicked(position);
    }

    @Override
    public void onPreviousSelected(int position) {
        fragment.mPresenter.onPreviousTypeClicked(position);
    }

    @Override
    public void onSelected(int position) {
        fragment.mPresenter.onTypeSelected(position);
    }
}
