/*
 * Handles the root info fetch for LeaderboardsPresenter. Either outcome goes on to
 * refreshLeaderboards. Only success stores the info and refreshes the avatar.
 */
package com.bradetro.android.module.volumesgroup.leaderboard;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

public class LeaderboardsRootInfoCallback implements ResponseCallback<RootInfoDetail> {

    /**
     * There is no constructor, so owner must be assigned before either callback runs.
     */
    public LeaderboardsPresenter owner;

    @Override
    public void onSuccess(RootInfoDetail rootInfoDetail) {
        owner.mRootInfoDetail = rootInfoDetail;

        // Refresh avatar.
        owner.mView.refreshAvatar();

        // Refresh Leaderboards information.
        owner.refreshLeaderboards();
    }

    @Override
    public void onError(ErrorType error) {
        // On error mRootInfoDetail stays as it was, so the edit action may stay disabled.
        owner.refreshLeaderboards();
    }
}
