/*
 * Builds the home screen's fragments from a section tag and drives the floating action button's
 * hover menu. Each fragment builder reads its section of the menu JSON, then links the fragment to
 * a presenter and a repository backed by local and remote data sources. Several of those sources
 * and repositories live in static INSTANCE fields, so they are created on first use and shared by
 * later calls. For the hover menu, hoverLayout's tag holds an open/closed Boolean.
 * configureHoverView sets it to false, its click listeners and the view* methods flip it, and
 * AnimationsUtils.onFabClickAnimation animates the result.
 */
package com.bradetro.ebusiness.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.OrderDetailRepository;
import com.bradetro.android.module.volumesgroup.data.source.OrdersRepository;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.local.OrderDetailLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.local.OrdersLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.OrderDetailRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.OrdersRemoteDataSource;
import com.bradetro.android.module.volumesgroup.model.BaseMenu;
import com.bradetro.android.module.volumesgroup.orders.OrderDetailPresenter;
import com.bradetro.android.module.volumesgroup.orders.OrdersPresenter;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activitystream.ActivityStreamFragment;
import com.bradetro.ebusiness.activitystream.ActivityStreamPresenter;
import com.bradetro.ebusiness.data.source.InboxDataSource;
import com.bradetro.ebusiness.data.source.InboxRepository;
import com.bradetro.ebusiness.data.source.MySupportDataSource;
import com.bradetro.ebusiness.data.source.MySupportRepository;
import com.bradetro.ebusiness.data.source.NextStepsRepository;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.data.source.local.InboxLocalDataSource;
import com.bradetro.ebusiness.data.source.local.MySupportLocalDataSource;
import com.bradetro.ebusiness.data.source.remote.MySupportRemoteDataSource;
import com.bradetro.ebusiness.fragments.NonFabWebViewFragment;
import com.bradetro.ebusiness.fragments.OrderDetailFragment;
import com.bradetro.ebusiness.fragments.OrderListFragment;
import com.bradetro.ebusiness.marketlist.MarketsListFragment;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.model.menu.MySupportMenu;
import com.bradetro.ebusiness.model.menu.NextStepMenu;
import com.bradetro.ebusiness.model.menu.OtherAppsMenu;
import com.bradetro.ebusiness.mySupport.MySupportPresenter;
import com.bradetro.ebusiness.mySupport.view.MySupportFragment;
import com.bradetro.ebusiness.nextstep.NextStepsEditPresenter;
import com.bradetro.ebusiness.nextstep.NextStepsPresenter;
import com.bradetro.ebusiness.nextstep.view.NextStepsEditFragment;
import com.bradetro.ebusiness.nextstep.view.NextStepsFragment;
import com.bradetro.ebusiness.otherapps.OtherAppsFragment;
import com.bradetro.ebusiness.passcode.PasscodeSettingsFragment;
import com.bradetro.ebusiness.richpush.inbox.InboxFragment;
import com.bradetro.ebusiness.richpush.inbox.InboxPresenter;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.ui.chatbot.ChatBotActivity;
import com.bradetro.ebusiness.ui.earnings.MonthHistoryGraphActivity;
import com.bradetro.ebusiness.ui.pay_me_now.PayMePageActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.AnimationsUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.GraphUtils;
import com.bradetro.ebusiness.util.MenuProvider;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.io.IOException;

import retrofit2.Retrofit;

public class HomeFragmentManager {
    /**
     * Supplies the menu JSON, rest service and hover FAB to the builders. The no-argument
     * constructor leaves it null, so every method that dereferences it needs an instance made with
     * the one-argument constructor.
     */
    public final HomeActivity homeActivity;

    public HomeFragmentManager() {
        homeActivity = null;
    }

