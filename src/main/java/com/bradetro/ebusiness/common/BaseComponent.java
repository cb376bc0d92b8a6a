/*
 * Lists every object type that the application graph can fill with shared dependencies, one inject
 * overload per type. The implementing component assigns the matching fields of the passed instance
 * from its memoized providers. Each activity, fragment, service, the application object or the
 * task synchronizer must therefore call its own overload before it reads those fields. The
 * overloads only write into an existing instance; none of them creates or returns an object.
 */
package com.bradetro.ebusiness.common;

import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.award.AwardActivity;
import com.bradetro.ebusiness.activitystream.filter.ASFilterActivity;
import com.bradetro.ebusiness.dashboard.DashboardFragment;
import com.bradetro.ebusiness.fragments.StatementsFragment;
import com.bradetro.ebusiness.marketlist.MarketsListFragment;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.nextstep.network.TasksSynchronization;
import com.bradetro.ebusiness.richpush.inbox.InboxFragment;
import com.bradetro.ebusiness.service.ImageUploadIntentService;
import com.bradetro.ebusiness.ui.BaseActivity;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.SplashActivity;
import com.bradetro.ebusiness.ui.award.AwardAnnouncementActivity;
import com.bradetro.ebusiness.ui.award.AwardDetailActivity;
import com.bradetro.ebusiness.ui.chatbot.ChatBotActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.dpa.DPAActivity;
import com.bradetro.ebusiness.ui.earnings.MonthHistoryGraphActivity;
import com.bradetro.ebusiness.ui.leaderboard.edit.EditLeaderboardActivity;
import com.bradetro.ebusiness.ui.leaderboard.optout.LeaderboardPreferencesActivity;
import com.bradetro.ebusiness.ui.leadership_teams.LeadershipTeamsFragment;
import com.bradetro.ebusiness.ui.leads.LeadsActivity;
import com.bradetro.ebusiness.ui.notification.NotificationBirthdayActivity;
import com.bradetro.ebusiness.ui.notification.NotificationsActivity;
import com.bradetro.ebusiness.ui.pay_me_now.PayMePageActivity;
import com.bradetro.ebusiness.ui.product_sales.graph.ProductSalesGraphActivity;
import com.bradetro.ebusiness.ui.qualifying.QualifyingPageActivity;
import com.bradetro.ebusiness.ui.sharing_goal.EditSharingGoalActivity;
import com.bradetro.ebusiness.ui.terms.TermsActivity;

public interface BaseComponent {
    /**
     * Implementation sets the application's menu, headers and preferences fields from the shared
     * providers.
     */
    void inject(EBusinessApplication eBusinessApplication);
    /**
     * The web view screen is given the shared Retrofit instance.
     */
    void inject(WebViewActivity webViewActivity);

    void inject(AwardActivity awardActivity);
    void inject(ASFilterActivity aSFilterActivity);
    void inject(DashboardFragment dashboardFragment);
    void inject(StatementsFragment statementsFragment);
    void inject(MarketsListFragment marketsListFragment);
    void inject(NavigationDrawerFragment navigationDrawerFragment);
    /**
     * A non-UI target as well: the task synchronizer receives the menu data.
     */
    void inject(TasksSynchronization tasksSynchronization);
    void inject(InboxFragment inboxFragment);
    /**
     * Overloads resolve by the declared type of the argument at compile time. Passing a subclass
     * through a BaseActivity reference selects this overload, so it sets only the menu field and
     * none of the subclass's own fields.
     */
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);
    /**
     * The upload service receives preferences and the RestService built on the shared Retrofit.
     */
    void inject(ImageUploadIntentService imageUploadIntentService);
    void inject(HomeActivity homeActivity);
    /**
     * Login gets Retrofit, the menu data and preferences, the same objects the application and
     * home screen hold.
     */
    void inject(LoginActivity loginActivity);
    void inject(SplashActivity splashActivity);
    void inject(AwardAnnouncementActivity awardAnnouncementActivity);
    void inject(AwardDetailActivity awardDetailActivity);
    void inject(ChatBotActivity chatBotActivity);
    void inject(ContactPageActivity contactPageActivity);
    void inject(DPAActivity dpaActivity);
    void inject(MonthHistoryGraphActivity monthHistoryGraphActivity);
    void inject(EditLeaderboardActivity editLeaderboardActivity);
    void inject(LeaderboardPreferencesActivity leaderboardPreferencesActivity);
    void inject(LeadershipTeamsFragment leadershipTeamsFragment);
    void inject(LeadsActivity leadsActivity);
    void inject(NotificationBirthdayActivity notificationBirthdayActivity);
    void inject(NotificationsActivity notificationsActivity);
    void inject(PayMePageActivity payMePageActivity);
    void inject(ProductSalesGraphActivity productSalesGraphActivity);
    void inject(QualifyingPageActivity qualifyingPageActivity);
    void inject(EditSharingGoalActivity editSharingGoalActivity);
    void inject(TermsActivity termsActivity);
}
