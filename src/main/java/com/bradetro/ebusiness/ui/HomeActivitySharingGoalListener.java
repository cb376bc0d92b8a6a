/*
 * Forwards sharing goal requests from the earnings module to EditSharingGoalActivity on the host
 * activity, logging a different analytics screen for editing and for creating.
 */
package com.bradetro.ebusiness.ui;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.sharing_goal.EditSharingGoalContract;
import com.bradetro.ebusiness.ui.sharing_goal.EditSharingGoalActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;

/**
 * Sharing goals feature callback for {@link HomeActivity}
 */
class HomeActivitySharingGoalListener implements EditSharingGoalContract.SharingGoalListener {
    @NonNull
    private final HomeActivity homeActivity;

    HomeActivitySharingGoalListener(@NonNull HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onEditGoal(@NonNull SharingGoalData.SharingGoal goal) {
        homeActivity.startActivityForResult(EditSharingGoalActivity.makeIntent(homeActivity, goal), 101);
        AnalyticsUtils.trackScreen("earnings_sharing_goal_edit", homeActivity);
    }

    @Override
    public void onNewGoal() {
        // Creation uses the same activity and request code 101 as editing but passes a null goal
        // instead of an existing one, so the host's result handling receives both under one code.
        homeActivity.startActivityForResult(EditSharingGoalActivity.makeIntent(homeActivity, null), 101);
        AnalyticsUtils.trackScreen("earnings_sharing_goal_create", homeActivity);
    }
}