    public HomeFragmentManager(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @SuppressLint("RestrictedApi")
    public void configureHoverView(final Context context, final Retrofit retrofit, FloatingActionButton fab,
                                   final View hoverLayout, final View fadeLayout) {


        // The tag starts as false, meaning closed. The listeners below and viewEarningsHistory,
        // viewPayment and viewAskMia cast it to boolean, so this must run before any of them.
        hoverLayout.setTag(false);

        fab.setOnClickListener(v -> {

            // Flips the stored state first, so the animation receives the new state: a closed menu
            // opens and an open one closes.
            hoverLayout.setTag(!((boolean) hoverLayout.getTag()));

            AnimationsUtils.onFabClickAnimation((boolean) hoverLayout.getTag(),
                    context, fab, fadeLayout, hoverLayout);
        });

        // Tapping the overlay always closes the menu, whatever its current state.
        hoverLayout.setOnClickListener(v -> {
            hoverLayout.setTag(false);
            AnimationsUtils.onFabClickAnimation((boolean) hoverLayout.getTag(),
                    context, fab, fadeLayout, hoverLayout);
        });

        // This is the same preferences file that PeriodsRequestListener writes.
        // setupEarningsHistoryOption reads its defaultAvailablePeriod from here.
        SharedPreferences volumesPref = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);

        // The chatbot card appears only when the remote flag and the local preference are both
        // true. A missing preference counts as false.
        boolean hasChatBot = RemoteConfigRepository.getInstance().getBoolean("has_chatbot")
                && volumesPref.getBoolean("chat.bot.enabled", false);
        // The FAB is only ever made visible here or in onSuccess, never hidden. With neither
        // feature on, it keeps the visibility it already has.
        if (hasChatBot) {
            fab.setVisibility(View.VISIBLE);
            hoverLayout.findViewById(R.id.card_ask_mia).setVisibility(View.VISIBLE);
            ((TextView) hoverLayout.findViewById(R.id.tv_ask_mia_question)).setText(VgTextUtil.getString("title_chatbotFabOption"));
            ((TextView) hoverLayout.findViewById(R.id.tv_ask_mia_title)).setText(VgTextUtil.getString("title_chatbot"));
        } else {
            hoverLayout.findViewById(R.id.card_ask_mia).setVisibility(View.GONE);
        }
        // This request is asynchronous, so the earnings and pay-me-now cards are set only when the
        // reply arrives, after the chatbot card. velocityEnabled decides whether either card can
        // appear.
        Injection.rootInfoRepository(context, retrofit).getRootInfoDetails(new ResponseCallback<RootInfoDetail>() {
            @Override
            public void onSuccess(RootInfoDetail rootInfoDetail) {
                if (rootInfoDetail.velocityEnabled) {
                    fab.setVisibility(View.VISIBLE);
                    setupEarningsHistoryOption(context, hoverLayout, volumesPref, rootInfoDetail);
                    setupPayMeNowOption(hoverLayout, volumesPref);
                } else {
                    hoverLayout.findViewById(R.id.card_earnings_history).setVisibility(View.GONE);
                    hoverLayout.findViewById(R.id.card_pay_me_now).setVisibility(View.GONE);
                }

            }

            // Errors leave the FAB and both velocity cards as they were.
            @Override
            public void onError(ErrorType errorType) {

            }
        });
    }

    /**
     * Edit mode passes the id as a string argument; for example, 42 becomes "42" under
     * arg.next.step.id. The repository and presenter setup is shared with create mode.
     */
    public Fragment nextStepsEditFragment(int nextStepId) {
        NextStepsEditFragment nse = new NextStepsEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg.next.step.id", "" + nextStepId);
        nse.setArguments(bundle);
        return nextStepsCreateOrEditFragment(nse);
    }

    /**
     * Resolves the detail service URL from the orderslist menu, then swaps $ORDER_ID$ for the
     * order number. For example, ".../orders/$ORDER_ID$" with "A100" gives ".../orders/A100".
     * Nothing is caught here, so parsing or URL failures reach the caller.
     */
    public Fragment orderDetailFragment(String orderNumber) throws Exception {
        String forwardUrl = RemoteConfigRepository.getInstance().getString("url_order_tracking");
        BaseMenu menu = homeActivity.getMenuJson().fromJson("orderslist", BaseMenu.class);
        String url = ServiceUtils.baseUrlBuilder(homeActivity, menu.urls.detailServiceUrl);


        OrderDetailFragment ol = new OrderDetailFragment();
        String detailUrl = url.replace("$ORDER_ID$", orderNumber);
        OrderDetailLocalDataSource localDataSource = new OrderDetailLocalDataSource();
        OrderDetailRemoteDataSource remoteDataSource = new OrderDetailRemoteDataSource(homeActivity, detailUrl);
        OrderDetailRepository repository = new OrderDetailRepository(localDataSource, remoteDataSource);
        // The presenter is not kept. Only what its constructor does with the repository and the
        // fragment matters.
        new OrderDetailPresenter(repository, ol, forwardUrl);
        return ol;
    }

