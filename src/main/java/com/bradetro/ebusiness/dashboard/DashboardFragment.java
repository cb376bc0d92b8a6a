/*
 * Drives the home dashboard screen: the profile photo, the "my why" and roadmap texts, three
 * volume donuts, a scorecard list, activity stream summary badges and an unread inbox count.
 * onResume calls requestDashboard. When the five-minute cache is fresh it reuses the dashboard
 * saved in the office database; otherwise it enqueues a network request whose requestCallback
 * saves the result and hands it to initializeDashboard, or falls back to the saved copy or an
 * error view. The activity stream summary is fetched through RxJava with this fragment as the
 * Observer, and is then shown from the database. Local broadcasts from profile editing and image
 * upload patch the text and photo in place.
 */
package com.bradetro.ebusiness.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activitystream.ASSummaryErrorHandler;
import com.bradetro.ebusiness.activitystream.ASSummarySaver;
import com.bradetro.ebusiness.activitystream.summary.SummaryAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.data.source.ActivityStreamRepository;
import com.bradetro.ebusiness.data.source.EbusinessCallback;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.Dashboard;
import com.bradetro.ebusiness.model.GroupItems;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.model.menu.DashboardMenu;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.profile.EditProfileFragment;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.BezelImageView;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.notification.NotificationsActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.GraphUtils;
import com.bradetro.ebusiness.util.MenuProvider;
import com.bradetro.ebusiness.util.ServiceCallbacks;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.urbanairship.messagecenter.MessageCenter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements SummaryAdapter.CategoryCallback so the summary badges can save and load categories
 * and filters through activityStreamRepository. Implements Observer to receive the activity stream
 * summary request started in getASSummary.
 */
