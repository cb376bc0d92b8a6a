/*
 * Shows one contact's detail screen as a row of tabs, where each tab swaps a report fragment into
 * the container. onCreate reads the user id, page and market map from the launching intent, sets
 * the remote data source URLs and asks a ContactPagePresenter to load the contact. The presenter
 * then calls back through the ContactPageContract.View methods to show the toolbar header, the
 * tabs, the loading view, errors or an empty state. showTabs filters the returned links by the
 * page value, and selecting a tab routes its VgInfoLink to showReport. The page value also decides
 * whether the navigation drawer is set up and which analytics screen name is tracked, and it is
 * passed into most report fragments.
 */
package com.bradetro.ebusiness.ui.contact_page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.contact_page.ContactPageContract;
import com.bradetro.android.module.volumesgroup.contact_page.ContactPagePresenter;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.VgInfoLink;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.VgContactDetailRepository;
import com.bradetro.android.module.volumesgroup.data.source.remote.VgContactDetailRemoteDataSource;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Serves as the presenter's view, the drawer fragment's callback host, a drawer listener and the
 * tab selection listener, so all of these events arrive on this one instance.
 */
public class ContactPageActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks , DrawerLayout.DrawerListener, ContactPageContract.View,
        TabLayout.OnTabSelectedListener {

    /**
     * Extra keys shared by makeIntent and onCreate; changing a key on only one side means onCreate
     * finds no value.
     */
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_MARKET = "map.market";
    private static final String EXTRA_PAGE = "page";


    public NavigationDrawerFragment mNavigationFragment;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_stub_progress)
    public ViewStub mViewStub;
    @BindView(R.id.ll_no_data_view)
    public View noDataView;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;


    public ActionBarDrawerToggle mDrawerToggle;
    public String userId;
    /**
     * Null when the launching intent lacked either the user id or the market extra; passed
     * unchanged into the history and proxy fragments.
     */
    public HashMap<String,String> marketValues;
    /**
     * Compared against fixed strings such as "P", "proxy" and "actioncenter"; it is null when the
     * extra is absent, and then every one of those comparisons is false.
     */
    public String page;

    @Inject
    public MenuJson mMenuJson;
    @Inject
    public Retrofit retrofit;

    /**
     * Read once in onCreate from the application feature flags; showToolbar appends the status to
     * the title only when this is true.
     */
    public boolean showContactDetailsSubtitle;

    /**
     * Link values that get a tab when the page is one of the five team-style pages checked in
     * showTabs.
     */
    public static final List<String> supportedScreens  = Arrays.asList("D", "H",
            "P", "T", "I",
            "A", "S",
            "Q");
    /**
     * Link values that get a tab when the page is "proxy"; this is the only list consulted for
     * that page.
     */
    public static final List<String> proxyChildSupportedScreens  = Arrays.asList("H",
            "Q");

    /**
     * Packs the arguments under the EXTRA_ keys. The map is cast to HashMap so it can be stored as
     * a Serializable, so callers must pass a HashMap or null; any other Map type throws
     * ClassCastException here.
     */
    public static Intent makeIntent(Context context, String userId, String page, Map<String, String> marketValues){
        Intent intent = new Intent(context, ContactPageActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_MARKET, (HashMap<String, String>)marketValues);
        return intent;
    }

    @Override
    public void handleUnauthorized() {
        // Opens login and finishes this activity, so it does not stay on the back stack behind the
        // login screen.
        startActivity(LoginActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public boolean isActive() {
        // Lets the presenter tell whether this view can still be updated; it stays true while the
        // activity is finishing and turns false only once it is destroyed.
        return !isDestroyed();
    }

    public void logout() {
        // Asks for confirmation first; the lambda passed as the dialog's click listener runs the
        // actual logout.
        ActivityUtils.showExitAlertDialog(this, VgTextUtil.getString("title_logout"), VgTextUtil.getString("description_logout"),
                VgTextUtil.getString("action_cancel"), VgTextUtil.getString("action_logout"),
                (dialog, which) -> ActivityUtils.logout(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_page_main);
        // Binding has to happen after setContentView and before any @BindView field, such as
        // toolbar or mDrawerLayout, is used below.
        ButterKnife.bind(this);
        // Fills the @Inject fields; retrofit must be set before the data source and the root info
        // repository below are built from it.
        EBusinessApplication.instance.component().inject(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Both extras must be present or neither field is set, which leaves userId null when
        // loadContactInfo is called.
        if (intent.hasExtra(EXTRA_USER_ID) && intent.hasExtra(EXTRA_MARKET)){
            userId = intent.getStringExtra(EXTRA_USER_ID);
            marketValues = (HashMap<String,String>) intent.getSerializableExtra(EXTRA_MARKET);
        }

        if ( intent.hasExtra(EXTRA_PAGE))
            page = intent.getStringExtra(EXTRA_PAGE);

        showContactDetailsSubtitle = EBusinessApplication.instance.hasFeature("has_contact_details_subtitle");

        String detailInfoUrl = NavigationUtils.getUrl(this, "url_vg_details_info");
        String contactDetailUrl = NavigationUtils.getUrl(this, "url_vg_details");
        // The URLs are set on the data source before the repository and presenter use it, so the
        // contact is loaded from the URLs read just above.
        VgContactDetailRemoteDataSource remoteDataSource =
                VgContactDetailRemoteDataSource.getInstance(VolumesServices.contactDetailService(retrofit));
        remoteDataSource.setVgContactDetailUrl(contactDetailUrl);
        remoteDataSource.setVgDetailInfoUrl(detailInfoUrl);
        // The presenter is not kept in a field; it reports back through this view's contract
        // methods, and that flow ends in showTabs.
        new ContactPagePresenter(VgContactDetailRepository.getInstance(remoteDataSource), this).loadContactInfo(userId);


        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout,toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close){
            @Override
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);

                FileManager.hideKeyboard(ContactPageActivity.this);
            }
        };
        // Hides the drawer icon so the toolbar shows the up arrow, and routes its click to
        // onBackPressed instead of opening the drawer.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());

        // For page "P" the drawer is locked closed and none of the else branch runs, so
        // mNavigationFragment stays null. onDrawerOpened is reached only through the listener
        // registered in that same branch.
        if("P".equals(page)) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {

            mNavigationFragment = (NavigationDrawerFragment)
                    getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            // Fills the drawer header asynchronously; on error only the total earnings menu entry
            // is hidden, and the fragment receives no root info detail.
            Injection.rootInfoRepository(this, retrofit).getRootInfoDetails(new ResponseCallback<RootInfoDetail>() {
                @Override
                public void onSuccess(RootInfoDetail detail) {
                    mNavigationFragment.showMenuTotalEarnings(detail.velocityEnabled);
                    mNavigationFragment.setRootInfoDetail(detail);
                    mNavigationFragment.updatePhotoUrl();
                    mNavigationFragment.updateLegalCorner();
                }

                @Override
                public void onError(ErrorType type) {
                    mNavigationFragment.showMenuTotalEarnings(false);
                }
            });
            // Posted to the drawer's message queue so the toggle syncs its indicator after
            // onCreate has returned.
            mDrawerLayout.post(() -> mDrawerToggle.syncState());

            mDrawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerLayout.addDrawerListener(this);
            // Hands the drawer and toggle to the fragment, then highlights the menu item that
            // matches page.
            mNavigationFragment.setUp(mDrawerLayout, mDrawerToggle);
            mNavigationFragment.selectNavItemFromList(page);
        }
        // Registered here, so tabs added later by showTabs report their selection to
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
    }


    @Override
    public void setPresenter(ContactPageContract.Presenter presenter) {
        // The presenter argument is dropped; this activity keeps no reference to it.
        setPresenter();
    }

    public void setPresenter() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tags are set only by showTabs, so a tab without a VgInfoLink tag does nothing when
        // selected.
        Object data = tab.getTag();
        if(data instanceof VgInfoLink){
            showReport((VgInfoLink)data);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //NOOP
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //NOOP
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // Request code 10 is handled here: when the first permission was refused, a long
                // snackbar explains this, and its text may run to three lines. An empty result
                // array shows nothing.
                if(grantResults.length > 0 && !(grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                            LocalizeStringUtils.getString("description_permissionPhoneCallDenied"), Snackbar.LENGTH_LONG);
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setMaxLines(3);
                    snackbar.show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs before the timestamp is updated; reversing the two calls would reset the
        // idle timer, and the check would never find the user inactive. The interaction time is
        // still recorded after the login redirect.
        if (PersistentSharedPreferences.isUserInactive(getApplication())) {
            handleUnauthorized();
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Same order as onResume, applied on every touch or key event, so an idle session is
        // caught even when no resume happens.
        if (PersistentSharedPreferences.isUserInactive(getApplication())) {
            handleUnauthorized();
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
    }
    @Override
    public void openMenuItem(String path){

        Intent returnIntent = new Intent();
        returnIntent.putExtra("screen",path );
        setResult(RESULT_OK,returnIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        //NOOP
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Called only through the listener added in onCreate's non-"P" branch, where
        // mNavigationFragment has been set.
        mNavigationFragment.loadAnimatedHover();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        //NOOP
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        //NOOP
    }

    /**
     * Picks a fragment and an analytics screen name from the link's value and, for "Q", from its
     * mode, then swaps the fragment into R.id.container. An unmatched value, or a "Q" link whose
     * mode is neither "Q" nor "V", leaves screen null, so nothing changes. Every fragment receives
     * userId as distId.
     */
    public void showReport(VgInfoLink reportData) {
        Fragment screen = null;

        String distId = userId;


        switch (reportData.value){
            case "D":
                screen = NavigationUtils.getContactDetailFragment(this, retrofit, distId, page);
                // Example: page "actioncenter" tracks "action_center_contact_details"; any other
                // page, including null, tracks "contact_details".
                AnalyticsUtils.trackScreen("actioncenter".equals(page) ? "action_center_contact_details":"contact_details", this);

                break;

            case "H":
                screen = NavigationUtils.getMyHistoryFragment(this, retrofit, distId, page, marketValues);
                // "proxy" is tested before "actioncenter", so each page maps to exactly one
                // history screen name, and null falls to the last branch.
                if("proxy".equals(page)){
                    AnalyticsUtils.trackScreen("contact_details_proxy_history", this);
                }
                else if("actioncenter".equals(page)){
                    AnalyticsUtils.trackScreen("action_center_contact_details_history", this);
                }
                else {
                    AnalyticsUtils.trackScreen("contact_details_history", this);
                }
                break;

            case "T":
                screen = NavigationUtils.getUpLineFragment(this, retrofit, distId, page);
                AnalyticsUtils.trackScreen("actioncenter".equals(page) ?
                                "action_center_contact_details_upline":"contact_details_upline",
                        this);
                break;

            case "P":
                screen = NavigationUtils.getProxyFragment(this, retrofit, distId, marketValues, page);
                AnalyticsUtils.trackScreen("contact_details_proxy", this);

                break;

            case "A":
                screen = NavigationUtils.getAdrReportFragment(this, retrofit, distId);
                AnalyticsUtils.trackScreen("contact_details_adr", this);

                break;

            case "S":
                screen = NavigationUtils.getCGSummaryFragment(this, retrofit, distId);
                AnalyticsUtils.trackScreen("contact_details_group_summary", this);

                break;

            case "I":
                screen = NavigationUtils.getRecognitionFragment(this, retrofit, distId);
                AnalyticsUtils.trackScreen("contact_details_recognition", this);

                break;

            case "Q":
                if("Q".equals(reportData.mode)) {

                    screen = NavigationUtils.getQualifyingSummaryFragment(this, retrofit, distId);
                    AnalyticsUtils.trackScreen("proxy".equals(page) ?
                            "contact_details_proxy_qualifying_summary" :
                            "contact_details_qualifying_summary", this);
                } else if ("V".equals(reportData.mode)) {

                    // The block count and the points per block come from remote config as long
                    // values, narrowed to int and float before the fragment is built.
                    screen = NavigationUtils.getQualifyingBlocksFragment(this, retrofit, distId, page,
                            RemoteConfigRepository.getInstance().getLong("qual_blocks_per_period").intValue(),
                            RemoteConfigRepository.getInstance().getLong("earnings_points_block").floatValue());
                    AnalyticsUtils.trackScreen("proxy".equals(page) ?
                            "contact_details_proxy_qualifying_blocks" :
                            "contact_details_qualifying_blocks", this);

                }

                break;

            default:
                break;
        }


        if( screen != null) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            // A commit after the state is saved throws IllegalStateException, so in that case, or
            // while finishing, the activity goes back instead of showing the report.
            if (isFinishing() || mFragmentManager.isStateSaved()) {
                onBackPressed();
                return;
            }

            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            // The first replace uses an open transition and an empty tag. popBackStack then clears
            // every back stack entry, and a second transaction replaces the container with the
            // same fragment without a transition.
            ft.replace(R.id.container, screen, "");
            ft.commit();

            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.container, screen);
            ft.commit();

        }
    }

    @Override
    public void showTabs(ArrayList<VgInfoLink> tabReports) {
        for(VgInfoLink reportData : tabReports){


            String dataValue = reportData.value;
            // A tab is added when either flag holds. For page "proxy" only values in
            // proxyChildSupportedScreens count, and for the five team-style pages only values in
            // supportedScreens count; any other page, including null, adds no tabs. Example: page
            // "proxy" with value "H" adds a tab, but page "proxy" with value "D" does not, because
            // contactDetailFromTeameBA is false there.
            boolean isProxyWithHiddenChild = "proxy".equals(page)  && proxyChildSupportedScreens.contains(dataValue);
            boolean isSupportedParent =false;

            boolean contactDetailFromTeameBA =
                    "circlegroup".equals(page)||
                            "executiveba".equals(page)||
                            "expandedteam".equals(page) ||
                            "dashboard".equals(page)||
                            "actioncenter".equals(page);

            if(contactDetailFromTeameBA){

                isSupportedParent = supportedScreens.contains(dataValue);
            }

            if(isProxyWithHiddenChild || (!isProxyWithHiddenChild && isSupportedParent)){

                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(reportData.label);
                tab.setTag(reportData);
                // Tabs are appended without clearing existing ones, and the tag set here is what
                // onTabSelected later reads.
                tabLayout.addTab(tab);

            }

        }
        // The strip is shown even when no link passed the filter; in that case getTabAt(0) returns
        // null and no tab is selected.
        tabLayout.setVisibility(View.VISIBLE);

        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if(firstTab != null){
            firstTab.select();
        }
    }

    @Override
    public void showErrorSnackBar(String message) {
        // The message is used as a localization key and looked up before it is shown.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                LocalizeStringUtils.getString(message), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showNoDataFound(boolean isVisible) {
        if (isVisible) {
            noDataView.setVisibility(View.VISIBLE);
            // The message view is looked up inside noDataView on each call and filled from the
            // "title_noDataFound" key; hiding hides only the container.
            TextView message = noDataView.findViewById(R.id.no_data_message);
            message.setVisibility(View.VISIBLE);
            message.setText(LocalizeStringUtils.getString("title_noDataFound"));
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToolbar(String imgPath, String distName, String title, String distStatus) {

        ImageView imageView = toolbar.findViewById(R.id.contact_detail_image);
        TextView name = toolbar.findViewById(R.id.contact_detail_name);
        TextView titleTextView = toolbar.findViewById(R.id.contact_detail_title);

        // The image loads asynchronously and shows the placeholder until it arrives; with a null
        // callback, load failures are not reported here.
        RequestCreator requestCreator = Picasso.with(this).load(imgPath);
        requestCreator.placeholder(R.drawable.ic_placeholder);
        requestCreator.into(imageView, null);

        imageView.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);

        name.setText(distName);
        String tempTitle = title;
        // The status is added only when it is non-empty and the feature flag is on. The span
        // starts at title.length() and scales everything after that point to 90%; for example, a
        // 5-character title formatted into 12 characters shrinks characters 5 to 11.
        if(!TextUtils.isEmpty(distStatus)&& showContactDetailsSubtitle){
          tempTitle = String.format(getResources().getString
                  (R.string.contact_details_title), title, distStatus);
            SpannableString spannableString = new SpannableString(tempTitle);
            int refineStart = title.length();
            int refineEnd = tempTitle.length();
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.9f);
            spannableString.setSpan(relativeSizeSpan, refineStart, refineEnd, 0);
            titleTextView.setText(spannableString);
        }else {
            titleTextView.setText(tempTitle);
        }


    }

    @Override
    public void toggleLoadingView(boolean show) {
        // A ViewStub inflates its layout the first time it is made visible, so the progress view
        // is built only when loading first starts.
        mViewStub.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