    @SuppressLint("RestrictedApi")
    public Fragment newFragment(String tag, MenuJson menuJson) {
        Fragment fragment = null;
        switch (tag) {
            case "nextstep":

                try {

                    // This branch reads its menu from homeActivity, not from the menuJson
                    // argument.
                    NextStepMenu nextStepMenu = homeActivity.getMenuJson().fromJson("nextstep", NextStepMenu.class);
                    // A missing menu or missing urls leaves fragment null. Exceptions are logged
                    // and never rethrown.
                    if (nextStepMenu != null && nextStepMenu.urls != null) {
                        NextStepsFragment nsf = new NextStepsFragment();

                        NextStepsRepository repository = Injection.nextStepsRepository(homeActivity, nextStepMenu.urls);
                        new NextStepsPresenter(repository, nsf);
                        fragment = nsf;
                    }
                } catch (Exception e) {
                    FileManager.logError(e);
                }
                AnalyticsUtils.trackScreen("next_step", homeActivity);
                break;
            case "activitystream":

                // Only this branch and otherapps use the menuJson argument.
                ActivityStreamMenu asMenu = MenuProvider.provideASMenu(menuJson);
                fragment = activityStreamFragment(asMenu);
                break;
            case "otherapps":
                OtherAppsMenu otherAppsMenu;
                // On a parse failure this falls back to an empty OtherAppsMenu, so a fragment is
                // still returned.
                try {
                    otherAppsMenu = menuJson.fromJson("otherapps", OtherAppsMenu.class);
                } catch (IOException e) {
                    otherAppsMenu = new OtherAppsMenu();
                    Log.e("Logger", "Error on parsing the mMenuJson file", e);
                }

                fragment = OtherAppsFragment.newInstance(otherAppsMenu);
                AnalyticsUtils.trackScreen("other_apps", homeActivity);
                break;
            case "orderslist":
                try {
                    BaseMenu menu = homeActivity.getMenuJson().fromJson("orderslist", BaseMenu.class);
                    String url = ServiceUtils.baseUrlBuilder(homeActivity, menu.urls.serviceUrl);

                    // An empty resolved URL yields a null fragment.
                    if (!TextUtils.isEmpty(url)) {
                        OrderListFragment ol = new OrderListFragment();
                        HomeActivity activity = this.homeActivity;

                        // The local orders source is created once, with the first activity, and
                        // then reused. The remote source and repository are rebuilt on each call
                        // with the current URL.
                        if (OrdersLocalDataSource.INSTANCE == null) {
                            OrdersLocalDataSource.INSTANCE = new OrdersLocalDataSource(activity);
                        }

                        OrdersLocalDataSource ordersLocalDataSource = OrdersLocalDataSource.INSTANCE;

                        OrdersRemoteDataSource ordersRemoteDataSource = new OrdersRemoteDataSource(activity, url);
                        OrdersRepository ordersRepository = new OrdersRepository(activity, ordersLocalDataSource, ordersRemoteDataSource);

                        new OrdersPresenter(homeActivity, ordersRepository, ol);
                        fragment = ol;
                    }
                } catch (Exception e) {
                    FileManager.logError(e);
                }
                AnalyticsUtils.trackScreen("orders", homeActivity);
                break;
            case "mysupport":
                MenuJson menuJsonSupport = homeActivity.getMenuJson();
                MySupportMenu mySupportContract;
                // On a parse failure this falls back to an empty menu. The null check on
                // supportUrls also covers a null result from fromJson.
                try {
                    mySupportContract = menuJsonSupport.fromJson("mysupport", MySupportMenu.class);
                } catch (IOException e) {
                    mySupportContract = new MySupportMenu();
                    Log.e("Logger", "Error on parsing the mMenuJson file", e);
                }
                MySupportFragment msf = new MySupportFragment();
                Bundle msBundle = new Bundle();
                msBundle.putParcelable("extra.object", mySupportContract);
                msf.setArguments(msBundle);
                RestService restService = homeActivity.getRestService();
                MySupportMenu.Url supportUrls = mySupportContract == null ? null : mySupportContract.urls;
                // All three support objects are created only once. Later calls reuse them, so the
                // rest service and URLs from the first call stay in effect.
                if (MySupportLocalDataSource.INSTANCE == null) {
                    MySupportLocalDataSource.INSTANCE = new MySupportLocalDataSource(homeActivity);
                }
                MySupportDataSource supportLocalSource = MySupportLocalDataSource.INSTANCE;
                if (MySupportRemoteDataSource.INSTANCE == null) {
                    MySupportRemoteDataSource.INSTANCE = new MySupportRemoteDataSource(restService, supportUrls);
                }
                MySupportDataSource supportRemoteSource = MySupportRemoteDataSource.INSTANCE;
                if (MySupportRepository.INSTANCE == null) {
                    MySupportRepository.INSTANCE = new MySupportRepository(supportLocalSource, supportRemoteSource);
                }
                MySupportRepository mySupportRepository = MySupportRepository.INSTANCE;
                new MySupportPresenter(mySupportRepository, msf);
                AnalyticsUtils.trackScreen("my_support", homeActivity);
                fragment = msf;
                break;
            case "feedback":
                fragment = WebViewUtils.getFabWebViewFragment(homeActivity,
                        ServiceUtils.resolveBaseParams(homeActivity, "url_feedback"));
                AnalyticsUtils.trackScreen("feedback", homeActivity);
                break;
            case "connect":
                // The two toggle names are used as they stand. Only when both are enabled does the
                // account type matter.
                boolean isProfileEdit = FeatureToggleUtils.isEnabled("cx10_7740");
                boolean isVeraLinkEnabled = FeatureToggleUtils.isEnabled("cx10_7367");

                if (isProfileEdit && isVeraLinkEnabled) {
                    String builderType = VolumesSharedPreferences
                            .getBusinessBuilderType(VolumesSharedPreferences.getVolumesPreferences(homeActivity));

                    // A "parent" builder type gets the web view. Any other type gets the
                    // account-type change screen, which this path does not track.
                    if (builderType.equals("parent")) {
                        fragment = showVeraLinkScreen();
                    } else {
                        fragment = ChangeAccountTypeFragment.INSTANCE.newInstance();
                    }
                } else {
                    fragment = showVeraLinkScreen();
                }
                break;
            case "inbox":
                fragment = messageCenterFragment();
                AnalyticsUtils.trackScreen("message_center", homeActivity);
                break;
            // A Java switch matches by value regardless of case order, so passcode and
            // selectmarket are still reached. Any other tag leaves fragment null.
            default:
                break;
            case "passcode":
                fragment = new PasscodeSettingsFragment();
                AnalyticsUtils.trackScreen("passcode", homeActivity);
                break;
            case "selectmarket":
                fragment = new MarketsListFragment();
                AnalyticsUtils.trackScreen("select_market", homeActivity);
                break;
        }

        return fragment;
    }