public class DashboardFragment extends BaseFragment
    implements SummaryAdapter.CategoryCallback, Observer {
  /**
   * Cache key for the activity stream summary's five-minute expiry check, kept apart from the
   * dashboard key so the two data sets expire independently.
   */
  private static final String MEMORY_TAG_METAS = "as_meta_dada";
  private static final String MEMORY_TAG_DASHBOARD = "dashboard";
  /**
   * First read from the arguments in onAttach, then replaced in onCreateView by a menu built from
   * the injected mMenuJson. Its urls.serviceUrl and track feed requestDashboard and getTrackPage.
   */
  public DashboardMenu dashboardMenu;
  public ActivityStreamMenu asMenu;
  public String serviceUrl;
  /**
   * Refreshed on every onResume before requestDashboard runs. It decides whether the navigator
   * title gets a business builder suffix and whether the grace period line is filled in.
   */
  public boolean isAccountParent;
  /**
   * Taken from the arguments, but forced to false in onCreateView when there is no activity stream
   * menu, so the badge section stays hidden.
   */
  public boolean isActivityStreamEnable;
  public boolean isInboxEnable;
  public ScoreCardAdapter mScoreCardAdapter;
  public SummaryAdapter mSummaryAdapter;
  /**
   * The dashboard currently shown. Both broadcast receivers and loadProfileImage read its
   * photoURL, so they rely on initializeDashboard having run at least once.
   */
  public Dashboard mDashboard;
  @BindView(R.id.IconLoadingIndicator)
  public ProgressBar mImageLoadingIndicator;
  @BindColor(R.color.outer_progress_color)
  public int outerProgressColor;
  @BindView(R.id.donut_1)
  public DashboardDonutProgress progressBar1;
  @BindView(R.id.donut_2)
  public DashboardDonutProgress progressBar2;
  @BindView(R.id.donut_3)
  public DashboardDonutProgress progressBar3;
  @BindView(R.id.tv_vg_title)
  public TextView navigatorTitle;
  @BindView(R.id.tv_my_why_title)
  public TextView titleTv;
  @BindView(R.id.roadmapImage)
  public ImageView roadMapImage;
  @BindView(R.id.myWhy)
  public TextView messageMyWhyTv;
  @BindView(R.id.tv_roadMap_title)
  public TextView roadMapToSuccessTv;
  @BindView(R.id.roadMapToSuccess)
  public TextView messageRoadMapTv;
  /**
   * Holds the summary request from getASSummary so onDestroy can cancel delivery to this fragment.
   */
  public Subscription mSubscription;
  @Inject
  public EbizPreferences mPreferences;
  public EditProfileFragment.OnImageChangeListener mOnImageChangeListener;
  @Inject
  public MenuJson mMenuJson;
  /**
   * Handles the "editProfile" broadcast registered in onCreateView.
   */
  public final BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      Bundle extras = intent.getExtras();

      // The "my why" text arrives in the broadcast, so it is shown at once without waiting for a
      // new dashboard.
      String myWhy = extras.getString("myWhy");
      messageMyWhyTv.setText(myWhy);

      // NO_CACHE together with invalidate=true makes Picasso fetch the possibly replaced photo
      // again instead of reusing its memory copy.
      loadProfileImage(true, mDashboard.photoURL, MemoryPolicy.NO_CACHE);

      // A roadmap edit shows an ellipsis placeholder while requestDashboard refreshes the text.
      // Within the five-minute cache window, and without RELOAD, that refresh uses the saved
      // dashboard rather than the network.
      if (extras.getBoolean("roadmapEdited")) {
        messageRoadMapTv.setText(R.string.ellipsis);
        requestDashboard();
      }
    }
  };

  /**
   * Handles the "ImageUploadIntentServiceReceiver" broadcast. It reloads the photo only when the
   * upload reported result=true and supplied a non-empty url.
   */
  public final BroadcastReceiver mReceiverUpdateImage = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getBooleanExtra("result", false)) {
        final String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
          // Assigned before loading because loadProfileImage invalidates whatever
          // mDashboard.photoURL holds, so the cached entry for the new URL is dropped.
          mDashboard.photoURL = url;
          loadProfileImage(true, url, MemoryPolicy.NO_CACHE);
        }
      }
    }
  };
  @BindView(R.id.dashboard_error_view)
  public LinearLayout errorView;
  @BindView(R.id.relative_layout_progress)
  public RelativeLayout mProgressLayout;
  @BindView(R.id.tv_scorecard_title)
  public TextView tvScoredcardTitle;
  @BindView(R.id.tv_month)
  public TextView tvMonth;
  @BindView(R.id.rv_as_badge)
  public RecyclerView rvAsSummary;
  @BindView(R.id.rv_score_card)
  public RecyclerView rvScoreCard;
  @BindView(R.id.tv_grace_period)
  public TextView tvGracePeriod;
  @BindView(R.id.scorecard_section)
  public LinearLayout llScorecardSection;
  @BindView(R.id.llVgGraphs)
  public RelativeLayout rlVgGraphs;
  @BindView(R.id.rl_my_why)
  public RelativeLayout rlMyWhy;
  @BindView(R.id.rl_roadmap)
  public RelativeLayout rlRoadmap;
  @BindView(R.id.ll_as_badges)
  public LinearLayout llActivityStreamBadges;
  @BindView(R.id.ll_message_center)
  public LinearLayout llInbox;
  @BindView(R.id.imageProfile)
  public BezelImageView profileImage;
  /**
   * True shows year-over-year scorecard data and false shows goal data. toggleScoreCard flips it
   * and initializeDashboard passes it to the adapter.
   */
  public boolean isScoreCardYoy = true;
  @BindView(R.id.tv_message_count)
  public TextView tvMessageCount;
  public Unbinder unbinder;
  /**
   * Created in onCreateView only when asMenu is non-null. Otherwise stays null, and the category
   * and filter methods do nothing.
   */
  public ActivityStreamRepository activityStreamRepository;

  /**
   * Builds the argument bundle that onAttach reads back. The keys "extra.object", "as_menu_extra",
   * "isActivityStreamEnable" and "isInboxEnable" must match on both sides.
   */
  public static DashboardFragment newInstance(MenuJson menuJson, boolean isActivityStreamEnable,
      boolean isInboxEnable) {
    Bundle bundle = new Bundle();
    DashboardMenu menu = MenuProvider.provideDashboardMenu(menuJson);
    bundle.putParcelable("extra.object", menu);
    bundle.putParcelable("as_menu_extra", MenuProvider.provideASMenu(menuJson));
    bundle.putBoolean("isActivityStreamEnable", isActivityStreamEnable);
    bundle.putBoolean("isInboxEnable", isInboxEnable);
    DashboardFragment fragment = new DashboardFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  /**
   * Bound to both the refresh image and the refresh text in the error view. It swaps the error
   * view for the progress layout before requesting again.
   */
  @OnClick({R.id.refresh_image, R.id.refresh_message})
  public void callRefreshRequest() {
    errorView.setVisibility(View.GONE);
    mProgressLayout.setVisibility(View.VISIBLE);
    requestDashboard();
  }
  /**
   * Receives the dashboard response. On success it saves the result and renders it; on an HTTP
   * error or a transport failure it falls back to the dashboard saved in the database, and shows
   * the error view only when nothing is saved.
   */
  public final Callback<Dashboard> requestCallback = new Callback<Dashboard>() {
    @Override
    public void onResponse(Call<Dashboard> call, Response<Dashboard> response) {
      if (response.isSuccessful()) {
        Dashboard dashboard = response.body();
        if (dashboard != null) {
          // Tags the dashboard cache under MEMORY_TAG_DASHBOARD, the same key requestDashboard
          // checks against its five-minute window.
          SafeParcelWriter.setCacheKey(requireContext(), MEMORY_TAG_DASHBOARD);
          getOfficeHelper().saveDashboard(dashboard);
          //Save account type and business builder flags
          VolumesSharedPreferences.setBusinessBuilderParams(
              VolumesSharedPreferences.getVolumesPreferences(requireContext()),
              dashboard.isParent ? "parent"
                  : dashboard.isBB ? "businessBuilder" : "businessBuilderTE", dashboard.hasBB,
              dashboard.hasTEBB);
          // Runs after the business builder parameters are stored, because initializeDashboard and
          // sendSettingsBroadcast read that type back. The stored type is "parent" when isParent
          // is set, else "businessBuilder" when isBB is set, else "businessBuilderTE"; for
          // example, isParent=false and isBB=false stores "businessBuilderTE".
          initializeDashboard(dashboard);
          messageRoadMapTv.setText(dashboard.roadmap);
          roadMapImage.setImageDrawable(getRankImage(dashboard.roadmapTitle));
        }
        // A successful response with an empty body leaves the current screen unchanged and only
        // removes the progress layout.
        hideLoadingIndicator();
      } else {
        // A non-2xx response is treated like a failure: the last saved dashboard is shown if there
        // is one.
        Dashboard dashboard = getOfficeHelper().getDashboard();
        if (dashboard == null) {
          ((TextView) errorView.findViewById(R.id.connection_message)).setText(
              VgTextUtil.getString("description_dashboardError"));
          ((TextView) errorView.findViewById(R.id.refresh_message)).setText(
              LocalizeStringUtils.getString("action_tapToRefresh"));
          errorView.setVisibility(View.VISIBLE);
          // Raises the error view above its siblings so it is not covered by dashboard content in
          // the same parent.
          errorView.bringToFront();
        } else {
          initializeDashboard(dashboard);
        }
        hideLoadingIndicator();
      }
    }

    @Override
    public void onFailure(Call<Dashboard> call, Throwable error) {
      // Same fallback as the HTTP error branch, after logging the throwable.
      FileManager.logFailure(error);
      Dashboard dashboard = getOfficeHelper().getDashboard();
      if (dashboard == null) {
        ((TextView) errorView.findViewById(R.id.connection_message)).setText(
            VgTextUtil.getString("description_dashboardError"));
        ((TextView) errorView.findViewById(R.id.refresh_message)).setText(
            LocalizeStringUtils.getString("action_tapToRefresh"));
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
      } else {
        initializeDashboard(dashboard);
      }
      hideLoadingIndicator();
    }
  };

  /**
   * Sets the inherited callback field that requestDashboard enqueues. It is built from
   * requestCallback by the base class's getRequestCallback, so it must be set before onResume
   * triggers the first request.
   */
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    callback = getRequestCallback(requestCallback);
    updateMessageCount();
  }

  /**
   * Reads the arguments that newInstance wrote. requireArguments throws if the fragment was
   * created without them.
   */
  public void onAttach(Context context) {
    super.onAttach(context);
    EBusinessApplication.instance.component().inject(this);
    Bundle bundle = requireArguments();
    dashboardMenu = bundle.getParcelable("extra.object");
    asMenu = bundle.getParcelable("as_menu_extra");
    isActivityStreamEnable = bundle.getBoolean("isActivityStreamEnable", false);
    isInboxEnable = bundle.getBoolean("isInboxEnable", false);
  }

  /**
   * Called after the summary stream ends, including after an error that onErrorReturn turned into
   * a value. The section is then rebuilt from what ASSummarySaver stored in the database.
   */
  @Override public void onCompleted() {
    updateAsSummarySection();
  }

  @Override public void onError(Throwable e) {
  }

  /**
   * The response itself is not used here. ASSummarySaver has already stored it, and onCompleted
   * does the rendering.
   */
  @Override public void onNext(Object o) {
    AsSummary.Response metaResponse = (AsSummary.Response) o;
    onNext();
  }

  /**
   * Injection runs before super.onCreate as well as in onAttach. The options menu is enabled so
   * the notifications action appears.
   */
  public void onCreate(Bundle savedInstanceState) {
    EBusinessApplication.instance.component().inject(this);
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_dashboard, menu);
    MenuItem item = menu.findItem(R.id.action_show_notifications);
    item.setTitle(VgTextUtil.getString(""));
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Both receivers are registered here and removed in onDestroyView.
    LocalBroadcastManager.getInstance(requireContext())
        .registerReceiver(mUpdateUIReceiver, new IntentFilter("editProfile"));
    LocalBroadcastManager.getInstance(requireContext())
        .registerReceiver(mReceiverUpdateImage,
            new IntentFilter("ImageUploadIntentServiceReceiver"));
    View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // Kept hidden until initializeDashboard has data, which makes it visible again.
    this.navigatorTitle.setVisibility(View.GONE);
    updateNavigatorTitle();
    TextView tvAsTitle = rootView.findViewById(R.id.tv_as_badge);
    tvAsTitle.setText(VgTextUtil.getString("title_dashboarActivityStream"));
    TextView tvInboxTitle = rootView.findViewById(R.id.tv_inbox_title);
    tvInboxTitle.setText(VgTextUtil.getString("title_dashboardInbox"));
    TextView tvScorecardTitle = rootView.findViewById(R.id.tv_scorecard_title);
    tvScorecardTitle.setText(VgTextUtil.getString("title_dashboardVgScorecard"));
    TextView tvYoySelector = rootView.findViewById(R.id.tv_yoy_selector);
    tvYoySelector.setText(VgTextUtil.getString("title_dashboardVgYoy"));
    TextView tvGoalSelector = rootView.findViewById(R.id.tv_goal_selector);
    tvGoalSelector.setText(VgTextUtil.getString("title_dashboardVgGoal").toUpperCase());
    // Overrides the menu from the arguments with one built from the injected menu JSON. serviceUrl
    // is null when either the menu or its urls are missing.
    dashboardMenu = MenuProvider.provideDashboardMenu(mMenuJson);
    serviceUrl =
        dashboardMenu != null && dashboardMenu.urls != null ? dashboardMenu.urls.serviceUrl : null;
    // Fallback when no service URL is found: read the language and country from the app's settings
    // preferences, using the application instance if the activity is gone.
    if (serviceUrl == null) {
      Context context = getActivity();
      SharedPreferences sharedPref;
      if (context != null) {
        sharedPref =
            context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
      } else {
        sharedPref = EBusinessApplication.instance.getSharedPreferences(
            "com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
      }
      // The menu JSON is re-parsed only when the remote config flag "dashboard_url_fix" is on. The
      // locale key is language and country joined by an underscore, "en_US" with the defaults.
      if (RemoteConfigRepository.getInstance().getBoolean("dashboard_url_fix")) {
        try {
          mMenuJson.parseJsonFile("", sharedPref.getString("language.code", "en")
              + "_"
              + sharedPref.getString("country.code", "US"));
          dashboardMenu = MenuProvider.provideDashboardMenu(mMenuJson);
          serviceUrl = dashboardMenu != null && dashboardMenu.urls != null
              ? dashboardMenu.urls.serviceUrl : null;
        } catch (IOException e) {
          // A failed parse leaves serviceUrl null, and later requests are built from that null
          // value.
          e.printStackTrace();
        }
      }
    }

    // Without an activity stream menu the feature is switched off. Otherwise the repository is
    // built from the activity's REST service and the menu's URLs, which requires the host activity
    // to implement ServiceCallbacks.
    if (asMenu == null) {
      isActivityStreamEnable = false;
    } else {
      activityStreamRepository =
          Injection.activityStreamRepository(requireContext(), ((ServiceCallbacks) requireActivity()).getRestService(),
              asMenu.urls);
    }
    LinearLayoutManager llDonutManager = new LinearLayoutManager(getActivity(),
        LinearLayoutManager.HORIZONTAL, false);
    LinearLayoutManager llSummaryBadgesManager =
        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    rvScoreCard.setLayoutManager(llDonutManager);
    rvScoreCard.setHasFixedSize(false);
    rvAsSummary.setLayoutManager(llSummaryBadgesManager);
    rvAsSummary.setHasFixedSize(true);
    mScoreCardAdapter = new ScoreCardAdapter(getActivity());
    String feedTitle = VgTextUtil.getString("title_dashboardActivityStreamFeed");
    mSummaryAdapter =
        new SummaryAdapter(feedTitle, this);
    rvAsSummary.setAdapter(mSummaryAdapter);
    rvScoreCard.setAdapter(mScoreCardAdapter);
    // Sets the initial visibility from the flags. updateAsSummarySection later hides the badges
    // again when there is no summary data.
    llActivityStreamBadges.setVisibility(isActivityStreamEnable ? View.VISIBLE : View.GONE);
    llInbox.setVisibility(isInboxEnable ? View.VISIBLE : View.GONE);
    return rootView;
  }

  /**
   * Cancels a pending summary delivery so onCompleted cannot touch this fragment after it is
   * destroyed.
   */
  public void onDestroy() {
    super.onDestroy();
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
  }

  /**
   * Unregisters the two receivers registered in onCreateView. It also unbinds ButterKnife, which
   * nulls the bound views; this is why the image callbacks check the indicator for null.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mUpdateUIReceiver);
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiverUpdateImage);
    unbinder.unbind();
  }

  /**
   * Opens the notifications screen with a fade-in when the fragment is still attached. It always
   * returns the base class result.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_show_notifications) {
      if (getContext() != null) {
        startActivity(NotificationsActivity.makeIntent(getContext()));
        getActivity().overridePendingTransition(android.R.anim.fade_in, 0);
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Re-checks the parent account state on every return to the screen, then requests the dashboard.
   * The request still respects the five-minute cache.
   */
  public void onResume() {
    super.onResume();
    isAccountParent = AccountUtils.isAccountParent(requireActivity());
    requestDashboard();
  }

  /**
   * Tapping "my why" or the roadmap opens profile editing and records the "edit_profile" screen.
   * Tapping the graphs opens the downline, passing the graph layout. Both work only when the host
   * is a HomeActivity.
   */
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View.OnClickListener viewClickListener = v -> {
      if (getActivity() instanceof HomeActivity) {
        ((HomeActivity) getActivity()).openEditProfile();
        AnalyticsUtils.trackScreen("edit_profile", getActivity());
      }
    };
    rlMyWhy.setOnClickListener(viewClickListener);
    rlRoadmap.setOnClickListener(viewClickListener);
    rlVgGraphs.setOnClickListener(v -> {
      if (getActivity() instanceof HomeActivity) {
        ((HomeActivity) getActivity()).openDownLine(rlVgGraphs);
      }
    });
  }

  /**
   * Shows the loading spinner and the profile view, then loads photoURL into the profile view
   * through Picasso, with an error image if loading fails. The spinner is hidden on either
   * outcome.
   */
  public final void loadProfileImage(boolean invalidate, String photoURL, MemoryPolicy memoryPolicy) {
    // Invalidation targets mDashboard.photoURL rather than the photoURL argument, so callers that
    // pass a new URL set mDashboard.photoURL first.
    if (invalidate) {
      Picasso.with(getActivity()).invalidate(mDashboard.photoURL);
    }
    mImageLoadingIndicator.setVisibility(View.VISIBLE);
    profileImage.setVisibility(View.VISIBLE);
    RequestCreator requestCreator = Picasso.with(getActivity()).load(photoURL);
    requestCreator.error(R.drawable.default_image_error);
    // Null keeps Picasso's default memory caching, which is what the first render from
    // initializeDashboard uses.
    if (memoryPolicy != null) {
      requestCreator.memoryPolicy(memoryPolicy);
    }
    requestCreator.into(profileImage, new com.squareup.picasso.Callback() {
      @Override
      public void onSuccess() {
        // The view may already be unbound when Picasso calls back, so the field is checked before
        // use.
        if (mImageLoadingIndicator != null) {
          mImageLoadingIndicator.setVisibility(View.GONE);
        }
      }

      @Override
      public void onError() {
        if (mImageLoadingIndicator != null) {
          mImageLoadingIndicator.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Chooses between network and saved data. The network is used only when the "RELOAD" argument is
   * true or the dashboard cache key is older than five minutes; otherwise the saved dashboard is
   * rendered at once.
   */
  public void requestDashboard() {
    updateNavigatorTitle();
    boolean forceReload =
        getArguments() != null && getArguments().getBoolean("RELOAD");
    boolean expiredCache = SafeParcelWriter.isCacheExpired(requireActivity(), MEMORY_TAG_DASHBOARD,
        CachePreferences.CacheTime.MINUTE, 5);
    if (forceReload || expiredCache) {
      String fullURL = ServiceUtils.getFullUrlByAccount(getActivity(), serviceUrl);
      mProgressLayout.setVisibility(View.VISIBLE);
      Call<Dashboard> call = ((ServiceCallbacks) requireActivity()).getRestService().getDashboard(fullURL);
      // The response reaches requestCallback through the callback set in onActivityCreated.
      call.enqueue(callback);
      //Updates the As Summary Module
      expiredCache = SafeParcelWriter.isCacheExpired(requireActivity(), MEMORY_TAG_METAS,
          CachePreferences.CacheTime.MINUTE, 5);
      // Fetches the summary only when its own five-minute key has expired and the summary URL is
      // present; otherwise redraws the badges from the database.
      if (expiredCache && (asMenu != null && asMenu.urls != null && !TextUtils.isEmpty(
          asMenu.urls.summaryUrl))) {
        getASSummary();
      } else {
        updateAsSummarySection();
      }
    } else {
      // Cache path. initializeDashboard returns early when nothing has been saved, leaving the
      // current screen in place.
      Dashboard dashboard = getOfficeHelper().getDashboard();
      initializeDashboard(dashboard);
      hideLoadingIndicator();
    }
  }

  public void onNext() {
  }

  /**
   * Renders one dashboard into every section and records it in mDashboard. A null dashboard is
   * ignored.
   */
  public final void initializeDashboard(Dashboard dashboard) {
    if (dashboard == null) return;
    mDashboard = dashboard;
    String businessBuilderType = VolumesSharedPreferences.getBusinessBuilderType(
        VolumesSharedPreferences.getVolumesPreferences(requireContext()));
    // For parent accounts the photo URL is also stored as the parent photo, and the listener is
    // told the image changed.
    if ("parent".equals(businessBuilderType)) {
      mPreferences.setUserParentPhoto(mDashboard.photoURL);
      if (mOnImageChangeListener != null) {
        mOnImageChangeListener.onImageChange();
      }
    }
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
    String subRank = dashboard.subRank;
    Context context = getActivity();
    PersistentSharedPreferences.readUserId(context);
    final Set<String> mMarkets = new HashSet<>();
    SharedPreferences prefs =
        context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
    mMarkets.add(prefs.getString("market.code", ""));
    mMarkets.add(subRank);
    // subRank must be a decimal integer string, since parseInt throws on anything else.
    int intMarket = Integer.parseInt(subRank);
    boolean differentSubRank = (PersistentSharedPreferences.getUserSubRank(getActivity()) != intMarket);
    // A positive sub rank that differs from the stored one is written to default preferences as
    // "userSubRank", and the drawer items are rebuilt. A value of 0 or below never replaces the
    // stored rank.
    if (intMarket > 0 && differentSubRank) {
      SharedPreferences preferences =
          PreferenceManager.getDefaultSharedPreferences(getActivity());
      SharedPreferences.Editor editor = preferences.edit();
      editor.putInt("userSubRank", intMarket);
      // commit writes synchronously, so the drawer reads the new rank in updateItems right after.
      editor.commit();
      NavigationDrawerFragment fragment = (NavigationDrawerFragment) getActivity()
          .getSupportFragmentManager()
          .findFragmentById(R.id.navigation_drawer);
      if (fragment != null) {
        fragment.updateItems();
      }
    }
    // The legal corner is refreshed on every render, whether or not the sub rank changed.
    NavigationDrawerFragment fragment =
        (NavigationDrawerFragment) getActivity().getSupportFragmentManager()
            .findFragmentById(R.id.navigation_drawer);
    if (fragment != null) {
      fragment.updateLegalCorner();
    }
    if (this.navigatorTitle != null) {
      this.navigatorTitle.setVisibility(View.VISIBLE);
    }
    String myWhyTitle = VgTextUtil.getString("title_dashboardVgMyWhy");
    String myWhyHint = VgTextUtil.getString("description_dashboardMyWhyPlaceholder");
    if (this.titleTv != null) {
      this.titleTv.setText(myWhyTitle);
    }
    if (this.messageMyWhyTv != null) {
      this.messageMyWhyTv.setText(mDashboard.myWhy);
      this.messageMyWhyTv.setHint(myWhyHint);
    }
    loadProfileImage(false, mDashboard.photoURL, null);
    String roadMapTitle = VgTextUtil.getString("title_dashboardVgRoadmap");
    if (this.messageRoadMapTv != null) {
      this.messageRoadMapTv.setText(mDashboard.roadmap);
    }
    if (this.roadMapToSuccessTv != null) {
      this.roadMapToSuccessTv.setText(roadMapTitle);
    }
    roadMapImage.setImageDrawable(getRankImage(mDashboard.roadmapTitle));
    // Builds "<grace label>: <status>" with the status uppercased. For example, graceUsed "Y"
    // gives the used label; any other value, including null, gives the not-used label.
    if (isAccountParent) {
      String grace = VgTextUtil.getString("title_dashboardVgGrace") + ": ";
      if ("Y".equals(mDashboard.graceUsed)) {
        grace += VgTextUtil.getString("title_dashboardVgUsed")
            .toUpperCase();
      } else {
        grace += VgTextUtil.getString("title_dashboardVgNotUsed")
            .toUpperCase();
      }
      tvGracePeriod.setText(grace);
    }
    boolean isVelocityEnable = VolumesSharedPreferences.isVelocityEnabled(
        VolumesSharedPreferences.getVolumesPreferences(getContext()));
    // The line is shown only for parent accounts without velocity. For other accounts the text set
    // above stays hidden.
    tvGracePeriod.setVisibility(isAccountParent && !isVelocityEnable ? View.VISIBLE : View.GONE);
    ArrayList<Dashboard.Volume> volumeArrayList =
        new ArrayList<>(mDashboard.getVolume());
    // The donuts are filled only when there are at least three volumes; only the first three are
    // used, in order.
    if (volumeArrayList.size() > 2) {
      String period = mDashboard.period;
      Calendar calendar = Calendar.getInstance();
      float progress = 100;
      // The time marker stays at 100 unless the period is empty or matches the current "yyyy/MM".
      // For the current month it is the share of the month elapsed: on day 15 of a 30-day month,
      // 15 / 30 × 100 = 50.
      if (TextUtils.isEmpty(period) || SafeParcelWriter.getDateFormat("yyyy/MM")
          .format(calendar.getTime())
          .equals(period)) {
        int maximumDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        float percent = (currentDayOfMonth / (float) maximumDayOfMonth) * 100;
        progress = percent;
      }
      String volumesGraphMonth = GraphUtils.getVGGraphMonth(getContext(), mDashboard.period);
      tvMonth.setText(volumesGraphMonth);
      setUpVolumesGraph(progressBar1, volumeArrayList.get(0), progress);
      setUpVolumesGraph(progressBar2, volumeArrayList.get(1), progress);
      setUpVolumesGraph(progressBar3, volumeArrayList.get(2), progress);
    }
    // With no metrics, both the scorecard title and its section are hidden; nothing here shows
    // them again for later dashboards.
    if (mDashboard.getMetric() != null && !mDashboard.getMetric()
        .isEmpty()) {
      mScoreCardAdapter.setData(mDashboard, isScoreCardYoy);
    } else {
      tvScoredcardTitle.setVisibility(View.GONE);
      llScorecardSection.setVisibility(View.GONE);
    }
    updateAsSummarySection();
    // Runs last, after the business builder type saved by requestCallback is available.
    sendSettingsBroadcast();
  }

  /**
   * For any stored type other than "parent", broadcasts "updateSettingsReceiver" with
   * hasDifferentAccount=true; parent accounts send nothing.
   */
  public void sendSettingsBroadcast() {
    Context context = requireContext();
    SharedPreferences preferences = VolumesSharedPreferences.getVolumesPreferences(context);
    String businessBuilderType = VolumesSharedPreferences.getBusinessBuilderType(preferences);
    if (!businessBuilderType.equals("parent")) {
      Intent intent = new Intent("updateSettingsReceiver");
      intent.putExtra("hasDifferentAccount", true);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
  }

  /**
   * Styles one donut from a volume: chooses colours by comparing the value with the target, sets
   * the fill percentage and the time marker, and writes a two-line label. It returns early when
   * the donut or the volume is null.
   */
  public final void setUpVolumesGraph(
      DashboardDonutProgress progress, Dashboard.Volume volume,
      float progressValue) {
    if (progress == null || volume == null) return;
    // A missing value is replaced in the Volume object with zero formatted in the user's locale
    // using the pattern "0.00". This gives "0.00", or "0,00" where the decimal separator is a
    // comma.
    if (volume.value == null) {
      DecimalFormat currencyDF;
      Context context = getActivity();
      SharedPreferences sharedPreferences;
      if (context != null) {
        sharedPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings",
            Context.MODE_PRIVATE);
      } else {
        sharedPreferences = EBusinessApplication.instance.getSharedPreferences(
            "com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
      }
      currencyDF = (DecimalFormat) DecimalFormat.getNumberInstance(
          new Locale(sharedPreferences.getString("language.code", ""),
              sharedPreferences.getString("country.code", "")));
      currencyDF.applyPattern("0.00");
      volume.value = currencyDF.format(0);
    }
    Context context = getContext();
    // Default blue and gray scheme; it is kept when either number fails to parse.
    int[] colors = {ContextCompat.getColor(context, R.color.progress_color_light_blue),
        ContextCompat.getColor(context, R.color.border_light_blue),
        ContextCompat.getColor(context, R.color.dark_gray)};
    SharedPreferences sharedPreferences = context.getSharedPreferences(
        "com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
    String languageCode = sharedPreferences.getString("language.code", "");
    String countryCode = sharedPreferences.getString("country.code", "");
    // For "PE" the country is dropped, so the numbers are parsed with the language's own
    // formatting.
    NumberFormat numberFormat = NumberFormat.getInstance(
        new Locale(languageCode, countryCode.equals("PE") ? "" : countryCode));
    try {
      // Green when the value meets or exceeds the target. Below target, volumeTarget "N" (in any
      // case) gives blue, and any other flag gives green.
      boolean volumeGreaterThanTarget =
          numberFormat.parse(volume.value).floatValue() >= numberFormat.parse(volume.targetAmount)
              .floatValue();
      if (volumeGreaterThanTarget) {
        colors =
            new int[] { ContextCompat.getColor(context, R.color.progress_color_green),
                ContextCompat.getColor(context, R.color.border_green),
                ContextCompat.getColor(context, R.color.extra_border_color_green) };
      } else {
        if ("N".equalsIgnoreCase(volume.volumeTarget)) {
          colors =
              new int[] { ContextCompat.getColor(context, R.color.progress_color_light_blue),
                  ContextCompat.getColor(context, R.color.border_light_blue),
                  ContextCompat.getColor(context, R.color.dark_gray) };
        } else {
          colors =
              new int[] { ContextCompat.getColor(context, R.color.progress_color_green),
                  ContextCompat.getColor(context, R.color.border_green),
                  ContextCompat.getColor(context, R.color.extra_border_color_green) };
        }
      }
    } catch (ParseException e) {
      FileManager.logError(e);
    }
    // The fourth colour is the outer ring colour bound from resources.
    progress.setColors(colors[0], colors[1], colors[2], outerProgressColor);
    // Builds the same locale-aware parser again to compute the fill percentage.
    Context auxContext = getContext();
    SharedPreferences auxSharedPreferences;
    if (auxContext != null) {
      auxSharedPreferences = auxContext.getSharedPreferences("com.bradetro.mobileMarketing.android.settings",
          Context.MODE_PRIVATE);
    } else {
      auxSharedPreferences = EBusinessApplication.instance.getSharedPreferences(
          "com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
    }
    String auxLanguageCode = auxSharedPreferences.getString("language.code", "");
    String auxCountryCode = auxSharedPreferences.getString("country.code", "");
    NumberFormat auxNumberFormat = NumberFormat.getInstance(
        new Locale(auxLanguageCode, auxCountryCode.equals("PE") ? "" : auxCountryCode));
    float volumeTarget = 0f;
    try {
      Number volumeNumber = auxNumberFormat.parse(volume.value);
      Number targetNumber = auxNumberFormat.parse(volume.targetAmount);
      // The fill is value divided by target times 100. For example, "1,250.00" against "2,500.00"
      // in an en_US locale gives 50. A zero target gives an infinite or NaN float, and a parse
      // error leaves 0.
      volumeTarget = (volumeNumber.floatValue() / targetNumber.floatValue()) * 100;
    } catch (ParseException e) {
      FileManager.logError(e);
    }
    // Animates the donut to the fill percentage and places the month marker from
    // initializeDashboard.
    progress.setValuesAnimated(volumeTarget, progressValue);
    // The label is the value, a newline, then the type. The spans start at value.length(), so the
    // newline and the type are drawn at 80% size in a light sans-serif font; for "1,250.00\nPV"
    // that covers "\nPV".
    String donutText = volume.value + "\n" + volume.type;
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(donutText);
    spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), volume.value.length(),
        spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringBuilder.setSpan(new TypefaceSpan("sans-serif-light"), volume.value.length(),
        spannableStringBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    progress.setText(spannableStringBuilder);
  }
  /**
   * Switches the scorecard between year-over-year and goal data.
   */
  @OnClick({ R.id.tv_yoy_selector, R.id.tv_goal_selector })
  public void toggleScoreCard(View view) {
    if (view.getId() == R.id.tv_yoy_selector) {
      // Tapping the mode that is already selected returns early, so the colours and adapter are
      // not reset.
      if (isScoreCardYoy) return;
      isScoreCardYoy = true;
    } else {
      if (!isScoreCardYoy) return;
      isScoreCardYoy = false;
    }
    if (isScoreCardYoy) {
      TextView tvYoySelector = requireActivity().findViewById(R.id.tv_yoy_selector);
      tvYoySelector.setTextColor(ContextCompat.getColor(requireActivity(), R.color.progress_color_blue));
      TextView tvGoalSelector = requireActivity().findViewById(R.id.tv_goal_selector);
      tvGoalSelector.setTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryGrey));
    } else {
      TextView tvYoySelector = requireActivity().findViewById(R.id.tv_yoy_selector);
      tvYoySelector.setTextColor(ContextCompat.getColor(requireActivity(), R.color.primaryGrey));
      TextView tvGoalSelector = requireActivity().findViewById(R.id.tv_goal_selector);
      tvGoalSelector.setTextColor(ContextCompat.getColor(requireActivity(), R.color.progress_color_blue));
    }
    // The selected mode is drawn blue and the other grey, then the adapter redraws with the chosen
    // data.
    mScoreCardAdapter.setShowYoyData(isScoreCardYoy);
  }

  /**
   * Requests the activity stream summary and delivers it to this observer.
   */
  private void getASSummary() {
    // The database helper is captured here so ASSummarySaver can store each response.
    OfficeDBHelper officeDBHelper = getOfficeHelper();
    String url = ServiceUtils.getAsSummaryUrl(getActivity(), asMenu.urls.summaryUrl);
    Context context = getContext();
    Observable<AsSummary.Response> observable =
        ((ServiceCallbacks) requireActivity()).getRestService().getAsSummary(url);
    // doOnNext sits before observeOn, so saving runs on the background thread. onErrorReturn
    // replaces any error with the handler's value, so this observer gets onNext and then
    // onCompleted instead of onError.
    observable = observable.doOnNext(new ASSummarySaver(context, officeDBHelper))
        .onErrorReturn(new ASSummaryErrorHandler());
    Scheduler scheduler = Schedulers.newThread();
    // The request runs on a new thread and results are delivered on the main thread, where
    // onCompleted touches views.
    observable = observable.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread());
    // Stored so onDestroy can unsubscribe.
    mSubscription = observable.subscribe(this);
  }

  /**
   * Rebuilds the badges from the summary saved in the database.
   */
  public void updateAsSummarySection() {
    AsSummary.Dashboard[] data = getOfficeHelper().getAsSummaryDashboard();
    // Data is shown only when the feature is enabled and at least one entry exists. Otherwise the
    // adapter keeps its previous data and the section is hidden.
    boolean asableWithData = isActivityStreamEnable && data != null && data.length > 0;
    if (asableWithData) {
      mSummaryAdapter.setData(data);
    }
    // Looked up through the activity rather than the bound field; the lookup returns null once the
    // fragment's view is detached, which the null check covers.
    View asBadges = requireActivity().findViewById(R.id.ll_as_badges);
    if (asBadges != null) {
      asBadges.setVisibility(asableWithData ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Shows the unread count from the message center inbox, only when the inbox is enabled. A count
   * of 0 hides the badge.
   */
  public void updateMessageCount() {
    if (isInboxEnable) {
      int count = MessageCenter.shared().getInbox().getUnreadCount();
      if (tvMessageCount != null) {
        tvMessageCount.setText(String.valueOf(count));
        tvMessageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * Parent accounts see only the base title. Other accounts get " - " plus a label chosen from the
   * stored business builder type.
   */
  public final void updateNavigatorTitle() {
    String businessElement = VgTextUtil.getString("title_dashboardVg");
    if (!isAccountParent) {
      SharedPreferences preferences =
          VolumesSharedPreferences.getVolumesPreferences(getActivity());
      businessElement = businessElement + " - ";
      String title = preferences.getString("business.builder.type",
          "parent");
      // "businessBuilder" and "businessBuilderTE" map to their filter labels; any other value,
      // including the "parent" default, takes the default branch.
      switch (title) {
        case "businessBuilder":
          title = VgTextUtil.getString("title_filterBusinessBuilder");
          break;
        case "businessBuilderTE":
          title = VgTextUtil.getString("title_filterBusinessBuilderTe");
          break;
        default:
          title = VgTextUtil.getString("");
          break;
      }
      businessElement += title;
    }
    this.navigatorTitle.setText(businessElement);
  }

  /**
   * Saves the categories chosen in the summary badges. Without a repository the call does nothing.
   */
  public void setCategories(GroupItems[] item) {
    if (activityStreamRepository != null) {
      activityStreamRepository.saveASGroupItemCategories(item);
    }
  }

  /**
   * Loads saved categories. When no repository exists the callback is never invoked, so callers
   * must not wait on it.
   */
  public void getCategories(EbusinessCallback<GroupItems[]> callback) {
    if (activityStreamRepository != null) {
      activityStreamRepository.getASGroupItemCategories(callback);
    }
  }

  /**
   * Saves filter selections, and does nothing when the activity stream is unavailable.
   */
  public void setFilters(String[] filters) {
    if (activityStreamRepository != null) {
      activityStreamRepository.saveFilters(filters);
    }
  }

  /**
   * Hides the full-screen progress shown by requestDashboard and callRefreshRequest.
   */
  public final void hideLoadingIndicator() {
    mProgressLayout.setVisibility(View.GONE);
  }

  /**
   * Returns the menu's track name, or an empty string when no dashboard menu is loaded.
   */
  public String getTrackPage() {
    String track = dashboardMenu != null ? dashboardMenu.track : "";
    return track;
  }

  /**
   * Sets the listener that initializeDashboard notifies after storing a parent account's photo.
   */
  public void setOnImageChangeListener(final EditProfileFragment.OnImageChangeListener listener) {
    mOnImageChangeListener = listener;
  }
}
