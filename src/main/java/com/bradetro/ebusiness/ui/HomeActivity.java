/*
 * Hosts the signed-in home screen and switches the content area between modules picked from the
 * navigation drawer. openMenuItem builds each module's fragment with its data sources,
 * repositories and presenter and replaces the container with it. Detail screens are added on top
 * by add(), which hides the screen below, and closeDetailScreen takes them off again;
 * mCurrentParentFragment and mCurrentDetailFragment record which screen holds which level. The two
 * database helpers are opened in onCreate and closed in onDestroy, and receivers are paired across
 * onCreate/onDestroy and onStart/onStop. Ticket, broadcast and activity-result callbacks reload or
 * refresh whichever screen is showing.
 */
package com.bradetro.ebusiness.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.action_center.ActionCenterContract;
import com.bradetro.android.module.volumesgroup.action_center.ActionCenterPresenter;
import com.bradetro.android.module.volumesgroup.adr.AdrItemListener;
import com.bradetro.android.module.volumesgroup.adr.AdrPresenter;
import com.bradetro.android.module.volumesgroup.adrDetail.AdrDetailPresenter;
import com.bradetro.android.module.volumesgroup.commissions.StatementsPresenter;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.productsales.ProductSalesRepository;
import com.bradetro.android.module.volumesgroup.data.source.ActionCenterRepository;
import com.bradetro.android.module.volumesgroup.data.source.AdrRepository;
import com.bradetro.android.module.volumesgroup.data.source.AwardRepository;
import com.bradetro.android.module.volumesgroup.data.source.EarningsRepository;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GoalsRepository;
import com.bradetro.android.module.volumesgroup.data.source.GpsRepository;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardRepository;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.RetailCustomerRepository;
import com.bradetro.android.module.volumesgroup.data.source.ReturnRepository;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoRepository;
import com.bradetro.android.module.volumesgroup.data.source.SharingGoalRepository;
import com.bradetro.android.module.volumesgroup.data.source.StatementRepository;
import com.bradetro.android.module.volumesgroup.data.source.VolumesSummaryRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.AdrLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.GoalsLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.GpsLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.RetailCustomerLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.ReturnLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.StatementLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.VolumesSummaryLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.ActionCenterRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.AdrRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.GoalsRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.GpsRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.RetailCustomerRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.ReturnRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.StatementRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.VolumesSummaryRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.downline.DownLineContract;
import com.bradetro.android.module.volumesgroup.earnings.EarningsPresenter;
import com.bradetro.android.module.volumesgroup.goals.GoalsEditPresenter;
import com.bradetro.android.module.volumesgroup.goals.GoalsPresenter;
import com.bradetro.android.module.volumesgroup.gps.GpsPresenter;
import com.bradetro.android.module.volumesgroup.leadership_teams.LeadershipTeamsPresenter;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.model.ActionCenterMenu;
import com.bradetro.android.module.volumesgroup.model.BaseMenu;
import com.bradetro.android.module.volumesgroup.model.TempDownLine;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.android.module.volumesgroup.product_sales.ProductSalesPresenter;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.android.module.volumesgroup.retail_customer.RetailCustomerContract;
import com.bradetro.android.module.volumesgroup.retail_customer.RetailCustomerPresenter;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RcOrderDetailPresenter;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RetailCustomerDetailContract;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RetailCustomerDetailPresenter;
import com.bradetro.android.module.volumesgroup.returnPage.ReturnListener;
import com.bradetro.android.module.volumesgroup.returnPage.ReturnPresenter;
import com.bradetro.android.module.volumesgroup.returnPageDetails.ReturnDetailPresenter;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.android.module.volumesgroup.volumes_summary.VolumesSummaryPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.BaseNotificationActivity;
import com.bradetro.ebusiness.activities.FlagsDetailsActivity;
import com.bradetro.ebusiness.activities.SettingsActivity;
import com.bradetro.ebusiness.activitystream.ActivityStreamFragment;
import com.bradetro.ebusiness.configurators.DownLineConfigurator;
import com.bradetro.ebusiness.dashboard.BroadcastMessageReceiver;
import com.bradetro.ebusiness.dashboard.DashboardFragment;
import com.bradetro.ebusiness.dashboard.SyncDashboardCallback;
import com.bradetro.ebusiness.data.Ticket;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.data.source.TicketDataSource;
import com.bradetro.ebusiness.data.source.TicketRepository;
import com.bradetro.ebusiness.data.source.remote.TicketRemoteDataSource;
import com.bradetro.ebusiness.downline.VgDownLineFragment;
import com.bradetro.ebusiness.fragments.ActionCenterFragment;
import com.bradetro.ebusiness.fragments.AdrDetailFragment;
import com.bradetro.ebusiness.fragments.AdrReportFragment;
import com.bradetro.ebusiness.fragments.EditGoalsFragment;
import com.bradetro.ebusiness.fragments.GoalsFragment;
import com.bradetro.ebusiness.fragments.GpsFragment;
import com.bradetro.ebusiness.fragments.NonFabWebViewFragment;
import com.bradetro.ebusiness.fragments.OrderListFragment;
import com.bradetro.ebusiness.fragments.RcOrderDetailFragment;
import com.bradetro.ebusiness.fragments.RetailCustomerDetailFragment;
import com.bradetro.ebusiness.fragments.RetailCustomerFragment;
import com.bradetro.ebusiness.fragments.ReturnDetailFragment;
import com.bradetro.ebusiness.fragments.ReturnFragment;
import com.bradetro.ebusiness.fragments.StatementsFragment;
import com.bradetro.ebusiness.fragments.VolumesSummaryFragment;
import com.bradetro.ebusiness.fragments.WebViewFragment;
import com.bradetro.ebusiness.login.authentication.AuthenticationAlarmReceiver;
import com.bradetro.ebusiness.model.MarketList;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.model.menu.AdrPageMenu;
import com.bradetro.ebusiness.model.menu.CommissionMenu;
import com.bradetro.ebusiness.model.menu.DashboardMenu;
import com.bradetro.ebusiness.model.menu.RetailCustomerMenu;
import com.bradetro.ebusiness.navdrawer.NavDrawerChild;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.nextstep.NextStepsEditContract;
import com.bradetro.ebusiness.nextstep.network.TasksSynchronization;
import com.bradetro.ebusiness.nextstep.view.NextStepsFragment;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.profile.EditProfileFragment;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.ui.chatbot.ChatBotActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.dpa.DPAActivity;
import com.bradetro.ebusiness.ui.earnings.EarningsFragment;
import com.bradetro.ebusiness.ui.earnings.MonthHistoryGraphActivity;
import com.bradetro.ebusiness.ui.leaderboard.edit.EditLeaderboardActivity;
import com.bradetro.ebusiness.ui.leadership_teams.LeadershipTeamsFragment;
import com.bradetro.ebusiness.ui.leads.LeadsActivity;
import com.bradetro.ebusiness.ui.pay_me_now.PayMePageActivity;
import com.bradetro.ebusiness.ui.product_sales.ProductSalesConfigurator;
import com.bradetro.ebusiness.ui.product_sales.ProductSalesFragment;
import com.bradetro.ebusiness.ui.qualifying.QualifyingPageActivity;
import com.bradetro.ebusiness.ui.terms.TermsActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.AnimationsUtils;
import com.bradetro.ebusiness.util.DistributorUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.MenuProvider;
import com.bradetro.ebusiness.util.ServiceCallbacks;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;
import com.bradetro.ebusiness.whatsnew.WhatsNewActivity;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.InboxListener;
import com.urbanairship.messagecenter.MessageCenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Fragments, presenters and the drawer call back into this one activity through the listener and
 * contract interfaces it implements. The container holds at most one parent screen, plus detail
 * screens stacked on it, and most open and close paths read or write the two current-fragment
 * fields below.
 */