    /**
     * Create mode sets no arguments, so the fragment receives no next-step id.
     */
    public Fragment nextStepsCreateFragment() {
        NextStepsEditFragment nse = new NextStepsEditFragment();
        return nextStepsCreateOrEditFragment(nse);
    }

    /**
     * Any menu failure is swallowed and urls stays null, which is then passed to the repository
     * factory. Both create and edit modes pass through here.
     */
    public final Fragment nextStepsCreateOrEditFragment(NextStepsEditFragment nse) {
        NextStepMenu.Urls urls = null;

        try {
            NextStepMenu nextStepMenu = homeActivity.getMenuJson().fromJson("nextstep", NextStepMenu.class);
            urls = nextStepMenu.urls;

        } catch (Exception ex) {
            // Ignore
        }

        NextStepsRepository repository = Injection.nextStepsRepository(homeActivity, urls);

        new NextStepsEditPresenter(repository, nse);
        return nse;
    }

    /**
     * A null menu gives the repository null URLs rather than failing.
     */
    public Fragment activityStreamFragment(ActivityStreamMenu menu) {
        ActivityStreamFragment fragment = new ActivityStreamFragment();
        new ActivityStreamPresenter(
                Injection.activityStreamRepository(homeActivity, homeActivity.getRestService(), menu != null ? menu.urls : null),
                fragment);

        return fragment;
    }

    /**
     * The inbox local source and repository are created once and shared by every inbox fragment
     * built later.
     */
    public Fragment messageCenterFragment() {
        InboxFragment fragment = new InboxFragment();
        if (InboxLocalDataSource.INSTANCE == null) {
            InboxLocalDataSource.INSTANCE = new InboxLocalDataSource();
        }
        InboxDataSource localSource = InboxLocalDataSource.INSTANCE;
        if (InboxRepository.INSTANCE == null) {
            InboxRepository.INSTANCE = new InboxRepository(localSource);
        }
        InboxRepository repository = InboxRepository.INSTANCE;
        new InboxPresenter(repository, fragment);
        return fragment;
    }

