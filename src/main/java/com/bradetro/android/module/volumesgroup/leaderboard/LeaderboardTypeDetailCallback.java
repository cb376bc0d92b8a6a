/*
 * Receives the detail of one leaderboard type, fetched by LeaderboardsPresenter.loadTypes, and
 * hands it back to that presenter. On failure it shows the detail no-data state and reports the
 * error through the shared view.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoard;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class LeaderboardTypeDetailCallback implements ResponseCallback<LeaderBoard> {

    public final LeaderboardsPresenter owner;

    public LeaderboardTypeDetailCallback(LeaderboardsPresenter mOwner) {
        this.owner = mOwner;
    }

    @Override
    public void onSuccess(LeaderBoard leaderboard) {

        // View is not active, shut down.
        if (!owner.mView.isActive()) {
            return;
        }

        // The spinner is hidden before loadTypeDetail so the detail or its no-data state replaces
        // it.
        owner.mView.toggleLoadingView(false);
        this.owner.loadTypeDetail(leaderboard);
    }

    @Override
    public void onError(ErrorType error) {

        // Unlike onSuccess, errors update the view without checking isActive.
        owner.mView.toggleLoadingView(false);
        owner.mView.showTypeDetailNoData();
        // The false flag differs from the true that the types fetch passes for its own errors.
        BaseViewUtils.handleRequestError(owner.mView, error, false);
    }
}