public class HomeActivity extends BaseNotificationActivity implements VolumesManager, DrawerLayout.DrawerListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks, NextStepsFragment.NextStepsActionModeCallback,
        NextStepsEditContract.Listener, ServiceCallbacks, DetailScreenContract, VolumesContract.MenuListener,
        TicketDataSource.TicketCallback, EditProfileFragment.OnImageChangeListener {

    /**
     * Built on first use by getRestService from the injected retrofit instance; it stays null
     * until something asks for it.
     */
    public RestService service;
    /**
     * Filled by the component injection at the start of onCreate; every repository and data source
     * built in this class takes this instance.
     */
    @Inject
    public Retrofit retrofit;

    /**
     * Disabling its drawer indicator turns the toolbar icon into a back arrow; the toolbar
     * navigation listener set in onCreate then routes that tap to closeDetailScreen.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Looked up from the layout in onCreate, after setContentView, so it is null before then.
     */
    public NavigationDrawerFragment mNavigationFragment;

    /**
     * Assigned in onCreate and set back to null in onDestroy; getOfficeDbHelper throws whenever it
     * is null, so callers never get a null helper.
     */
    public volatile OfficeDBHelper officeDBHelper = null;
    /**
     * Neither flag changes the helper itself; both only choose which IllegalStateException message
     * getOfficeDbHelper throws.
     */
    public volatile boolean isOfficeDbCreated = false;
    public volatile boolean isOfficeDBDestroyed = false;
    /**
     * Updated by onActionModeChange; while true, onBackPressed only ends the next-steps action
     * mode instead of finishing the activity.
     */
    public boolean isActionMode = false;

    /**
     * The module the drawer starts from. onCreate replaces it with the "show-fragment" extra when
     * the drawer knows that module or when the extra is "letterofintent".
     */
    public String openModule = "dashboard";

    /**
     * One-shot flag: when true, openMenuItem puts RELOAD=true into the new parent fragment's
     * arguments and then clears it, so only the next container replacement reloads.
     */
    public boolean forceReload = false;

    /**
     * Tag of the screen whose coach mark is showing, or "" for none; openMenuItem clears it, and
     * onConfigurationChanged reads it to dismiss the right overlay.
     */
    public String mFragmentCoachMark = "";

    // status connectivity
    public boolean isConnected = false;

    /**
     * openMenuItem resets this to "" for each module; the connectivity receiver shows the plain
     * network error while it is "", and a "last updated" banner with this text otherwise.
     */
    public String lastUpdateTime = "";

    /**
     * Menu configuration that MenuProvider and fromJson read to get each module's service URLs.
     */
    @Inject
    public MenuJson mMenuJson;

    /**
     * Opened in onCreate and closed in onDestroy, like officeDBHelper.
     */
    public volatile VolumesDBHelper volumesDBHelper = null;

    /**
     * The bound views are filled by ButterKnife.bind in onCreate and are null before that call;
     * parent, hoverFab and hoverLayout are handed to the hover view setup and its animations.
     */
    @BindView(R.id.coordinatorLayout)
    public View parent;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.fab)
    public FloatingActionButton hoverFab;
    @BindView(R.id.hoverLayout)
    public View hoverLayout;
    @BindView(R.id.commission_tut_layout)
    public View commissionCoachMark;
    @BindView(R.id.gps_tut_layout)
    public View gpsCoachMark;

    /**
     * Parent screen placed in the container by openMenuItem; it is null after openMenuItem when
     * the chosen module could not be built.
     */
    public Fragment mCurrentParentFragment;
    /**
     * Screen added on top of the parent, or null when the parent is showing; onKeyDown uses null
     * here to offer the exit dialog instead of closing a detail.
     */
    public Fragment mCurrentDetailFragment;

    /**
     * Created in onCreate; its factory methods build the activity stream, message center,
     * next-steps and order-detail screens, and modules that openMenuItem has no case for.
     */
    public HomeFragmentManager homeFragmentManager;
    /**
     * Kept in one final field because the same instance added in onStart must be passed to
     * removeListener in onDestroy.
     */
    public final InboxListener inboxListener = this::showMessage;

    /**
     * Actions that onCreate registers mMessageReceiver for through LocalBroadcastManager.
     */
    public static final String UPDATE_SETTINGS_RECEIVER = "updateSettingsReceiver";
    public static final String AUTHENTICATION_FAILURE = "authentication_failure";

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // vector drawables can be used from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Inbox listener: refreshes the drawer badge, then the dashboard's count. The dashboard is
     * found by its "dashboard" tag rather than by container position, so it is updated even while
     * a detail screen hides it.
     */
    public final void showMessage() {
        mNavigationFragment.updateInboxBadgeNumber();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "dashboard");
        if (fragment instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) fragment;
            dashboardFragment.updateMessageCount();
        }
    }

    /**
     * Read when the terms screen (request 2932) returns OK: true chains to the data processing
     * agreement with request 2960, false refreshes root info straight away.
     */
    public boolean shouldOpenDPA = false;
    /**
     * Receiver registered in onCreate; its onDifferentAccountReceiver hook reloads the dashboard,
     * the ticket and the open GPS or goals screen for the newly selected account.
     */
    public final BroadcastReceiver mMessageReceiver = new BroadcastMessageReceiver(this) {

        @Override
        public void onDifferentAccountReceiver() {
            // With no dashboard menu URL, null or empty, nothing is reloaded at all, including the
            // ticket and the open screen.
            DashboardMenu.Url urls = MenuProvider.provideDashboardMenu(
                    mMenuJson).urls;
            String mUrl = urls != null ? urls.serviceUrl : null;
            if (!TextUtils.isEmpty(mUrl)) {
                // Clears the stored dashboard before the new request, so SyncDashboardCallback
                // writes the new account's data into an empty store.
                getOfficeDbHelper().cleanDashboard();
                mUrl = ServiceUtils.getFullUrlByAccount(HomeActivity.this, mUrl);
                getRestService().getDashboard(mUrl).enqueue(new SyncDashboardCallback(HomeActivity.this));
                TicketRemoteDataSource ticketRemoteDataSource = new TicketRemoteDataSource(HomeActivity.this, retrofit);
                // Lazily creates the shared ticket repository; an existing instance is reused with
                // whatever data source it was built with.
                if (TicketRepository.INSTANCE == null) {
                    TicketRepository.INSTANCE = new TicketRepository(HomeActivity.this, ticketRemoteDataSource);
                }
                TicketRepository ticketRepository = TicketRepository.INSTANCE;
                String account;
                SharedPreferences preferences = VolumesSharedPreferences.getVolumesPreferences(HomeActivity.this);
                // Maps the stored business builder type to an account code, e.g.
                // "businessBuilderTE" gives "tebb", "businessBuilder" gives "bb", and a missing or
                // unknown value gives "parent".
                String bbTypeAccount = preferences.getString("business.builder.type", "parent");
                switch (bbTypeAccount) {
                    case "businessBuilderTE":
                        account = "tebb";
                        break;
                    case "businessBuilder":
                        account = "bb";
                        break;
                    default:
                        account = "parent";
                        break;
                }
                ticketRepository.renewTicketByAccount(HomeActivity.this, account);

                final HomeActivity activity = HomeActivity.this;
                final Retrofit retrofit = activity.retrofit;
                final MenuJson menuJson = activity.mMenuJson;
                // Only the fragment currently in the container is refreshed here; GPS and goals
                // screens have account-dependent URLs, and any other screen is left as it is.
                final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);

                if (fragment instanceof GpsFragment) {
                    BaseMenu menu = MenuProvider.provideBaseMenu(fragment.getTag(), menuJson);
                    if (menu != null && menu.urls != null) {
                        // A null URL becomes "" before the account is resolved into it; the
                        // service URL uses the account while the report URL uses the account-eid
                        // variant.
                        String mGpsUrl = menu.urls.serviceUrl == null ? "" : menu.urls.serviceUrl;
                        mGpsUrl = ServiceUtils.getFullUrlByAccount(activity, mGpsUrl);
                        String gpsReportUrl = menu.urls.graphServiceUrl == null ? "" : menu.urls.graphServiceUrl;
                        gpsReportUrl = ServiceUtils.getFullUrlByAccountEid(activity, gpsReportUrl);
                        // The shared GPS remote source keeps the retrofit it was first built with;
                        // only its report URL is replaced for the new account.
                        if (GpsRemoteDataSource.INSTANCE == null) {
                            GpsRemoteDataSource.INSTANCE = new GpsRemoteDataSource(activity, retrofit);
                        }
                        GpsRemoteDataSource remote = GpsRemoteDataSource.INSTANCE;
                        remote.setGpsReportUrl(mGpsUrl);
                        ((GpsFragment) fragment).updateReport(gpsReportUrl);
                    }
                } else if (fragment instanceof GoalsFragment) {
                    BaseMenu menu = MenuProvider.provideBaseMenu(fragment.getTag(), menuJson);
                    if (menu != null && menu.urls != null) {
                        String mGoalsUrlAux = menu.urls.serviceUrl == null ? "" : menu.urls.serviceUrl;
                        mGoalsUrlAux = ServiceUtils.getFullUrlByAccount(activity, mGoalsUrlAux);
                        String mGoalPostUrlAux = menu.urls.postServiceUrl == null ? "" : menu.urls.postServiceUrl;
                        mGoalPostUrlAux = ServiceUtils.getFullUrlByAccount(activity, mGoalPostUrlAux);
                        // Goals share one remote source, so both the read and the post URL are
                        // rewritten before the fragment reloads its report.
                        GoalsRemoteDataSource remote = GoalsRemoteDataSource.getInstance(activity, retrofit);
                        remote.setGoalsUrl(mGoalsUrlAux);
                        remote.setPostUrl(mGoalPostUrlAux);
                        ((GoalsFragment) fragment).updateReport();
                    }
                }
            }
        }
    };

    @Override
    public Map<String, String> getMarketValues() {
        return EbizPreferences.getMarketValues(this);
    }

    @Override
    public MenuJson getMenuJson() {
        return mMenuJson;
    }

    /**
     * Offline, only the no-network dialog is shown. Online, the edit profile screen is added,
     * carrying the dashboard menu URLs, unless one is already on top.
     */
    public void openEditProfile() {
        if (!isConnected) {
            ActivityUtils.showNoNetworkDialog(HomeActivity.this, null, true, true);
        } else {
            DashboardMenu dashboardMenu = MenuProvider.provideDashboardMenu(mMenuJson);
            // The dashboard menu URL object is passed to the fragment whole, as a parcelable under
            // "extra.object".
            DashboardMenu.Url url = dashboardMenu.urls;
            EditProfileFragment fragment = new EditProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra.object", url);
            fragment.setArguments(bundle);
            fragment.setOnImageChangeListener(this);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            // Over a GPS detail the profile screen hides the GPS screen but does not become
            // mCurrentDetailFragment, so closing it shows the GPS screen again through the
            // "edit_profile" branch of closeDetailScreen.
            if (mCurrentDetailFragment instanceof GpsFragment) {
                Fragment currenFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (currenFragment instanceof EditProfileFragment) {
                    return;
                }
                add(fragment, "edit_profile", mCurrentDetailFragment);
            } else {
                // The class-name check over the dashboard and the instanceof check below both stop
                // a second edit profile screen from being stacked when one is already the detail.
                if ((mCurrentParentFragment instanceof DashboardFragment) &&
                        (mCurrentDetailFragment != null) &&
                        (mCurrentDetailFragment.getClass().getCanonicalName().equals(EditProfileFragment.class.getCanonicalName()))) {
                    return;
                }
                if (mCurrentDetailFragment instanceof EditProfileFragment) {
                    return;
                }
                add(fragment, "edit_profile", mCurrentParentFragment);
                mCurrentDetailFragment = fragment;
            }
            // The title is a text key resolved by setupActionBar; a null subtitle clears the
            // period line.
            setupActionBar("title_editProfile", null);
            AnalyticsUtils.trackScreen("edit_profile", this);
        }
    }

    @Override
    public void onClickDream() {
        openEditProfile();
    }

    /**
     * Hides the screen passed as remove and adds fragment to the container under tag in one
     * transaction; commit schedules it, so the container changes after this method returns.
     * Orientation is locked first, and closeDetailScreen restores sensor or portrait.
     */
    public final void add(Fragment fragment, String tag, Fragment remove) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setReorderingAllowed(true)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .hide(remove)
                .add(R.id.container, fragment, tag)
                .commit();
    }

    /**
     * Despite the name, removes the first fragment and shows the second; when remove is null or
     * not attached, nothing happens, so closing with no detail is a no-op.
     */
    public final void hide(Fragment remove, Fragment show) {
        if (remove != null && remove.isAdded()) {
            @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .setReorderingAllowed(true)
                    .remove(remove)
                    .show(show)
                    .commit();
        }
    }

    @Override
    public void onClickRoadMap() {
        openEditProfile();
    }

    @Override
    public void onDoneClick(String tag) {
        switch (tag) {

            case "nextstep_edit":
                if (mCurrentParentFragment instanceof NextStepsFragment) {
                    NextStepsFragment nextStepsFragment = (NextStepsFragment) mCurrentParentFragment;
                    nextStepsFragment.updateScreen();
                }
                break;

            case "edit_goals":
                if (mCurrentParentFragment instanceof GoalsFragment) {
                    GoalsFragment goalsFragment = (GoalsFragment) mCurrentParentFragment;
                    goalsFragment.updateReport();
                }
                break;

        }
        closeDetailScreen();
    }

    @Override
    public RestService getRestService() {
        if (service == null) {
            service = retrofit.create(RestService.class);
        }
        return service;
    }

    @Override
    public ArrayMap<String, String> getRoadMapTypes() {
        return getOfficeDbHelper().getRoadMapTypes();
    }

    /**
     * Never returns null. Example: after onDestroy the helper is null with both flags true, so the
     * message names onDestroy; before onCreate both flags are false, so it names onCreate.
     */
    public OfficeDBHelper getOfficeDbHelper() {
        if (officeDBHelper == null) {
            if (!isOfficeDbCreated) {
                throw new IllegalStateException("A call has not been made to onCreate() yet so the helper is null");
            } else if (isOfficeDBDestroyed) {
                throw new IllegalStateException("A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                throw new IllegalStateException("Helper is null for some unknown reason");
            }
        } else {
            return officeDBHelper;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so retrofit and mMenuJson are set if fragments
        // restored during super.onCreate call back into this activity.
        EBusinessApplication.instance.component().inject(this);
        // Database helpers are also opened before super.onCreate so restored fragments can reach
        // them; the null checks keep an existing helper.
        if (officeDBHelper == null) {
            officeDBHelper = OfficeDBHelper.getHelper(HomeActivity.this);
            isOfficeDbCreated = true;
        }
        if (volumesDBHelper == null) {
            volumesDBHelper = VolumesDBHelper.getHelper(this);
        }
        super.onCreate(savedInstanceState);
        // ButterKnife must bind after setContentView; the drawer, toolbar and hover setup below
        // all use the bound views.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Stamps the interaction time that onResume and onUserInteraction refresh after their
        // inactivity checks.
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
        // Register mMessageReceiver to receive messages.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_SETTINGS_RECEIVER);
        intentFilter.addAction(AUTHENTICATION_FAILURE);
        // Registered with the local broadcast manager, not the system, and unregistered in
        // onDestroy, so it hears only in-app broadcasts while the activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);

        MarketList.Language language = EbizPreferences.readLanguageSelected(this);
        // Schedules the authentication renewal alarm with the renewal URL and current headers;
        // onDestroy cancels it.
        AuthenticationAlarmReceiver.setAlarm(this.getApplicationContext(), ServiceUtils.getUrl("url_renew_eid"), EBusinessApplication.instance.getHeaders());
        ActivityUtils.setUpPeriodText(this, language.languageCode);


        mNavigationFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        // Example: extras with show-message set open the message center and ignore show-fragment;
        // with show-message empty and show-fragment "goals", and goals present in the drawer,
        // openModule becomes "goals" and the first load is forced to reload.
        Bundle extras = getIntent().getExtras();
        String urlScreen = "";
        if (extras != null) {
            String extraFragment = extras.getString("show-fragment");
            String showMessageCenter = extras.getString("show-message", "");
            if (!showMessageCenter.isEmpty()) {
                MessageCenter.shared().showMessageCenter(showMessageCenter);
            } else if (mNavigationFragment.searchModuleByType(extraFragment) != null
                    || "letterofintent".equals(extraFragment)) {
                openModule = extras.getString("show-fragment");
                forceReload = true;
            }
        }

        // Set up the drawer.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mToolbar.setTitleTextAppearance(this, R.style.AppTheme_StyleActionBarTitleText);
        mToolbar.setSubtitleTextAppearance(this, R.style.EbizTheme_StyleActionBarSubTitleText);
        // After this the toolbar is the support action bar, so setupActionBar writes its title and
        // subtitle to it.
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                mToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                FileManager.hideKeyboard(HomeActivity.this);
            }
        };
        // The toolbar navigation listener is used only while the drawer indicator is disabled,
        // which is exactly when a detail screen is showing.
        mDrawerToggle.setToolbarNavigationClickListener(v -> closeDetailScreen());
        // Posted so the toggle syncs its icon after the drawer layout has been laid out and its
        // state restored.
        mDrawerLayout.post(() -> mDrawerToggle.syncState());

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // This activity listens too, to close the account filter on close and start the hover
        // animation on open.
        mDrawerLayout.addDrawerListener(this);
        // Set up the drawer.
        mNavigationFragment.setUp(mDrawerLayout, openModule, mDrawerToggle);
        homeFragmentManager = new HomeFragmentManager(this);

        // Sets up the floating hover button and its menu layout; openMenuItem and some activity
        // results rebuild it.
        homeFragmentManager.configureHoverView(this, retrofit, hoverFab, hoverLayout, parent);

        // Letter of intent has no container screen: the dashboard is opened only if no detail is
        // showing, then the page opens in a browser tab.
        if ("letterofintent".equalsIgnoreCase(openModule)) {
            if (mCurrentDetailFragment == null) {
                openMenuItem("dashboard");
            }
            urlScreen = ServiceUtils.getBradeTroEmbedUrl(this, ServiceUtils.getUrl("url_letterOfIntent"));
            WebViewUtils.openChromeTab(this, urlScreen);
            AnalyticsUtils.trackScreen("letter_of_intent", this);
        }
        // Loads root info once per onCreate. A terms-and-conditions error starts the terms screen,
        // and every other result goes to HomeActivityRootInfoCallback.
        Injection.rootInfoRepository(this, retrofit).getRootInfoDetails(new ResponseCallback<RootInfoDetail>() {
            @Override
            public void onSuccess(RootInfoDetail response) {
                // The drawer header, legal corner and alerts follow the user's root info.
                new HomeActivityRootInfoCallback(HomeActivity.this).onSuccess(response);
            }

            public void onSuccess() {
            }

            @Override
            public void onError(ErrorType errorType) {
                if (errorType == ErrorType.TERMS_AND_CONDITIONS) {
                    showTermsAndConditions();
                } else {
                    new HomeActivityRootInfoCallback(HomeActivity.this).onError(errorType);
                }
            }
        });
        initAccountTypeFilter();
    }

    /**
     * Both the account type filter and the photo refresh run only when the feature toggle is on
     * and the drawer fragment was found.
     */
    public void initAccountTypeFilter() {
        boolean isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7367");

        if (mNavigationFragment != null && isToggleEnabled) {
            mNavigationFragment.startAccountTypeFilter();
            mNavigationFragment.updatePhotoUrl();
        }
    }

    /**
     * Logs out only after the user confirms in the dialog; cancelling leaves the session as it is.
     */
    public void logout(View view) {
        ActivityUtils.showExitAlertDialog(this,
                VgTextUtil.getString("title_logout"),
                VgTextUtil.getString("description_logout"),
                VgTextUtil.getString("action_cancel"),
                VgTextUtil.getString("action_logout"),
                (dialog, which) -> ActivityUtils.logout(this));
    }

    /**
     * Request code 2932: onActivityResult continues to the agreement or a root info refresh on OK,
     * and finishes this activity on cancel.
     */
    public final void showTermsAndConditions() {
        startActivityForResult(new Intent(this, TermsActivity.class), 2932);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Inbox inbox = MessageCenter.shared().getInbox();
        inbox.removeListener(inboxListener);
        AuthenticationAlarmReceiver.cancelAlarm(this.getApplicationContext());
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (officeDBHelper != null) {
            officeDBHelper.close();
            officeDBHelper = null;
        }
        if (volumesDBHelper != null) {
            volumesDBHelper.close();
            volumesDBHelper = null;
        }
        isOfficeDBDestroyed = true;
    }

    @Override
    public void onBackPressed() {
        if (isActionMode) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            NextStepsFragment nextStepsFragment = (NextStepsFragment) fragmentManager.findFragmentByTag("nextstep");
            if (nextStepsFragment != null) nextStepsFragment.finishActionMode();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the coach mark of the current screen is dismissed
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (mFragmentCoachMark) {
                case "gpsreport":
                    gpsCoachMarkOnClick();
                    break;
                case "commissionsstatement":
                    commissionCoachMarkOnClick();
                    break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    /**
     * Drawer entries that open other activities instead of container screens.
     */
    private static final String CHATBOT = "chatbot",
            WHATSNEW = "whatsnew",
            LEGALCORNER = "legalcorner";

    /**
     * Sets the toolbar for a module tag: the title comes from the drawer entry, the subtitle from
     * the tag. Example: "goals" gets the selected period text, "earnings" gets "", and a tag in
     * neither list, e.g. "dashboard", gets null, which clears the subtitle.
     */
    public final void onVolumesReportSelected(String fragmentTag) {
        NavDrawerChild module = mNavigationFragment.searchModuleByType(fragmentTag);
        String title = module.title;
        String subtitle = "circlegroup".equalsIgnoreCase(fragmentTag)
                || "executiveba".equalsIgnoreCase(fragmentTag)
                || "expandedteam".equalsIgnoreCase(fragmentTag)
                || "gpsreport".equalsIgnoreCase(fragmentTag)
                || "goals".equalsIgnoreCase(fragmentTag)
                || "volumessummary".equalsIgnoreCase(fragmentTag)
                ? VolumesSharedPreferences.getSelectedPeriodText(getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE))
                : "commissionsstatement".equals(fragmentTag)
                || "orderslist".equals(fragmentTag)
                || "ordersADR".equals(fragmentTag)
                || "ordersRC".equals(fragmentTag)
                || "ordersReturns".equals(fragmentTag)
                || "actioncenter".equals(fragmentTag)
                || "teamelite".equals(fragmentTag)
                || "leaderboards".equals(fragmentTag)
                || "awards".equals(fragmentTag)
                || "earnings".equals(fragmentTag)
                || "teamelitemilestone".equals(fragmentTag)
                || "teameliteplatinum".equals(fragmentTag)
                || "teamawards".equals(fragmentTag)
                || "supersharingbonus".equals(fragmentTag)
                || "taxdocuments".equals(fragmentTag)
                || "documents".equals(fragmentTag)
                || "resources".equals(fragmentTag)
                || "signup_invitation".equals(fragmentTag)
                || "mysite".equals(fragmentTag)
                || "successtrip".equals(fragmentTag)
                ? ""
                : null;

        // When their feature toggles are on, the group, team and GPS screens get "" instead of the
        // period text, which the ternary above chose for them.
        boolean isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7465");

        if ("circlegroup".equalsIgnoreCase(fragmentTag) && isToggleEnabled) {
            subtitle = "";
        }
        isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7486");

        if ("executiveba".equalsIgnoreCase(fragmentTag) && isToggleEnabled) {
            subtitle = "";
        }
        isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7193");

        if ("gpsreport".equalsIgnoreCase(fragmentTag) && isToggleEnabled) {
            subtitle = "";
        }

        // These web screens show the drawer title in word case, e.g. "MY SITE" becomes "My Site":
        // each whitespace-separated word keeps its first letter uppercased and the rest
        // lowercased.
        if ("documents".equals(fragmentTag) || "resources".equals(fragmentTag) ||
                "mysite".equals(fragmentTag) || "signup_invitation".equals(fragmentTag)) {

            String titleTmp = "";
            for (String s : VgTextUtil.getString(module.title).split("\\s")) {
                String letterFirst = s.substring(0, 1);
                String letterRest = s.substring(1);
                titleTmp += letterFirst.toUpperCase() + letterRest.toLowerCase() + " ";
            }
            title = titleTmp.trim();
        }
        setupActionBar(title, subtitle);

        FileManager.hideKeyboard(this);
    }

    /**
     * A null title leaves the current title; a null subtitle clears it; any other subtitle is
     * passed through AccountUtils.getBusinessBuilderPeriod before display.
     */
    public void setupActionBar(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (title != null) {
                actionBar.setTitle(VgTextUtil.getString(title));
            }

            if (subtitle == null) {
                actionBar.setSubtitle(null);
            } else {
                String period = AccountUtils.getBusinessBuilderPeriod(subtitle, this);
                actionBar.setSubtitle(period);
            }
        }
    }

    @Override
    public void openGpsReport(View gpsTutLayout) {
        Fragment fragment = showGpsReport("gpsreport", mMenuJson);
        if (fragment == null) {
            return;
        }
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (mCurrentParentFragment instanceof DashboardFragment) {
            if ((mCurrentDetailFragment != null) &&
                    (Objects.equals(mCurrentDetailFragment.getClass().getCanonicalName(),
                            fragment.getClass().getCanonicalName())))
                return;
        }
        add(fragment, "gpsreport", mCurrentParentFragment);
        mCurrentDetailFragment = fragment;
        onVolumesReportSelected("gpsreport");
        AnalyticsUtils.trackScreen("gps_report", this);
    }

    /**
     * With the toggle on, returns a web view screen. Otherwise builds the native GpsFragment, with
     * null URLs as "", and returns null if the menu or its URLs are missing. Shared source and
     * repository instances are created once; only the report URL changes per call.
     */
    public final Fragment showGpsReport(String menuName, MenuJson menuJson) {
        boolean isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7193");

        if (isToggleEnabled) {
            return showWebViewScreen("url_vgapp_gps");
        }
        BaseMenu menu = MenuProvider.provideBaseMenu(menuName, menuJson);
        if (menu != null && menu.urls != null) {
            String mGpsUrl = menu.urls.serviceUrl == null ? "" : menu.urls.serviceUrl;
            mGpsUrl = ServiceUtils.getFullUrlByAccount(this, mGpsUrl);
            String userReportUrl = menu.urls.graphServiceUrl == null ? "" : menu.urls.graphServiceUrl;
            userReportUrl = ServiceUtils.getFullUrlByAccountEid(this, userReportUrl);
            GpsFragment fragment = new GpsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("RELOAD", false);
            bundle.putString("graph_gps", userReportUrl);
            fragment.setArguments(bundle);
            Retrofit retrofit = this.retrofit;
            if (GpsRemoteDataSource.INSTANCE == null) {
                GpsRemoteDataSource.INSTANCE = new GpsRemoteDataSource(this, retrofit);
            }
            GpsRemoteDataSource remote = GpsRemoteDataSource.INSTANCE;
            remote.setGpsReportUrl(mGpsUrl);
            if (GpsLocalDataSource.INSTANCE == null) {
                GpsLocalDataSource.INSTANCE = new GpsLocalDataSource(this);
            }
            GpsLocalDataSource local = GpsLocalDataSource.INSTANCE;
            if (GpsRepository.INSTANCE == null) {
                GpsRepository.INSTANCE = new GpsRepository(remote, local, this);
            }
            GpsRepository mRepository = GpsRepository.INSTANCE;
            GpsPresenter presenter = new GpsPresenter(this, mRepository, fragment);
            fragment.setPresenter(presenter);
            return fragment;
        }
        return null;
    }

    /**
     * Opens the team screen when the drawer has "executiveba", otherwise the group screen, each
     * with its own toggle; the tag chosen here is also used for the title.
     */
    public void openDownLine(View view) {
        boolean isToggleEnabled;
        String menuOption;
        if (mNavigationFragment.searchModuleByType("executiveba") != null) {
            isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7486");
            menuOption = "executiveba";
            AnalyticsUtils.trackScreen("team", this);
        } else {
            isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_7465");
            menuOption = "circlegroup";
            AnalyticsUtils.trackScreen("group", this);
        }
        Fragment fragment = DownLineConfigurator.INSTANCE
                .downLineFragment(this, isToggleEnabled, menuOption, downLineItemListener);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (mCurrentParentFragment instanceof DashboardFragment) {
            if ((mCurrentDetailFragment != null) && (mCurrentDetailFragment.getClass().getCanonicalName().equals(fragment.getClass().getCanonicalName()))) {
                return;
            }
        }
        add(fragment, menuOption, mCurrentParentFragment);
        mCurrentDetailFragment = fragment;
        onVolumesReportSelected(menuOption);
    }

    @Override
    public void openActivityStream() {
        ActivityStreamMenu mActivityStreamMenu = MenuProvider.provideASMenu(mMenuJson);
        Fragment fragment = homeFragmentManager.activityStreamFragment(mActivityStreamMenu);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (mCurrentParentFragment instanceof DashboardFragment) {
            if ((mCurrentDetailFragment != null)
                    && (Objects.equals(mCurrentDetailFragment.getClass().getCanonicalName(),
                    fragment.getClass().getCanonicalName())))
                return;
        }
        add(fragment, "activitystream", mCurrentParentFragment);
        mCurrentDetailFragment = fragment;
        onVolumesReportSelected("activitystream");
    }

    /**
     * Helps to tell the fragment what item you want to load
     *
     * @param specify Name of the item
     */
    @Override
    public void openMenuItem(String specify) {
        // Example: "chatbot" starts the chat activity and returns; "goals" falls through to the
        // switch, builds the goals screen and replaces the container under the tag "goals"; if a
        // module's menu is missing, no fragment is built and the container is left unchanged while
        // mCurrentParentFragment stays null.
        SharedPreferences preferences = this.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        if (CHATBOT.equalsIgnoreCase(specify)) {
            startActivity(new Intent(this, ChatBotActivity.class));
            AnalyticsUtils.trackScreen("chatbot", this);
            Bundle bundle = new Bundle();
            bundle.putString("source", "slide_menu");
            AnalyticsUtils.trackEvent("open_chatbot", this, bundle);
            return;
        } else if ("learningcenter".equalsIgnoreCase(specify)) {
            // The learning center URL comes from remote config and is opened with ACTION_VIEW by
            // whatever app handles it.
            Uri uri = Uri.parse(RemoteConfigRepository.getInstance().getString("url_learning_center"));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            AnalyticsUtils.trackEvent("learning_center_link", this, null);
            return;
        } else if (LEGALCORNER.equalsIgnoreCase(specify)) {
            startActivity(LeadsActivity.makeIntent(this, VolumesSharedPreferences.getLeadsOptedIn(preferences)));
            AnalyticsUtils.trackScreen("leads_opt", this);
            return;
        } else if (WHATSNEW.equals(specify)) {
            startActivity(new Intent(this, WhatsNewActivity.class));
            return;
        }
        // From here the parent is cleared first, so each case must assign it; a case that cannot
        // build its screen leaves it null and the replacement block below is skipped.
        mFragmentCoachMark = "";
        mCurrentParentFragment = null;
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        // These resets run only for screens that replace the container. The entries above
        // launch another activity or the browser and return first, leaving the current screen, its
        // title and the drawer indicator untouched.
        switch (specify) {
            // Like the entries above, this is handled before mCurrentParentFragment is cleared,
            // so the container and its title are left as they are.
            case WHATSNEW:
                startActivity(new Intent(this, WhatsNewActivity.class));
                return;
            // The dashboard gets the menu and the activity stream and inbox toggles, and this
            // activity as its image-change listener so the drawer photo can follow profile
            // changes.
            case "dashboard":
                boolean actStreamEnabled = FeatureToggleUtils.isEnabled("has_activitystream");
                boolean inbox = FeatureToggleUtils.isEnabled("has_inbox");
                mCurrentParentFragment = DashboardFragment.newInstance(mMenuJson, actStreamEnabled, inbox);
                ((DashboardFragment) mCurrentParentFragment).setOnImageChangeListener(this);
                AnalyticsUtils.trackScreen("dashboard", this);
                break;
            case "circlegroup": {
                boolean cx10_7465 = FeatureToggleUtils.isEnabled("cx10_7465");
                mCurrentParentFragment = DownLineConfigurator.INSTANCE.downLineFragment(this, cx10_7465,
                        specify, downLineItemListener);
                AnalyticsUtils.trackScreen("group", this);
                break;
            }
            case "executiveba": {
                boolean cx10_7486 = FeatureToggleUtils.isEnabled("cx10_7486");
                mCurrentParentFragment = DownLineConfigurator.INSTANCE.downLineFragment(this, cx10_7486,
                        specify, downLineItemListener);
                AnalyticsUtils.trackScreen("team", this);
                break;
            }
            // The expanded team screen always uses the non-toggled path.
            case "expandedteam": {
                mCurrentParentFragment = DownLineConfigurator.INSTANCE.downLineFragment(this, false,
                        specify, downLineItemListener);
                AnalyticsUtils.trackScreen("expanded_team", this);
                break;
            }
            case "ordersADR": {
                // With no ADR menu or URLs the parent stays null, but the screen is still tracked
                // and the title still set below.
                AdrPageMenu mAdrPageMenu = MenuProvider.provideAdrPageMenu(mMenuJson);

                if (mAdrPageMenu != null && mAdrPageMenu.urls != null) {
                    final String mAdrBaseUrl = ServiceUtils.baseUrlBuilder(this, mAdrPageMenu.urls.serviceUrl);
                    AdrReportFragment fragment = new AdrReportFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("distId", null);
                    fragment.setArguments(bundle);
                    AdrRepository mRepository = Injection.adrRepository(retrofit, mAdrBaseUrl);
                    // Item click opens ADR details. The shared repository is cleared first so
                    // getInstance builds a fresh one around a local source holding the clicked
                    // item, and a second tap on an open detail adds nothing.
                    final AdrItemListener mAdrItemListener = adr -> {
                        AdrDetailFragment adrDetailFragment = new AdrDetailFragment();
                        AdrRepository detailRepository;
                        AdrLocalDataSource mAdrLocalDataSource = new AdrLocalDataSource();
                        mAdrLocalDataSource.setAdrDetailContract(adr);
                        AdrRepository.INSTANCE = null;
                        AdrRemoteDataSource mAdrRemoteDataSource = AdrRemoteDataSource.getInstance(mAdrBaseUrl, VolumesServices.adrService(retrofit));
                        detailRepository = AdrRepository.getInstance(mAdrRemoteDataSource, mAdrLocalDataSource);
                        AdrDetailPresenter presenter = new AdrDetailPresenter(null, detailRepository,
                                adrDetailFragment);
                        adrDetailFragment.setPresenter(presenter);
                        mDrawerToggle.setDrawerIndicatorEnabled(false);
                        if ((mCurrentDetailFragment != null)
                                && (mCurrentDetailFragment.getClass().getCanonicalName().equals(AdrDetailFragment.class.getCanonicalName()))) {
                            return;
                        }
                        add(adrDetailFragment, "ordersADR_detail", mCurrentParentFragment);
                        mCurrentDetailFragment = adrDetailFragment;
                        setupActionBar("title_adrDetails", null);
                        AnalyticsUtils.trackScreen("adr_details", this);
                    };
                    AdrPresenter presenter = new AdrPresenter(mRepository, fragment, mAdrItemListener);
                    fragment.setPresenter(presenter);
                    mCurrentParentFragment = fragment;
                }
                AnalyticsUtils.trackScreen("adr", this);
                break;
            }

            case "ordersReturns": {
                AdrPageMenu menuReturn = null;
                try {
                    // A parse failure is only logged; menuReturn stays null and no returns screen
                    // is built.
                    menuReturn = mMenuJson.fromJson("ordersReturns", AdrPageMenu.class);
                } catch (IOException e) {
                    Log.e("Logger", "Error on parsing the mMenuJson file", e);
                }
                String mReturnsUrl = null;
                if (menuReturn != null && menuReturn.urls != null) {
                    mReturnsUrl = ServiceUtils.baseUrlBuilder(this, menuReturn.urls.serviceUrl);

                    // Language and country codes from the market settings go into the fragment
                    // arguments.
                    Map<String, String> market = getMarketValues();
                    String languageSelected = market.get("language.code");
                    String countrySelected = market.get("omniture.country.code");

                    ReturnFragment fragment = new ReturnFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("languageCode", languageSelected);
                    bundle.putString("countryCode", countrySelected);
                    fragment.setArguments(bundle);
                    Retrofit retrofit = this.retrofit;
                    if (ReturnRemoteDataSource.INSTANCE == null) {
                        ReturnRemoteDataSource.INSTANCE = new ReturnRemoteDataSource(retrofit);
                    }
                    ReturnRemoteDataSource remoteReturning = ReturnRemoteDataSource.INSTANCE;
                    remoteReturning.setReturnListUrl(mReturnsUrl);
                    ReturnLocalDataSource localReturning = new ReturnLocalDataSource();
                    if (ReturnRepository.INSTANCE == null) {
                        ReturnRepository.INSTANCE = new ReturnRepository(remoteReturning, localReturning);
                    }
                    ReturnRepository repo = ReturnRepository.INSTANCE;

                    // Tapping a return opens its details; as with ADR, the shared repository is
                    // reset so the detail repository wraps a local source holding the tapped item.
                    ReturnListener listener = returnItem -> {
                        ReturnDetailFragment fragment1 = new ReturnDetailFragment();
                        ReturnLocalDataSource localDataDetail = new ReturnLocalDataSource();
                        localDataDetail.setReturn(returnItem);
                        ReturnRepository.INSTANCE = null;
                        if (ReturnRemoteDataSource.INSTANCE == null) {
                            ReturnRemoteDataSource.INSTANCE = new ReturnRemoteDataSource(retrofit);
                        }
                        ReturnRemoteDataSource remoteReturnDetail = ReturnRemoteDataSource.INSTANCE;
                        if (ReturnRepository.INSTANCE == null) {
                            ReturnRepository.INSTANCE = new ReturnRepository(remoteReturnDetail, localDataDetail);
                        }
                        ReturnRepository repoReturnDetail = ReturnRepository.INSTANCE;
                        ReturnDetailPresenter presenter1 = new ReturnDetailPresenter(null, repoReturnDetail, fragment1);
                        fragment1.setPresenter(presenter1);
                        mDrawerToggle.setDrawerIndicatorEnabled(false);
                        if ((mCurrentDetailFragment != null) && (mCurrentDetailFragment.getClass().getCanonicalName()
                                .equals(ReturnDetailFragment.class.getCanonicalName()))) {
                            return;
                        }
                        add(fragment1, "ordersReturns_detail", mCurrentParentFragment);
                        mCurrentDetailFragment = fragment1;
                        setupActionBar("title_pageReturnDetails", null);
                        AnalyticsUtils.trackScreen("returns_details", this);
                    };
                    ReturnPresenter returnPresenter = new ReturnPresenter(repo, fragment, listener);
                    fragment.setPresenter(returnPresenter);
                    mCurrentParentFragment = fragment;
                }
                AnalyticsUtils.trackScreen("returns", this);
                break;
            }

            case "commissionsstatement": {
                String mCommissionServiceUrl;
                String mCommissionSummaryUrl;
                String urlStatementWebPage;
                CommissionMenu commissionMenu = MenuProvider.provideCommissionMenu(mMenuJson);

                if (commissionMenu != null && commissionMenu.urls != null) {
                    // Each of the three statement URLs treats null as "" and is then passed
                    // through baseUrlBuilder.
                    mCommissionSummaryUrl = commissionMenu.urls.summaryUrl;
                    mCommissionSummaryUrl = mCommissionSummaryUrl == null ? "" : mCommissionSummaryUrl;
                    mCommissionSummaryUrl = ServiceUtils.baseUrlBuilder(this, mCommissionSummaryUrl);
                    mCommissionServiceUrl = commissionMenu.urls.serviceUrl;
                    mCommissionServiceUrl = mCommissionServiceUrl == null ? "" : mCommissionServiceUrl;
                    mCommissionServiceUrl = ServiceUtils.baseUrlBuilder(this, mCommissionServiceUrl);
                    urlStatementWebPage = ServiceUtils.getUrl("url_statement_webpage");
                    urlStatementWebPage = ServiceUtils.baseUrlBuilder(this, urlStatementWebPage);


                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // The stored ticket is passed as a fragment argument; onTicketLoaded later
                    // hands a renewed one to the screen through updateTicket.
                    String ticket = TicketPersistentSharedPreferences.readTicket(defaultSharedPreferences).ticket;
                    StatementsFragment fragment = new StatementsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ticket", ticket);
                    bundle.putString("mAuthority", "com.bradetro.ebusiness");
                    fragment.setArguments(bundle);
                    boolean displayPdf = RemoteConfigRepository.getInstance().getBoolean("statements_display_pdf");
                    Retrofit retrofit = this.retrofit;
                    // displayPdf is read only when the shared remote source is first created;
                    // later visits reuse that instance and just set the three URLs again.
                    if (StatementRemoteDataSource.INSTANCE == null) {
                        StatementRemoteDataSource.INSTANCE = new StatementRemoteDataSource(retrofit, displayPdf);
                    }
                    StatementRemoteDataSource remoteStatement = StatementRemoteDataSource.INSTANCE;
                    remoteStatement.setSummaryUrl(mCommissionSummaryUrl);
                    remoteStatement.setStatementUrl(mCommissionServiceUrl);
                    remoteStatement.setStatementWebPageUrl(urlStatementWebPage);
                    if (StatementLocalDataSource.INSTANCE == null) {
                        StatementLocalDataSource.INSTANCE = new StatementLocalDataSource(this);
                    }
                    StatementLocalDataSource localStatement = StatementLocalDataSource.INSTANCE;
                    if (StatementRepository.INSTANCE == null) {
                        StatementRepository.INSTANCE = new StatementRepository(remoteStatement, localStatement, this);
                    }
                    StatementRepository repository = StatementRepository.INSTANCE;
                    StatementsPresenter presenter = new StatementsPresenter(repository, fragment);
                    fragment.setPresenter(presenter);
                    mCurrentParentFragment = fragment;
                }
                AnalyticsUtils.trackScreen("statements", this);
                break;
            }

            case "volumessummary": {
                // Volume summary has no menu check: its URL comes from resolveBaseParams, so this
                // case always builds a fragment.
                String volumeSummaryUrlApp = ServiceUtils.resolveBaseParams(this, "url_volume_summary");
                VolumesSummaryFragment fragment = new VolumesSummaryFragment();
                Retrofit retrofit = this.retrofit;
                if (VolumesSummaryRemoteDataSource.INSTANCE == null) {
                    VolumesSummaryRemoteDataSource.INSTANCE = new VolumesSummaryRemoteDataSource(this, retrofit);
                }
                VolumesSummaryRemoteDataSource remoteVolumeSummary = VolumesSummaryRemoteDataSource.INSTANCE;
                remoteVolumeSummary.setReportUrl(volumeSummaryUrlApp);
                if (VolumesSummaryLocalDataSource.INSTANCE == null) {
                    VolumesSummaryLocalDataSource.INSTANCE = new VolumesSummaryLocalDataSource(this);
                }
                VolumesSummaryLocalDataSource localVolumeSummary = VolumesSummaryLocalDataSource.INSTANCE;
                if (VolumesSummaryRepository.INSTANCE == null) {
                    VolumesSummaryRepository.INSTANCE = new VolumesSummaryRepository(remoteVolumeSummary, localVolumeSummary, this);
                }
                VolumesSummaryRepository repository = VolumesSummaryRepository.INSTANCE;
                VolumesSummaryPresenter presenter = new VolumesSummaryPresenter(this, repository, fragment);
                fragment.setPresenter(presenter);
                mCurrentParentFragment = fragment;
                AnalyticsUtils.trackScreen("volumes_summary", this);
                break;
            }

            case "goals": {
                // goalsFragment stays null when the goals menu has no URLs, which leaves the
                // parent null below.
                GoalsFragment goalsFragment = null;

                String mGoalsUrl;
                String mGoalPostUrl;
                BaseMenu goalsMenu = MenuProvider.provideBaseMenu(specify, mMenuJson);

                if (goalsMenu != null && goalsMenu.urls != null) {
                    mGoalsUrl = goalsMenu.urls.serviceUrl == null ? "" : goalsMenu.urls.serviceUrl;
                    mGoalsUrl = ServiceUtils.getFullUrlByAccount(this, mGoalsUrl);
                    mGoalPostUrl = goalsMenu.urls.postServiceUrl == null ? "" : goalsMenu.urls.postServiceUrl;
                    mGoalPostUrl = ServiceUtils.getFullUrlByAccount(this, mGoalPostUrl);
                    goalsFragment = new GoalsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("RELOAD", false);
                    goalsFragment.setArguments(bundle);
                    GoalsRemoteDataSource remote = GoalsRemoteDataSource.getInstance(this, retrofit);
                    remote.setGoalsUrl(mGoalsUrl);
                    remote.setPostUrl(mGoalPostUrl);
                    if (GoalsLocalDataSource.INSTANCE == null) {
                        GoalsLocalDataSource.INSTANCE = new GoalsLocalDataSource(this);
                    }
                    GoalsLocalDataSource local = GoalsLocalDataSource.INSTANCE;
                    if (GoalsRepository.INSTANCE == null) {
                        GoalsRepository.INSTANCE = new GoalsRepository(remote, local, this);
                    }
                    GoalsRepository mRepository = GoalsRepository.INSTANCE;
                    // The callback receives the goal position; the edit screen gets it along with
                    // the business builder account id for the current user and reuses the shared
                    // goals repository.
                    GoalsPresenter goalsPresenter = new GoalsPresenter(this, mRepository, goalsFragment, position -> {
                        String userId = ServiceUtils.getUserId(this);
                        String distId = AccountUtils.getBusinessBuilderAccount(userId, this);
                        EditGoalsFragment editGoalsFragment = new EditGoalsFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("goal_position", position);
                        bundle1.putString("dist_id", distId);
                        editGoalsFragment.setArguments(bundle1);
                        GoalsRemoteDataSource editRemote = GoalsRemoteDataSource.getInstance(this, retrofit);
                        if (GoalsLocalDataSource.INSTANCE == null) {
                            GoalsLocalDataSource.INSTANCE = new GoalsLocalDataSource(this);
                        }
                        GoalsLocalDataSource editLocal = GoalsLocalDataSource.INSTANCE;
                        if (GoalsRepository.INSTANCE == null) {
                            GoalsRepository.INSTANCE = new GoalsRepository(editRemote, editLocal, this);
                        }
                        GoalsRepository editRepository = GoalsRepository.INSTANCE;
                        GoalsEditPresenter goalsEditPresenter = new GoalsEditPresenter(editRepository, editGoalsFragment);
                        editGoalsFragment.setPresenter(goalsEditPresenter);
                        mDrawerToggle.setDrawerIndicatorEnabled(false);
                        // Added over the goals screen under "edit_goals", so onDoneClick refreshes
                        // the goals report before closing it.
                        add(editGoalsFragment, "edit_goals", mCurrentParentFragment);
                        setupActionBar("title_goalEdit", null);
                        mCurrentDetailFragment = editGoalsFragment;
                        AnalyticsUtils.trackScreen("goals_edit", this);
                    });
                    goalsFragment.setPresenter(goalsPresenter);
                }

                mCurrentParentFragment = goalsFragment;
                AnalyticsUtils.trackScreen("goals", this);
                break;
            }

            case "actioncenter": {
                MenuJson menuJson = mMenuJson;
                ActionCenterMenu menu = null;
                String mAccountUrl;
                String actionCenterUrl;
                ActionCenterFragment actionCenterFragment = null;
                try {
                    // A parse failure is only logged and leaves menu null, so no action center
                    // screen is built.
                    menu = menuJson.fromJson(specify, ActionCenterMenu.class);
                } catch (IOException e) {
                    Log.e("Logger", "Error on parsing the mMenuJson file", e);
                }

                if (menu != null && menu.urls != null) {
                    actionCenterUrl = menu.urls.serviceUrl == null ? "" : menu.urls.serviceUrl;
                    actionCenterUrl = ServiceUtils.baseUrlBuilder(this, actionCenterUrl);
                    mAccountUrl = menu.urls.accountUrl == null ? "" : menu.urls.accountUrl;
                    mAccountUrl = ServiceUtils.baseUrlBuilder(this, mAccountUrl);

                    Map<String, String> market = getMarketValues();
                    String languageSelected = market.get("language.code");

                    actionCenterFragment = new ActionCenterFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("languageCode", languageSelected);
                    actionCenterFragment.setArguments(bundle);
                    Retrofit retrofit = this.retrofit;
                    if (ActionCenterRemoteDataSource.INSTANCE == null) {
                        ActionCenterRemoteDataSource.INSTANCE = new ActionCenterRemoteDataSource(retrofit);
                    }
                    ActionCenterRemoteDataSource remote = ActionCenterRemoteDataSource.INSTANCE;
                    remote.setAccountUrl(mAccountUrl);
                    remote.setUrl(actionCenterUrl);
                    if (ActionCenterRepository.INSTANCE == null) {
                        ActionCenterRepository.INSTANCE = new ActionCenterRepository(remote, this);
                    }
                    ActionCenterRepository repository = ActionCenterRepository.INSTANCE;
                    // Tapping an entry opens the contact page with request 99 and the current
                    // parent tag, or "NULL_FRAGMENT"; an OK result with a "screen" extra opens
                    // that module.
                    ActionCenterContract.DetailListener listener = eid -> {
                        startActivityForResult(ContactPageActivity
                                .makeIntent(this, eid, mCurrentParentFragment != null && mCurrentParentFragment.getTag() != null ?
                                                mCurrentParentFragment.getTag() : "NULL_FRAGMENT",
                                        market), 99);
                    };
                    ActionCenterPresenter actionCenterPresenter = new ActionCenterPresenter(this,
                            repository,
                            actionCenterFragment,
                            listener);
                    actionCenterFragment.setPresenter(actionCenterPresenter);
                }
                mCurrentParentFragment = actionCenterFragment;
                AnalyticsUtils.trackScreen("action_center", this);
                break;
            }

            case "gpsreport": {
                // May be null when GPS menu URLs are missing, in which case nothing replaces the
                // container.
                mCurrentParentFragment = showGpsReport(specify, mMenuJson);
                AnalyticsUtils.trackScreen("gps_report", this);
                break;
            }

            case "earnings": {
                // With the toggle on, earnings is a web page; otherwise the native screen is built
                // from several repositories and remote config values.
                boolean isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_9224");
                if (isToggleEnabled) {
                    String mEarningsUrl = ServiceUtils.getUrl("url_vgapp_earnings");
                    this.mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, mEarningsUrl);
                } else {
                    // Points per block and blocks per period come from remote config as long
                    // values, narrowed to float and int for the presenter.
                    float pointsBlock = RemoteConfigRepository.getInstance().getLong("earnings_points_block");
                    int numBlocks = RemoteConfigRepository.getInstance().getLong("qual_blocks_per_period").intValue();
                    EarningsFragment earningsFragment = new EarningsFragment();
                    Retrofit retrofit = this.retrofit;
                    EarningsRepository earningsChartRepository = Injection.earningsRepository(this, retrofit);
                    String url = ServiceUtils.resolveBaseParams(this, "url_earnings_goal");
                    SharingGoalRepository goalRepository = Injection.sharingGoalRepository(retrofit, url);
                    url = ServiceUtils.resolveBaseParams(this, "url_awards_v2");
                    String urlRecent = ServiceUtils.resolveBaseParams(this, "url_recent_awards");
                    String rootInfoUrl = ServiceUtils.resolveBaseParams(this, "url_root_info");
                    String url_latest_awards = ServiceUtils.resolveBaseParams(this, "url_image_awards");
                    String url_viewed_awards = ServiceUtils.resolveBaseParams(this, "url_mark_award_viewed");
                    AwardRepository awardRepository = Injection.awardRepository(retrofit, url, urlRecent, rootInfoUrl, url_latest_awards, url_viewed_awards);
                    LeaderboardRepository leaderboard = Injection.leaderboardRepository(this, retrofit);
                    RootInfoRepository rootRepository = Injection.rootInfoRepository(this, retrofit);
                    SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
                    String ticket = TicketPersistentSharedPreferences.readTicket(preferences1).ticket;
                    ArrayList<String> energyList = new ArrayList<>();
                    EarningsPresenter presenter1 = new EarningsPresenter(earningsFragment, energyList, ticket, pointsBlock, numBlocks);
                    presenter1.setRepositories(earningsChartRepository, goalRepository, awardRepository, leaderboard, rootRepository);

                    SharedPreferences sharedpreferences = getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
                    boolean isExecutive = DistributorUtils.isExecutive(this);
                    boolean velocityEnabled = VolumesSharedPreferences.isVelocityEnabled(sharedpreferences);
                    boolean showLeaderboard = sharedpreferences.getBoolean("display.leaderboard", false);
                    // Pay me now needs both the feature toggle and the stored account flag.
                    boolean payMeNowEnabled = FeatureToggleUtils.isEnabled("has_pay_me_now")
                            && sharedpreferences.getBoolean("pay.me.now.enabled", false);
                    // Block type defaults to "S" when not stored.
                    String blockType = sharedpreferences.getString("block.type", "S");

                    presenter1.setPermissions(velocityEnabled,
                            isExecutive,
                            FeatureToggleUtils.isEnabled("has_awards"),
                            true,
                            blockType,
                            showLeaderboard,
                            payMeNowEnabled);

                    // Request codes used here are answered in onActivityResult: 100 after pay me
                    // refreshes balance and velocity data, and 102 after leaderboard edit
                    // refreshes that section.
                    presenter1.setListeners(new HomeActivityAwardsListener(this), () -> {
                        startActivityForResult(PayMePageActivity.makeIntent(this, "earnings"), 100);
                        AnalyticsUtils.trackScreen("pay_me", this);
                    }, new HomeActivitySharingGoalListener(this), userId -> {
                        startActivityForResult(EditLeaderboardActivity
                                .makeIntent(HomeActivity.this, userId), 102);
                        AnalyticsUtils.trackScreen("earnings_leaderboard_edit", this);
                    }, block -> {
                        startActivity(QualifyingPageActivity.makeIntent(this, "0", block));
                        AnalyticsUtils.trackScreen("earnings_qualifying_blocks_details", this);
                    });
                    earningsFragment.setPresenter(presenter1);
                    this.mCurrentParentFragment = earningsFragment;
                }
                AnalyticsUtils.trackScreen("earnings", this);
                break;
            }

            case "supersharingbonus": {
                mCurrentParentFragment = showWebViewScreen("url_vgapp_super_sharing_bonus");
                AnalyticsUtils.trackScreen("super_sharing_bonus", this);
                break;
            }

            case "taxdocuments": {
                mCurrentParentFragment = showWebViewScreen("url_vgapp_tax_documents");
                AnalyticsUtils.trackScreen("tax_documents", this);
                break;
            }

            case "awards": {
                String mAwardsUrl = ServiceUtils.getUrl("url_vgapp_awards");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, mAwardsUrl);
                AnalyticsUtils.trackScreen("awards", this);

                Bundle extras = new Bundle();
                extras.putString("source", "slide_menu");
                AnalyticsUtils.trackEvent("open_awards", this, extras);
                break;
            }

            case "teamelitemilestone": {
                String url = ServiceUtils.getUrl("url_vgapp_team_elite_milestone");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, url);
                AnalyticsUtils.trackScreen("team_elite_milestone", this);
                break;
            }

            case "teameliteplatinum": {
                String url = ServiceUtils.getUrl("url_vgapp_team_elite_platinum");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, url);
                AnalyticsUtils.trackScreen("team_elite_platinum", this);
                break;
            }

            case "teamawards": {
                String url = ServiceUtils.getUrl("url_vgapp_team_awards");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, url);
                AnalyticsUtils.trackScreen("team_awards", this);
                break;
            }

            case "leaderboards": {
                String url = ServiceUtils.getUrl("url_vgapp_leaderboards");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, url);
                AnalyticsUtils.trackScreen("leaderboards", this);
                break;
            }

            case "successtrip": {
                String url = ServiceUtils.getUrl("url_success_trip");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, url);
                AnalyticsUtils.trackScreen("success_trip", this);
                break;
            }

            case "teamelite": {
                String url = ServiceUtils.getUrl("url_vgapp_team_elite");
                mCurrentParentFragment = WebViewUtils.getFabWebViewFragment(this, url);
                AnalyticsUtils.trackScreen("team_elite", this);
                break;
            }

            case "leadershipteams": {
                LeadershipTeamsFragment fragment1 = new LeadershipTeamsFragment();
                Retrofit retrofit = this.retrofit;
                EarningsRepository mRepository = Injection.earningsRepository(this, retrofit);
                LeadershipTeamsPresenter presenter1 = new LeadershipTeamsPresenter(mRepository, fragment1);
                presenter1.setPermissions(true, true);
                fragment1.setPresenter(presenter1);
                mCurrentParentFragment = fragment1;
                AnalyticsUtils.trackScreen("leadership_teams", this);
                break;
            }

            case "productsales": {
                ProductSalesFragment fragment1 = new ProductSalesFragment();
                ProductSalesRepository mRepository = ProductSalesConfigurator.mainRepository(this, retrofit);
                // The presenter is told whether the stored sub rank is at or above the fixed
                // threshold in this line.
                boolean isExecutive = PersistentSharedPreferences.getUserSubRank(this) >= 0x238c;
                ProductSalesPresenter presenter1 = new ProductSalesPresenter(mRepository, fragment1, isExecutive);
                fragment1.setPresenter(presenter1);
                mCurrentParentFragment = fragment1;
                AnalyticsUtils.trackScreen("product_sales", this);
                break;
            }

            case "ordersRC": {
                Fragment fragment1 = null;
                MenuJson menuJson = mMenuJson;

                // With the toggle on, retail customers is a web page; otherwise the native list
                // with its detail listener is built.
                boolean isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_8734");
                if (isToggleEnabled) {
                    String mLocalCustomerUrl = ServiceUtils.getUrl("url_vgapp_retail_customers");
                    fragment1 = WebViewUtils.getFabWebViewFragment(this, mLocalCustomerUrl);
                } else {
                    RetailCustomerMenu menu = null;
                    try {
                        menu = menuJson.fromJson(specify, RetailCustomerMenu.class);
                    } catch (IOException e) {
                        Log.e("Logger", "Error on parsing the mMenuJson file", e);
                    }
                    if (menu != null && menu.urls != null) {
                        final String mRetailCustomerUrl = ServiceUtils.baseUrlBuilder(this, menu.urls.serviceUrl);
                        final String retailCustomerAdrDetailUrl = ServiceUtils.baseUrlBuilder(this, menu.urls.adrDetailUrl);
                        final String retailCustomerOrderDetailUrl = ServiceUtils.baseUrlBuilder(this, menu.urls.orderDetailUrl);
                        RetailCustomerFragment retailCustomerFragment = new RetailCustomerFragment();
                        RetailCustomerRemoteDataSource retailCustomerRemote = RetailCustomerRemoteDataSource.getInstance(retrofit);
                        retailCustomerRemote.setRetailCustomerUrl(mRetailCustomerUrl);
                        retailCustomerRemote.setAdrDetailsUrl(retailCustomerAdrDetailUrl);
                        retailCustomerRemote.setOrderDetailsUrl(retailCustomerOrderDetailUrl);
                        RetailCustomerLocalDataSource retailLocalDataRC = new RetailCustomerLocalDataSource();
                        RetailCustomerRepository repository = RetailCustomerRepository.getInstance(retailCustomerRemote, retailLocalDataRC);
                        // Tapping a customer opens their details over the list, with the shared
                        // repository reset to hold this customer; mRetailCustomerDetailListener
                        // handles taps inside that detail.
                        RetailCustomerContract.RetailCustomerItemListener detailListener = rc ->
                        {
                            RetailCustomerDetailFragment detailFragment = new RetailCustomerDetailFragment();
                            RetailCustomerLocalDataSource retailLocalData = new RetailCustomerLocalDataSource();
                            retailLocalData.setRetailCustomer(rc);
                            RetailCustomerRepository.INSTANCE = null;
                            RetailCustomerRemoteDataSource detailRemote = RetailCustomerRemoteDataSource.getInstance(retrofit);
                            RetailCustomerRepository detailRepository = RetailCustomerRepository.getInstance(detailRemote, retailLocalData);
                            RetailCustomerDetailPresenter presenter = new RetailCustomerDetailPresenter(rc.id, detailRepository, detailFragment, mRetailCustomerDetailListener);
                            detailFragment.setPresenter(presenter);
                            mDrawerToggle.setDrawerIndicatorEnabled(false);
                            if ((mCurrentDetailFragment != null) && (mCurrentDetailFragment.getClass().getCanonicalName()
                                    .equals(RetailCustomerDetailFragment.class.getCanonicalName())))
                                return;
                            add(detailFragment, "retailcustomer_detail", mCurrentParentFragment);
                            mCurrentDetailFragment = detailFragment;
                            setupActionBar("title_retailCustomerCustomerDetails", null);
                        };
                        RetailCustomerPresenter presenter = new RetailCustomerPresenter(repository, retailCustomerFragment, detailListener);
                        retailCustomerFragment.setPresenter(presenter);
                        fragment1 = retailCustomerFragment;
                    }
                }
                mCurrentParentFragment = fragment1;
                AnalyticsUtils.trackScreen("retail_customer", this);
                break;
            }

            case "documents": {
                mCurrentParentFragment = showWebViewScreen("url_vgapp_documents");
                AnalyticsUtils.trackScreen("documents", this);
                break;
            }

            case "resources": {
                mCurrentParentFragment = showWebViewScreen("url_vgapp_resources");
                AnalyticsUtils.trackScreen("resources", this);
                break;
            }

            case "signup_invitation": {
                mCurrentParentFragment = showWebViewScreen("url_vgapp_signup_invitation");
                AnalyticsUtils.trackScreen("signup_invitation", this);
                break;
            }

            case "mysite": {
                mCurrentParentFragment = showWebViewScreen("url_vgapp_mysite");
                AnalyticsUtils.trackScreen("mysite", this);
                break;
            }

            default:
                // Modules without a case here are built by homeFragmentManager from the tag and
                // menu.
                mCurrentParentFragment = homeFragmentManager.newFragment(specify, mMenuJson);
        }
        // Runs only when a fragment was built: clears any detail, sets the hover button, locks
        // orientation, merges RELOAD into the arguments and replaces the container under the
        // module tag.
        if (mCurrentParentFragment != null) {
            lastUpdateTime = "";
            if (!isConnected) {
                ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_networkError"),
                        this);
            }
            mCurrentDetailFragment = null;
            // Next steps, account type and non-FAB web screens hide the hover button; every other
            // screen rebuilds it.
            if (mCurrentParentFragment instanceof NextStepsFragment ||
                    mCurrentParentFragment instanceof ChangeAccountTypeFragment) {
                hoverFab.setVisibility(View.GONE);
            } else if (mCurrentParentFragment instanceof NonFabWebViewFragment) {
                hoverFab.setVisibility(View.GONE);
            } else {
                HomeFragmentManager hfm = new HomeFragmentManager(this);
                hfm.configureHoverView(this, retrofit, hoverFab, hoverLayout, parent);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

            // The fragment's own argument bundle is kept when present, so RELOAD is added beside
            // the arguments set by the case above.
            Bundle bundle = mCurrentParentFragment.getArguments() != null ? mCurrentParentFragment.getArguments() : new Bundle();
            if (forceReload) {
                bundle.putBoolean("RELOAD", true);
            }
            mCurrentParentFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replacement happen after state was saved, e.g. from
            // onActivityResult or a ticket callback; nothing is committed while finishing.
            if (!isFinishing()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .setReorderingAllowed(true)
                        .replace(R.id.container, mCurrentParentFragment, specify)
                        .commitAllowingStateLoss();
            }
            forceReload = false;
        }

        // Each coach mark shows until its click handler stores false under its key; a missing key
        // counts as not seen. For GPS the tag is recorded even when the web screen is used and the
        // overlay stays hidden.
        if ("commissionsstatement".equals(specify) &&
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                        getString(R.string.key_coach_mark_commission), true)) {
            mFragmentCoachMark = specify;
            commissionCoachMark.setVisibility(View.VISIBLE);
        } else if ("gpsreport".equals(specify) &&
                PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                        getString(R.string.key_coach_mark_gps), true)) {
            mFragmentCoachMark = specify;
            if (!FeatureToggleUtils.isEnabled("cx10_7193")) {
                gpsCoachMark.setVisibility(View.VISIBLE);
            }
        }
        // The toolbar is updated for the requested tag even when no screen was built.
        onVolumesReportSelected(specify);
    }

    /**
     * Looks up the URL for the key and wraps it in a web view screen with the hover button.
     */
    public final Fragment showWebViewScreen(String urlKey) {
        String url = ServiceUtils.getUrl(urlKey);
        return WebViewUtils.getFabWebViewFragment(this, url);
    }


    @Override
    public void openMessageCenter(View v) {
        Fragment fragment = homeFragmentManager.messageCenterFragment();
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (mCurrentParentFragment instanceof DashboardFragment) {
            if ((mCurrentDetailFragment != null) && (Objects.equals(mCurrentDetailFragment.getClass().getCanonicalName(),
                    fragment.getClass().getCanonicalName())))
                return;
        }
        add(fragment, "inbox", mCurrentParentFragment);
        mCurrentDetailFragment = fragment;
        onVolumesReportSelected("inbox");
        AnalyticsUtils.trackScreen("message_center", this);
    }

    @Override
    public void openNextStep(int reportId) {
        Fragment fragment = homeFragmentManager.nextStepsEditFragment(reportId);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        if (mCurrentDetailFragment instanceof ActivityStreamFragment) {
            add(fragment, "nextstep_edit", mCurrentDetailFragment);
        } else {
            add(fragment, "nextstep_edit", mCurrentParentFragment);
            mCurrentDetailFragment = fragment;
        }
        setupActionBar("title_nextStepsDetails", null);
        AnalyticsUtils.trackScreen("next_step_edit", this);
    }

    @Override
    public void createNextStep() {
        Fragment fragment = homeFragmentManager.nextStepsCreateFragment();
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        add(fragment, "nextstep_edit", mCurrentParentFragment);
        mCurrentDetailFragment = fragment;
        setupActionBar("title_nextStepsDetails", null);
        AnalyticsUtils.trackScreen("next_step_create", this);
    }

    @Override
    public void onOrderClick(String orderId) {
        try {
            Fragment fragment = homeFragmentManager.orderDetailFragment(orderId);
            if ((mCurrentDetailFragment != null) && (Objects.equals(fragment.getClass().getCanonicalName(),
                    mCurrentDetailFragment.getClass().getCanonicalName())))
                return;
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mCurrentDetailFragment = fragment;
            add(mCurrentDetailFragment, "order_detail", mCurrentParentFragment);
            setupActionBar("title_ordersDetails", null);
            AnalyticsUtils.trackScreen("orders_details", this);
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }

    @Override
    public void onActionEdit() {
        openEditProfile();
        AnalyticsUtils.trackScreen("edit_profile", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Inbox inbox = MessageCenter.shared().getInbox();
        inbox.addListener(inboxListener);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnReceiver, intentFilter);
    }

    /**
     * On each connectivity change isConnected is recomputed and, when offline, a snackbar shows
     * either the plain error or the last-update banner, whose HTML template is converted to plain
     * text.
     */
    public final BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context makes the receiver return without changing isConnected.
            if (context == null) {
                return;
            }
            isConnected = FileManager.isNetworkAvailable(context);
            if (!isConnected) {
                String textBanner;
                if ("".equals(lastUpdateTime)) {
                    textBanner = VgTextUtil.getString("description_networkError");
                } else {
                    String html = String.format(getString(R.string.last_update_banner),
                            VgTextUtil.getString("title_lastUpdated"),
                            lastUpdateTime);
                    textBanner = Html.fromHtml(html).toString();
                }
                ActivityUtils.showDefaultSnackBar(textBanner, HomeActivity.this);
            }
        }
    };

    /**
     * Unregisters the connectivity receiver
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(mConnReceiver);
    }

    /**
     * Hides the GPS overlay and stores it as seen, so openMenuItem won't show it again.
     */
    @OnClick(value = {R.id.gps_tut_layout, R.id.gps_tut_text})
    public void gpsCoachMarkOnClick() {
        gpsCoachMark.setVisibility(View.GONE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.key_coach_mark_gps), false);
        editor.apply();
    }

    /**
     * Same for the statements overlay under its own key.
     */
    @OnClick(value = {R.id.commission_tut_layout, R.id.commission_tut_text})
    public void commissionCoachMarkOnClick() {
        commissionCoachMark.setVisibility(View.GONE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.key_coach_mark_commission), false);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // closeDetailScreen later switches back to sensor orientation when the GPS screen is
        // showing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (PersistentSharedPreferences.isUserInactive(getApplication())) {
            startLoginAndFinish();
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
        String pendingTasks = "PENDING #: " + getOfficeDbHelper().getUnsyncTaskCount();

        FragmentManager fm = getSupportFragmentManager();
        TasksSynchronization fragment = new TasksSynchronization();
        fm.beginTransaction()
                .add(fragment, TasksSynchronization.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (PersistentSharedPreferences.isUserInactive(getApplication())) {
            startLoginAndFinish();
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
    }

    /**
     * Starts login and finishes this activity.
     */
    public void startLoginAndFinish() {
        startActivity(LoginActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 99:
                        // The "screen" extra names the module; it is opened and then selected in
                        // the drawer.
                        String module = data.getStringExtra("screen");
                        openMenuItem(module);
                        mNavigationFragment.selectNavItemFromList(module);
                        break;
                    case 100:
                        Injection.rootInfoRepository(this, retrofit).resetAvailableBalance();
                        HomeFragmentManager hfm = new HomeFragmentManager(this);
                        hfm.configureHoverView(this, retrofit, hoverFab, hoverLayout, parent);
                        if (mCurrentParentFragment instanceof EarningsFragment) {
                            ((EarningsFragment) mCurrentParentFragment).loadVelocityAccountData();
                        }
                        break;
                    case 101:
                        if (mCurrentParentFragment instanceof EarningsFragment) {
                            ((EarningsFragment) mCurrentParentFragment).refreshSharingGoalsSection();
                        }
                        break;
                    case 103:
                        // The leads alert is offered only when the dashboard is the parent and the
                        // stored flag asks for it; showLeadsAlert clears that flag.
                        if (mCurrentParentFragment instanceof DashboardFragment) {
                            SharedPreferences preferences = this.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
                            boolean shouldShowLeadsOptIn = preferences.getBoolean("leads.show.opt.in", false);
                            if (shouldShowLeadsOptIn) {
                                showLeadsAlert();
                            }
                        }
                        break;
                    case 2932:
                        if (shouldOpenDPA) {
                            Intent intent = new Intent(this, DPAActivity.class);
                            startActivityForResult(intent, 2960);
                        } else {
                            refreshRootInfo();
                        }
                        break;
                    case 2960:
                        refreshRootInfo();
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case 2932:
                    case 2960:
                        finish();
                        break;
                }
                break;
        }
        // Leaderboard edits refresh the section whatever the result, and analytics records whether
        // the result was OK.
        switch (requestCode) {
            case 102:
                if (mCurrentParentFragment instanceof EarningsFragment) {
                    ((EarningsFragment) mCurrentParentFragment).refreshLeaderboardSection();
                    boolean isSuccess = resultCode == Activity.RESULT_OK;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", isSuccess);
                    AnalyticsUtils.trackEvent("earnings_leaderboard_save", this, bundle);
                }
                break;
        }
    }

    /**
     * Opens pay me from the hover menu without toggling the hover layout.
     */
    public void openPayment(View view) {
        startActivityForResult(PayMePageActivity.makeIntent(this, "hover"), 100);
        AnalyticsUtils.trackScreen("pay_me", this);
    }

    public void viewPayment(View view) {
        // hoverLayout's tag holds the open state as a Boolean; it is flipped before the animation
        // reads it.
        hoverLayout.setTag(!(Boolean) hoverLayout.getTag());

        AnimationsUtils.onFabClickAnimation((Boolean) hoverLayout.getTag(), this, hoverFab, parent, hoverLayout);

        startActivityForResult(PayMePageActivity.makeIntent(this, "hover"), 100);
        AnalyticsUtils.trackScreen("pay_me", this);
        AnalyticsUtils.trackTapHoverButtonEvent(this, "pay_me");
    }

    public void viewEarningsHistory(View view) {
        // Same toggle and animation, then opens the earnings history graph.
        hoverLayout.setTag(!(Boolean) hoverLayout.getTag());

        AnimationsUtils.onFabClickAnimation((Boolean) hoverLayout.getTag(), this, hoverFab, parent, hoverLayout);

        startActivity(new Intent(this, MonthHistoryGraphActivity.class));
        AnalyticsUtils.trackScreen("earnings_history", this);
        AnalyticsUtils.trackTapHoverButtonEvent(this, "earnings_history");
    }

    public void viewAskMia(View view) {
        // Same toggle and animation, then opens the chat activity and records where it was opened
        // from.
        hoverLayout.setTag(!(Boolean) hoverLayout.getTag());

        AnimationsUtils.onFabClickAnimation((Boolean) hoverLayout.getTag(), this, hoverFab, parent, hoverLayout);

        startActivity(new Intent(this, ChatBotActivity.class));
        AnalyticsUtils.trackScreen("chatbot", this);
        AnalyticsUtils.trackTapHoverButtonEvent(this, "chatbot");
        AnalyticsUtils.trackOpenChatbotEvent(this, "hover_button");
    }

    /**
     * Requests updated user details; success rebuilds the hover button and reloads earnings
     * velocity data if that screen is the parent, and an error clears the stored root info.
     */
    public final void refreshRootInfo() {
        Injection.rootInfoRepository(this, retrofit).updateUserDetails(new ResponseCallback<RootInfoDetail>() {
            @Override
            public void onSuccess(RootInfoDetail response) {
                onSuccess();
            }

            public void onSuccess() {
                HomeFragmentManager hfm = new HomeFragmentManager(HomeActivity.this);
                hfm.configureHoverView(HomeActivity.this, retrofit, hoverFab, hoverLayout, parent);
                if (mCurrentParentFragment instanceof EarningsFragment) {
                    ((EarningsFragment) mCurrentParentFragment).loadVelocityAccountData();
                }
            }

            @Override
            public void onError(ErrorType errorType) {
                SharedPreferences prefs = VolumesSharedPreferences.getVolumesPreferences(HomeActivity.this);
                VolumesSharedPreferences.resetRootInfo(prefs);
            }
        });
    }

    @Override
    public void handleUnauthorized() {
        // Same as startLoginAndFinish: open login and close this activity.
        startActivity(LoginActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public String getDistributorId() {
        return null;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (mNavigationFragment != null) {
            mNavigationFragment.closeAccountFilter();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mNavigationFragment.loadAnimatedHover();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onActionModeChange(boolean isActionMode) {
        this.isActionMode = isActionMode;
    }

    @Override
    public void onTicketLoaded(Ticket ticket) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        String tag = fragment != null ? fragment.getTag() : null;

        if (tag != null) {
            onVolumesReportSelected(tag);
        }

        if (FeatureToggleUtils.isEnabled("cx10_7367")) {
            mNavigationFragment.refreshAccountType();
        }

        if (fragment instanceof DashboardFragment
                || fragment instanceof AdrReportFragment
                || fragment instanceof RetailCustomerFragment
                || fragment instanceof ProductSalesFragment
                || fragment instanceof EarningsFragment
                || fragment instanceof LeadershipTeamsFragment
                || fragment instanceof ReturnFragment
                || fragment instanceof ChangeAccountTypeFragment
                || fragment instanceof WebViewFragment) {
            forceReload = true;
            openMenuItem(tag);
        } else if (fragment instanceof ActionCenterFragment) {
            ((ActionCenterFragment) fragment).updateTicket();
        } else if (fragment instanceof StatementsFragment) {
            ((StatementsFragment) fragment).updateTicket(ticket.ticket);
        } else if (fragment instanceof VgDownLineFragment) {
            ((VgDownLineFragment) fragment).updateReport();
        } else if (fragment instanceof VolumesSummaryFragment) {
            ((VolumesSummaryFragment) fragment).updateReport();
        } else if (fragment instanceof OrderListFragment) {
            ((OrderListFragment) fragment).updateReport();
        }
        if (!(fragment instanceof WebViewFragment) && !(fragment instanceof ChangeAccountTypeFragment)) {
            refreshRootInfo();
        }
    }

    @Override
    public void onTicketError(ErrorType errorType) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof StatementsFragment) {
            ((StatementsFragment) fragment).onTicketError(errorType);
        } else if (fragment instanceof ActionCenterFragment) {
            ((ActionCenterFragment) fragment).onTicketError(errorType);
        } else if (fragment instanceof VgDownLineFragment) {
            ((VgDownLineFragment) fragment).toggleLoadingView(false);
        } else if (fragment instanceof VolumesSummaryFragment) {
            ((VolumesSummaryFragment) fragment).onTicketError(errorType);
        }
    }

    /**
     * Handles taps inside a retail customer detail. Both nested screens are added over
     * mCurrentDetailFragment without replacing it, so closeDetailScreen's rc_ branch removes them
     * and shows the customer detail again.
     */
    public final RetailCustomerDetailContract.RetailCustomerDetailListener mRetailCustomerDetailListener = new
            RetailCustomerDetailContract.RetailCustomerDetailListener() {
                @Override
                public void onAdrItemClick(AdrContractModel adr) {
                    AdrPageMenu mAdrPageMenu = MenuProvider.provideAdrPageMenu(mMenuJson);
                    if (mAdrPageMenu != null && mAdrPageMenu.urls != null) {
                        final String mAdrBaseUrl = ServiceUtils.baseUrlBuilder(HomeActivity.this, mAdrPageMenu.urls.serviceUrl);
                        AdrDetailFragment adrDetailFragment = new AdrDetailFragment();
                        AdrLocalDataSource mAdrLocalDataSource = new AdrLocalDataSource();
                        mAdrLocalDataSource.setAdrDetailContract(adr);
                        // The shared ADR repository is cleared so getInstance wraps a local source
                        // holding the tapped ADR.
                        AdrRepository.INSTANCE = null;
                        AdrRepository detailRepository = AdrRepository.getInstance(
                                AdrRemoteDataSource.getInstance(mAdrBaseUrl, VolumesServices.adrService(retrofit)), mAdrLocalDataSource);
                        AdrDetailPresenter adrDetailPresenter = new AdrDetailPresenter(null, detailRepository,
                                adrDetailFragment);
                        adrDetailFragment.setPresenter(adrDetailPresenter);
                        mDrawerToggle.setDrawerIndicatorEnabled(false);
                        add(adrDetailFragment, "rc_adr_detail", mCurrentDetailFragment);
                        setupActionBar("title_retailCustomerAdrDetails", null);
                    }
                }

                @Override
                public void onActionClick(String action, String adrId) {
                }

                @Override
                public void onOrderItemClick(RcOrder orderItem) {
                    RcOrderDetailFragment detailFragment = new RcOrderDetailFragment();
                    RetailCustomerLocalDataSource retailLocalData = new RetailCustomerLocalDataSource();
                    retailLocalData.setRcOrder(orderItem);
                    RetailCustomerRepository.INSTANCE = null;
                    RetailCustomerRepository repository = RetailCustomerRepository
                            .getInstance(
                                    RetailCustomerRemoteDataSource.getInstance(retrofit),
                                    retailLocalData
                            );
                    String url = RemoteConfigRepository.getInstance().getString("url_order_tracking");
                    RcOrderDetailPresenter presenter = new RcOrderDetailPresenter(null, repository, detailFragment, url);
                    detailFragment.setPresenter(presenter);
                    // If an order detail is already on top of the container, the new one is not
                    // added.
                    if (getSupportFragmentManager().findFragmentById(R.id.container).getClass()
                            .getCanonicalName().equals(RcOrderDetailFragment.class.getCanonicalName()))
                        return;
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
                    add(detailFragment, "rc_order_detail", mCurrentDetailFragment);
                    setupActionBar("title_retailCustomerOrderDetails", null);
                }
            };

    /**
     * Chooses what to show by the tag on top of the container: nested retail screens return to the
     * customer detail, contact and next-step edits over the activity stream return to the detail
     * below, profile over GPS returns to GPS, and anything else returns to the parent with the
     * drawer indicator back.
     */
    public final void closeDetailScreen() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            String tag = fragment.getTag();
            if ("rc_adr_detail".equalsIgnoreCase(tag) || "rc_order_detail".equalsIgnoreCase(tag)) {
                hide(fragment, mCurrentDetailFragment);
                setupActionBar("title_retailCustomerCustomerDetails", null);
            } else if (("contact_detail".equalsIgnoreCase(tag) && mCurrentParentFragment instanceof DashboardFragment) ||
                    ("nextstep_edit".equals(tag) && mCurrentDetailFragment instanceof ActivityStreamFragment)) {
                hide(fragment, mCurrentDetailFragment);
                if (mCurrentDetailFragment != null && mCurrentDetailFragment.getTag() != null) {
                    onVolumesReportSelected(mCurrentDetailFragment.getTag());
                }
            } else if ("edit_profile".equals(tag) && mCurrentDetailFragment instanceof GpsFragment) {
                hide(fragment, mCurrentDetailFragment);
                if (mCurrentDetailFragment != null && mCurrentDetailFragment.getTag() != null) {
                    onVolumesReportSelected(mCurrentDetailFragment.getTag());
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if ("activitystream".equals(tag) && mCurrentParentFragment instanceof DashboardFragment) {
                // Closing the activity stream over the dashboard also refreshes the dashboard's
                // summary section.
                hide(mCurrentDetailFragment, mCurrentParentFragment);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                if (mCurrentParentFragment != null && mCurrentParentFragment.getTag() != null) {
                    onVolumesReportSelected(mCurrentParentFragment.getTag());
                }
                mCurrentDetailFragment = null;
                ((DashboardFragment) mCurrentParentFragment).updateAsSummarySection();
            } else {
                // Back on a GPS parent, sensor orientation is allowed again; every other parent is
                // locked to portrait.
                if (mCurrentParentFragment instanceof GpsFragment) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                hide(mCurrentDetailFragment, mCurrentParentFragment);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                if (mCurrentParentFragment != null && mCurrentParentFragment.getTag() != null) {
                    onVolumesReportSelected(mCurrentParentFragment.getTag());
                }
                mCurrentDetailFragment = null;
            }
        }
    }

    /**
     * Request 2960: an OK result refreshes root info and a cancel finishes this activity.
     */
    public final void showDataProcessingAgreement() {
        Intent intent = new Intent(this, DPAActivity.class);
        startActivityForResult(intent, 2960);
    }

    public final DownLineContract.DownLineItemListener downLineItemListener = new DownLineContract.DownLineItemListener() {
        @Override
        public void onDownLinePercentClick(String percentTitle, TempDownLine downLine, String title) {
        }

        // Opens the tapped member's contact page with request 99, passing the parent tag or
        // "NULL_FRAGMENT" and the market values.
        @Override
        public void onDownLineContactClick(TempDownLine downLine) {
            Map<String, String> market = getMarketValues();
            String from = mCurrentParentFragment != null && mCurrentParentFragment.getTag() != null ?
                    mCurrentParentFragment.getTag() : "NULL_FRAGMENT";
            startActivityForResult(ContactPageActivity
                    .makeIntent(HomeActivity.this, downLine.eid, from, market), 99);
        }

        @Override
        public void onDownLineFlagContainersClick(String eid, ArrayList<FlagItem> flagList) {
            startActivity(FlagsDetailsActivity.makeIntent(HomeActivity.this, eid, flagList));
            overridePendingTransition(android.R.anim.fade_in, 0);
        }
    };

    @Override
    public void onSettingsClick(String titleKey) {
        String language = getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE)
                .getString("language.code", "");
        Intent intentSettings = SettingsActivity.newLaunchIntent(this, titleKey, language);
        startActivity(intentSettings);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Clears the stored flag first, so the alert is shown once per flag. Both buttons mark the
     * opt-in as viewed; only the positive one opens leads, as a browser tab with the ticket put in
     * for $TICKET$ when its toggle is on, or as the leads screen otherwise.
     */
    public final void showLeadsAlert() {
        SharedPreferences preferences = this.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("leads.show.opt.in", false);
        editor.apply();

        String title = VgTextUtil.getString("titleLeadsOptInModalTitle");
        String description = VgTextUtil.getString("descriptionLeadsOptinModal");
        String positiveButtonText = VgTextUtil.getString("action_leadsOptInLearnMore");
        String negativeButtonText = VgTextUtil.getString("action_leadsOptInMaybeLater");

        ActivityUtils.showLeadsOptDialog(this, title, description, positiveButtonText, view -> {
                    SharedPreferences preferences1 = this.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
                    Injection.leadsRepository(this, retrofit).markLeadOptInAsViewed(new ResponseCallback<Void>() {
                        @Override
                        public void onError(ErrorType errorType) {

                        }

                        @Override
                        public void onSuccess(Void response) {
                        }

                        public void onSuccess() {
                        }
                    });
                    boolean isToggleEnabled = FeatureToggleUtils.isEnabled("cx10_8005");
                    if (isToggleEnabled) {
                        String toolbarTitle = VgTextUtil.getString("titleLeadsOptinCompanyLeads");
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                        String ticket = TicketPersistentSharedPreferences.readTicket(defaultSharedPreferences).ticket;
                        String url = ServiceUtils.resolveBaseParams(this, "url_leads_optin");
                        url = url.replace("$TICKET$", ticket);
                        WebViewUtils.openChromeTab(this, url);
                    } else {
                        startActivity(LeadsActivity.makeIntentClearTop(this, VolumesSharedPreferences.getLeadsOptedIn(preferences1)));
                    }
                    AnalyticsUtils.trackScreen("leads_opt", this);
                }, negativeButtonText, view -> Injection.leadsRepository(this, retrofit).markLeadOptInAsViewed(new ResponseCallback<Void>() {
                    @Override
                    public void onError(ErrorType errorType) {
                    }

                    @Override
                    public void onSuccess(Void response) {
                    }

                    public void onSuccess() {
                    }
                })
        );
    }

    @Override
    public void onImageChange() {
        mNavigationFragment.updatePhotoUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mCurrentDetailFragment == null) {
                ActivityUtils.showExitAlertDialog(this,
                        VgTextUtil.getString("title_logout"),
                        VgTextUtil.getString("description_logout"),
                        VgTextUtil.getString("action_cancel"),
                        VgTextUtil.getString("action_logout"),
                        (dialog, which) -> HomeActivity.this.finish());
            } else {
                closeDetailScreen();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For request 1, a refused phone permission shows a snackbar whose text may run to
                // three lines; other request codes go to the superclass.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            VgTextUtil.getString("description_permissionPhoneCallDenied"),
                            Snackbar.LENGTH_LONG);
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(3);
                    snackbar.show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