    /**
     * The card shows only when the remote flag and the local preference are both true, and is
     * hidden otherwise. Its label is filled only when it shows.
     */
    public final void setupPayMeNowOption(View hoverLayout, SharedPreferences volumesPref) {
        boolean hasPayMeNow = RemoteConfigRepository.getInstance().getBoolean("has_pay_me_now")
                && volumesPref.getBoolean("pay.me.now.enabled", false);

        hoverLayout.findViewById(R.id.card_pay_me_now).
                setVisibility(hasPayMeNow ? View.VISIBLE : View.GONE);
        if (hasPayMeNow) {
            ((TextView) hoverLayout.findViewById(R.id.tv_pay_me_now_value))
                    .setText(VgTextUtil.getString("title_payMeNow"));
        }
    }

    /**
     * The card is shown unconditionally here, because the caller checks velocityEnabled. The month
     * comes from the stored default period, which is "" if unset, and replaces "[month]" in the
     * title. For example, if getVGGraphMonth returns "March", "View [month] earnings" becomes
     * "View March earnings".
     */
    public final void setupEarningsHistoryOption(Context context, View hoverLayout,
                                                 SharedPreferences volumesPref, RootInfoDetail rootInfoDetail) {
        hoverLayout.findViewById(R.id.card_earnings_history).setVisibility(View.VISIBLE);
        ((TextView) hoverLayout.findViewById(R.id.tv_earnings_value))
                .setText(rootInfoDetail.earningsTotalLabel);
        String month = GraphUtils.getVGGraphMonth(context,
                volumesPref.getString("defaultAvailablePeriod", ""));
        String viwMonthEarningsTitle = VgTextUtil.getString("title_payMeViewMonthEarnings").
                replace("[month]", month);
        ((TextView) hoverLayout.findViewById(R.id.tv_earnings_label)).setText(viwMonthEarningsTitle);
    }

    /**
     * Like viewPayment and viewAskMia, this flips the hover tag (normally closing the open menu),
     * animates, launches the screen and tracks the tap. The tag must already hold a Boolean.
     */
    public void viewEarningsHistory(Activity activity, FloatingActionButton fab,
                                    final View hoverLayout, final View fadeLayout) {
        hoverLayout.setTag(!((boolean) hoverLayout.getTag()));
        AnimationsUtils.onFabClickAnimation((boolean) hoverLayout.getTag(),
                activity, fab, fadeLayout, hoverLayout);
        activity.startActivity(new Intent(activity, MonthHistoryGraphActivity.class));
        AnalyticsUtils.trackScreen("earnings_history", activity);
        AnalyticsUtils.trackTapHoverButtonEvent(activity,
                "earnings_history");
    }

    public void viewPayment(Activity activity, FloatingActionButton fab,
                            final View hoverLayout, final View fadeLayout, int requestCode) {
        hoverLayout.setTag(!((boolean) hoverLayout.getTag()));
        AnimationsUtils.onFabClickAnimation((boolean) hoverLayout.getTag(),
                activity, fab, fadeLayout, hoverLayout);
        // The request code is passed through, so the result comes back to the calling activity's
        // onActivityResult.
        activity.startActivityForResult(PayMePageActivity.makeIntent(activity, "hover"),
                requestCode);
        AnalyticsUtils.trackScreen("pay_me", activity);
        AnalyticsUtils.trackTapHoverButtonEvent(activity,
                "pay_me");
    }

    public void viewAskMia(Activity activity, FloatingActionButton fab,
                           final View hoverLayout, final View fadeLayout) {
        hoverLayout.setTag(!((boolean) hoverLayout.getTag()));
        AnimationsUtils.onFabClickAnimation((boolean) hoverLayout.getTag(),
                activity, fab, fadeLayout, hoverLayout);
        activity.startActivity(new Intent(activity, ChatBotActivity.class));
        AnalyticsUtils.trackScreen("chatbot", activity);
        AnalyticsUtils.trackTapHoverButtonEvent(activity, "chatbot");
        // Records an additional event with its source marked as the hover button.
        Bundle bundle = new Bundle();
        bundle.putString("source", "hover_button");
        AnalyticsUtils.trackEvent("open_chatbot", activity, bundle);
    }

    @SuppressLint("RestrictedApi")
    public final Fragment showVeraLinkScreen() {
        String url = ServiceUtils.getUrl("url_bradetro_connect");
        final String webViewUrl;
        webViewUrl = ServiceUtils.getBradeTroEmbedUrl(homeActivity, url);

        // Build fragment
        Fragment fragment = new NonFabWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", webViewUrl);
        fragment.setArguments(args);
        homeActivity.hoverFab.setVisibility(View.GONE);

        // Report
        AnalyticsUtils.trackScreen("connect", homeActivity);
        return fragment;
    }
}
