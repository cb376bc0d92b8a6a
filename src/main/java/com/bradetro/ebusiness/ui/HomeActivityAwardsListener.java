/*
 * Reacts to award events from the earnings module by opening screens on the host HomeActivity and
 * logging an analytics screen name for each. Announcement and award clicks launch activities with
 * the awards placed in their intents, while the see-all path builds a URL that carries the user's
 * ticket and opens it in a web view activity.
 */
package com.bradetro.ebusiness.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.earnings.EarningsContract;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.award.AwardAnnouncementActivity;
import com.bradetro.ebusiness.ui.award.AwardDetailActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.util.ArrayList;

/**
 * Awards feature callback for {@link HomeActivity}
 */
class HomeActivityAwardsListener implements EarningsContract.AwardsListener {
    /**
     * Host activity, used both as the Context for intents, preferences and analytics and as the
     * component that starts each activity.
     */
    @NonNull
    private final HomeActivity homeActivity;

    HomeActivityAwardsListener(@NonNull HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onAwardAnnouncement(@NonNull ArrayList<AwardData.Award> awards) {
        homeActivity.startActivity(AwardAnnouncementActivity.makeIntent(homeActivity, awards));
        AnalyticsUtils.trackScreen("earnings_award_announcement", homeActivity);
    }

    @Override
    public void onAwardClick(@NonNull AwardData.Award award) {
        homeActivity.startActivity(AwardDetailActivity.makeIntent(homeActivity, award));
        AnalyticsUtils.trackScreen("awards_details", homeActivity);
    }

    @Override
    public void onSeeAllClick() {
        final String title = VgTextUtil.getString("title_awards");
        // The stored ticket is read from the default shared preferences and replaces every
        // $TICKET$ placeholder in the awards URL template.
        String ticket = TicketPersistentSharedPreferences.readTicket(PreferenceManager.getDefaultSharedPreferences(homeActivity)).ticket;
        String url = ServiceUtils.getUrl("url_vgapp_awards").replace("$TICKET$", ticket);
        String businessBuilderPeriods = AccountUtils.getBusinessBuilderPeriod("", homeActivity);
        WebViewUtils.openWebViewActivity(homeActivity, title, businessBuilderPeriods, url, true);
        AnalyticsUtils.trackScreen("awards", homeActivity);
        // Besides the screen hit, an open_awards event carries the source earnings_see_all so this
        // entry point can be told apart from others in analytics.
        Bundle bundle = new Bundle();
        bundle.putString("source", "earnings_see_all");
        AnalyticsUtils.trackEvent("open_awards", homeActivity, bundle);

    }
}
