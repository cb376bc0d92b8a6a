/*
 * Turns an award picked on the awards screen into navigation. The click starts AwardDetailActivity
 * for that award from the held activity, then records the "awards_details" screen view against the
 * same activity.
 */
package com.bradetro.ebusiness.ui.award;

import android.app.Activity;

import com.bradetro.android.module.volumesgroup.award.AwardsContract;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.util.AnalyticsUtils;

/**
 * Opens the detail screen of an award picked on the awards screen.
 */
public class AwardsNavigationListener implements AwardsContract.AwardDetailListener {

    /**
     * Serves both as the context that starts the detail screen and as the analytics context.
     */
    public final Activity activity;

    public AwardsNavigationListener(Activity activity) {
        this.activity = activity;
    }

    public void onAwardClick(AwardData.Award award) {
        activity.startActivity(AwardDetailActivity.makeIntent(activity, award));
        AnalyticsUtils.trackScreen("awards_details", activity);
    }
}
