package com.bradetro.ebusiness.navdrawer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageRepository;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.menu.SharedAppsMenu;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.leads.LeadsActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.AnimationsUtils;
import com.bradetro.ebusiness.util.DistributorUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.urbanairship.messagecenter.MessageCenter;

import java.io.IOException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Fragment used for managing interactions for and presentation of a app Navigation Drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements ExpandableListView
        .OnGroupExpandListener, ExpandableListView.OnGroupClickListener, ExpandableListView
        .OnChildClickListener {
    /**
     * Duration of the total-earnings count-up in milliseconds.
     */
    public static final int TOTAL_EARNINGS_ANIMATION_DURATION = 1200;
    /**
     * Remember the position of the selected item.
     */
    public static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    public static final String firstSelectionModuleType = "dashboard";
    /**
     * Delay in milliseconds between closing the drawer and opening the chosen module.
     */
    public static final int NAVIGATION_DELAY = 250;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    @Inject public MenuJson mMenuJson;
    public DrawerLayout mDrawerLayout;
    public String mCurrentSelectedPosition = "";
    public boolean isFirsTime = true;
    public View mFragmentContainerView;
    public ExpandableListView mDrawerListView;
    public NavigationDrawerCallbacks mCallbacks;
    public NavigationDrawerAdapter mAdapter;
    public NavDrawerGroup[] mMenuItems;
    public Handler mHandler;

    /**
     * This is the root view
     */
    public View mRootView;
    public RootInfoDetail mRootInfoDetail;

    public NavigationDrawerFragment() {
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override public void onAttach(Context activity) {
        super.onAttach(activity);
        EBusinessApplication.instance.component().inject(this);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;

            // The menu is reloaded from preferences only when the injected MenuJson is still
            // empty. It must come after inject, or mMenuJson would be null.
            if (mMenuJson.isEmpty()) {
                EbizPreferences prefs = new EbizPreferences(activity);
                LoginActivity.loadMenuModule(prefs, mMenuJson);
            }
        } catch (ClassCastException e) {
            // Rethrown with a clearer message, because every host activity must receive
            // openMenuItem calls.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        } catch (IOException e) {
            // A failed read is only logged, so the fragment continues with whatever mMenuJson
            // holds.
            Log.e("Logger", "Error trying to read Menu file", e);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getString(STATE_SELECTED_POSITION);
        }
        // Bound to the main looper so delayed navigation always runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        // If parsing fails, mMenuItems stays null. addCounterToChild and onGroupExpand check for
        // that, but the adapter is built from it as is.
        try {
            mMenuItems = NavigationUtils.getNavDrawerItems(mMenuJson, getContext(), getOfficeHelper());
        } catch (Exception e) {
            Log.e("Logger", "Error on parsing the mMenuJson file", e);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = mRootView.findViewById(R.id.expandableListView);
        mDrawerListView.setOnChildClickListener(this);
        mDrawerListView.setOnGroupExpandListener(this);
        mDrawerListView.setOnGroupClickListener(this);
        mDrawerListView.setFitsSystemWindows(true);
        // Handles the privacy policy button
        Button privacyPolicyButton = mRootView.findViewById(R.id.privacy_btn);
        privacyPolicyButton.setText(VgTextUtil.getString("titlePrivacyPolicyMenu"));
        privacyPolicyButton.setOnClickListener((v) -> {
            String item = VgTextUtil.getString("titlePrivacyPolicyMenu");

            String url = ServiceUtils.resolveBaseParams(getContext(), "url_privacy_policy");
            WebViewUtils.openChromeTab(getActivity(), url);
        });

        // Sets a new navigation drawer adapter
        mAdapter = new NavigationDrawerAdapter(getActivity(), mMenuItems);
        mDrawerListView.setAdapter(mAdapter);

        if (savedInstanceState == null) {
            // Expand all groups when the view is created for the first time.
            NavigationUtils.expandAllGroups(mDrawerListView, mMenuItems);
            // Badges are set after the adapter is attached, because addCounterToChild calls
            // notifyDataSetChanged on mAdapter.
            updateNextStepsBadgeNumber();
            updateInboxBadgeNumber();
            // Cleared only after expandAllGroups has run, because onGroupExpand returns early
            // while this flag is true. Clearing it first would make each of those expansions
            // collapse the other groups. When the view is rebuilt from saved state, this block is
            // skipped and the flag stays true.
            isFirsTime = false;
        }
        return mRootView;
    }

    private void selectItem(ExpandableListView parent, NavDrawerChild menuItem) {

        String itemType = menuItem.type;
        // "learningcenter" opens without being highlighted, so the previous highlight stays.
        boolean setPosition = !"learningcenter".equals(itemType);
        // Tapping the module that is already current only closes the drawer. "nextstep" and
        // non-selectable types are always re-opened through setItemPosition.
        if (itemType.equals(mCurrentSelectedPosition)
                && !"nextstep".equals(itemType)
                && NavigationUtils.isSelectableItem(itemType)) {
            closeDrawer();
        } else {
            setItemPosition(true, parent, menuItem, setPosition);
        }
    }

    private void setItemPosition(boolean navigate, ExpandableListView parent, NavDrawerChild
            menuItem, boolean setPosition) {
        if ((parent != null) && (menuItem != null)) {
            parent.expandGroup(menuItem.groupPosition);
            String itemType = menuItem.type;

            if (setPosition) {
                // Set the group or child highlighted.
                highlightItem(menuItem);
            }

            // Closes the Navigation Drawer.
            closeDrawer();
            // Holds the module type string, not a list index. It is saved in onSaveInstanceState
            // and restored in onCreate.
            mCurrentSelectedPosition = itemType;

            if (navigate) {
                // Delay the module being opened to prevent janky Navigation Drawer
                // The module opens 250 ms after the drawer starts closing. mCallbacks is checked
                // when the Runnable runs, not when it is posted, because onDetach may have cleared
                // it during the delay.
                mHandler.postDelayed(() -> {
                    if (mCallbacks != null) {
                        mCallbacks.openMenuItem(menuItem.type);
                    }
                }, NAVIGATION_DELAY);
            }

        }
    }

    private void highlightItem(NavDrawerChild menuItem) {
        // Only used in the child branch. A childPosition below zero marks a group-level entry, as
        // built in onGroupClick.
        long itemID = ExpandableListView.getPackedPositionForChild(menuItem.groupPosition, menuItem
                .childPosition);

        // The adapter tracks either a highlighted group or a highlighted child, never both. Each
        // branch clears the other with -1.
        if (menuItem.childPosition < 0) {
            mAdapter.setCurrentGroup(menuItem.groupPosition);
            // Sets child selected to -1 (no child selected)
            mAdapter.setCurrentChild(-1L);
        } else {
            mAdapter.setCurrentChild(itemID);
            mAdapter.setCurrentGroup(-1L);
        }

        // Update the selected underlining change.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Searches for the given module in the menu list and performs a click action.
     *
     * @param moduleType the module type to be opened
     */
    public void selectNavItemFromList(String moduleType) {
        NavDrawerChild child = NavigationUtils.searchModuleByType(moduleType, mMenuItems);
        // Highlights the module and closes the drawer without opening it. A type not found in the
        // menu gives null, and setItemPosition then does nothing.
        setItemPosition(false, mDrawerListView, child, true);

    }

    /**
     * Called when a group is expanded.
     *
     * @param groupPosition The group being expanded.
     */
    @Override public void onGroupExpand(int groupPosition) {
        if (isFirsTime) {
            return;
        }

        // A group with children collapses every other group. An empty group only collapses the
        // others if they are expanded. groupPosition must index into mMenuItems.
        if ((mMenuItems != null) && (mMenuItems[groupPosition].getItems() != null)
                && (mMenuItems[groupPosition].getItems().size() > 0)) {
            NavigationUtils.collapseAllGroups(mDrawerListView, mMenuItems, groupPosition);
        } else {
            NavigationUtils.collapseAllGroupsIfExpanded(mDrawerListView, mMenuItems, groupPosition);
        }
    }

    /**
     * Called when a group is clicked.
     *
     * @param parent          The ExpandableListView where the click happened.
     * @param v               The view within the expandable list/ListView that was clicked.
     * @param groupPosition   The group position that was clicked.
     * @param id              The row id of the group that was clicked.
     * @return True if the click was handled.
     */
    @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                          long id) {
        // The return value decides whether ExpandableListView also toggles the group. Listed types
        // return true, so they navigate or act without expanding. The default returns false, so
        // other groups expand and collapse normally. group.type must be non-null, since a switch
        // on a null String throws NullPointerException.
        NavDrawerGroup group = mMenuItems[groupPosition];

        String itemType = group.type;
        switch (itemType) {
            case "dashboard":
            case "actioncenter":
            case "inbox":
            case "feedback":
            case "documents":
            case "resources":
            case "signup_invitation":
            case "mysite":
                // Creates a new nav drawer item to use the same functionality of setItemPosition
                NavDrawerChild child = new NavDrawerChild();
                child.type = itemType;
                child.groupPosition = groupPosition;
                // -1 makes highlightItem mark the group row instead of a child.
                child.childPosition = -1;

                setItemPosition(true, parent, child, true);
                return true;
            case "chatbot":
            case "legalcorner":
            case "learningcenter":
                // Creates a new nav drawer item to use the same functionality of setItemPosition
                NavDrawerChild itemSelected = new NavDrawerChild();
                itemSelected.type = itemType;
                itemSelected.groupPosition = groupPosition;
                itemSelected.childPosition = -1;

                // These types open without changing the highlighted row.
                setItemPosition(true, parent, itemSelected, false);
                return true;
            case "logout":
                // Only these two hosts can log out. In any other activity the click is still
                // consumed and nothing happens.
                if (getActivity() instanceof HomeActivity){
                    ((HomeActivity) getActivity()).logout(null);
                } else if (getActivity() instanceof ContactPageActivity) {
                    ((ContactPageActivity) getActivity()).logout();
                }

                return true;
            case "shop1":
            case "ops1":
                FragmentActivity activity = getActivity();
                MenuJson menuJson = mMenuJson;
                try {
                    // The app-link entry is read from mMenuJson under the group's own type. When
                    // there are no urls, nothing opens but the click is still consumed.
                    SharedAppsMenu appMenu = mMenuJson.fromJson(itemType, SharedAppsMenu.class);

                    if ((appMenu != null) && (appMenu.urls != null)) {
                        String loggedEid = PersistentSharedPreferences.getUserEid(activity);
                        Bundle customBundle = new Bundle();
                        customBundle.putString("eid", loggedEid);
                        ActivityUtils.openApplication(activity, appMenu.urls.androidAppLink,
                                customBundle);
                    }
                } catch (IOException e) {
                    FileManager.logError(e);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Called when a child is clicked. Allows you to add an action to a child item from the menu
     * list.
     *
     * @param parent          The ExpandableListView where the click happened.
     * @param v               The view within the expandable list/ListView that was clicked.
     * @param groupPosition   The group position that contains the child that was clicked.
     * @param childPosition   The child position that was clicked.
     * @param id              The row id of the child that was clicked.
     * @return True if the click was handled.
     */
    @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                          int childPosition, long id) {
        // The stored child gets its list positions written back on every click. setItemPosition
        // and highlightItem read them to expand the group and highlight the row.
        NavDrawerChild menuItem = mMenuItems[groupPosition].items.get(childPosition);
        menuItem.groupPosition = groupPosition;
        menuItem.childPosition = childPosition;

        selectItem(parent, menuItem);
        return true;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Only the selected module type is saved. Group expansion state is not part of the saved
        // state.
        outState.putString(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hides the Total Earnings area
     * @param visibility currently ignored, the Total Earnings area is always hidden
     */
    public void showMenuTotalEarnings(boolean visibility) {
        mRootView.findViewById(R.id.root_total_earnings).setVisibility(View.GONE);
    }

    /**
     * Users and implement this interface to know if there is an event in the Navigation Drawer.
     */
    public interface NavigationDrawerCallbacks {
        void openMenuItem(String newItem);
    }

    /**
     * Closes the navigation drawer if it is set
     */
    private void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    /**
     * Sets the counter for the given module child
     *
     * @param moduleType the module type to be searched
     */
    public void addCounterToChild(String moduleType, boolean show, String counter) {
        // Searches the mMenuItems
        if (mMenuItems != null) {
            for (NavDrawerGroup group : mMenuItems) {
                // Every group must have a non-null items list. All children matching the type get
                // the same counter, not just the first one.
                for (NavDrawerChild child : group.items) {
                    if (child.type.equals(moduleType)) {
                        child.isCounterVisible = show;
                        child.counter = counter;
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the menu items
     */
    public void updateItems() {
        if (mAdapter != null) {
            try {
                mMenuItems = NavigationUtils.getNavDrawerItems(mMenuJson, getContext(), getOfficeHelper());
                // On failure the previous items stay in the adapter. Nothing happens before
                // onCreateView has created mAdapter.
                mAdapter.setData(mMenuItems);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("Logger", "Error on update items for subRank", e);
            }
        }
    }


    public NavDrawerChild searchModuleByType(String moduleType) {
        return NavigationUtils.searchModuleByType(moduleType, mMenuItems);
    }

    public void setRootInfoDetail(RootInfoDetail rootInfoDetail) {
        mRootInfoDetail = rootInfoDetail;
        // mRootView must already exist, so this may only be called after onCreateView.
        updateUserDetail(mRootView, rootInfoDetail);
    }

    /**
     * Method that updates the user total earning and code
     *
     * @param view       root view containing the user detail views
     * @param rootInfoDetail information containing the users detail
     */
    private void updateUserDetail(View view, RootInfoDetail rootInfoDetail) {
        // Updates the user information
        TextView txtFullName = view.findViewById(R.id.full_name);
        TextView txtUsername = view.findViewById(R.id.user);
        TextView txtTotalEarnings = view.findViewById(R.id.total_earnings);
        TextView txtTotalEarningsAmount = view.findViewById(R.id.total_earnings_amount);

        txtFullName.setText(rootInfoDetail.name);
        // Every "BB" and then every "BC" is removed anywhere in the string, not just at the start,
        // e.g. "BB12BC3" becomes "123".
        String userText = rootInfoDetail.user.replace("BB", "").replace("BC", "");
        txtUsername.setText(userText);
        txtTotalEarnings.setText(VgTextUtil.getString("title_menuTotalEarnings"));

        if (getContext() != null) {
            final SharedPreferences preferences = getContext() != null
                    ? getContext().getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE)
                    : EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
            // Once the drawer has been opened before, or when the last and new totals match, the
            // final label is shown. Otherwise the old amount is shown as the starting value for
            // the count-up in loadAnimatedHover.
            boolean shouldSkip = preferences.getBoolean("slide.menu.opened", false);
            boolean areLastAndNewTotalEarningsEqual = Objects.equals(mRootInfoDetail.earningsTotal, mRootInfoDetail.earningsTotalLastAmount);

            if(shouldSkip) {
                txtTotalEarningsAmount.setText(rootInfoDetail.earningsTotalLabel);
            } else if(areLastAndNewTotalEarningsEqual) {
                txtTotalEarningsAmount.setText(rootInfoDetail.earningsTotalLabel);
            } else {
                // Shows the previous total as a whole number with a fixed ".00" suffix, e.g.
                // 1234.56 becomes "1235.00". earningsTotalLastAmount must be non-null here.
                txtTotalEarningsAmount.setText(Math.round(rootInfoDetail.earningsTotalLastAmount.doubleValue()) + ".00");
            }

        }
    }

    public void sendSettingsBroadcast() {
        Intent intent = new Intent("updateSettingsReceiver");
        intent.putExtra("hasDifferentAccount", true);
        // requireContext throws IllegalStateException if the fragment is not attached.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
    }

    /**
     * Sets up the drawer mLayout and selects the given module in the drawer's list view.
     *
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param selectItem   Type of the module to be selected, if it is found in the menu.
     */
    public void setUp(DrawerLayout drawerLayout, String selectItem,
                      ActionBarDrawerToggle toggle) {
        // Until a setUp overload runs, mDrawerLayout and mDrawerToggle are null. closeDrawer then
        // does nothing, but onConfigurationChanged and onOptionsItemSelected need the toggle.
        mFragmentContainerView = getActivity().findViewById(R.id.navigation_drawer);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = toggle;

        NavDrawerChild child = NavigationUtils.searchModuleByType(selectItem, mMenuItems);
        // Goes through selectItem, so a type that is already current only closes the drawer
        // instead of opening again.
        if (child != null) {
            selectItem(mDrawerListView, child);
        }
    }

    /**
     * Sets up the drawer mLayout without selecting any item.
     *
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(DrawerLayout drawerLayout, ActionBarDrawerToggle toggle) {
        mFragmentContainerView = getActivity().findViewById(R.id.navigation_drawer);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = toggle;
    }

    /**
     * Updates the unread inbox counter.
     */
    public void updateInboxBadgeNumber() {
        MessageCenter shared = MessageCenter.shared();
        int unreadMsgs = shared.inbox.getUnreadCount();
        // The badge is hidden when there are no unread messages. Otherwise it shows the count as
        // text, e.g. 3 becomes "3".
        addCounterToChild("inbox", unreadMsgs != 0, String.valueOf(unreadMsgs));
    }

    /**
     * Updates the legal corner icon visibility
     */
    public void updateLegalCorner() {
        Button btnAction = mRootView.findViewById(R.id.legal_corner_btn);
        View divider = mRootView.findViewById(R.id.divider);
        boolean isExecutive = DistributorUtils.isExecutive(getContext());
        boolean hasLegalCorner = RemoteConfigRepository.getInstance().getBoolean("has_legalcorner");
        // The divider and button are shown only when both conditions hold. Both views are hidden
        // otherwise.
        boolean shouldShowOptIn = isExecutive && hasLegalCorner;

        // If user is an executive and has the legal corner
        divider.setVisibility(shouldShowOptIn ? View.VISIBLE : View.GONE);
        btnAction.setVisibility(shouldShowOptIn ? View.VISIBLE : View.GONE);
        if (shouldShowOptIn) {
            btnAction.setText(VgTextUtil.getString("titleLeadsOptinLegalCorner"));
            btnAction.setOnClickListener((v) -> {
                SharedPreferences preferences = VolumesSharedPreferences.getVolumesPreferences(requireContext());
                if(FeatureToggleUtils.isEnabled("cx10_8005")) {
                    String item = VgTextUtil.getString("titleLeadsOptinCompanyLeads");
                    // The stored ticket must be non-null, because String.replace throws on a null
                    // replacement.
                    String ticket = TicketPersistentSharedPreferences.readTicket(PreferenceManager.getDefaultSharedPreferences(requireContext())).ticket;

                    String url = ServiceUtils.resolveBaseParams(getContext(), "url_leads_optin")
                            .replace("$TICKET$", ticket);
                    WebViewUtils.openChromeTab(getActivity(), url);
                } else {
                    boolean isLeadsOptIn = VolumesSharedPreferences.getLeadsOptedIn(preferences);
                    startActivity(LeadsActivity.makeIntentClearTop(getActivity(), isLeadsOptIn));
                }
                // Tracked in both branches, whichever page opens.
                AnalyticsUtils.trackScreen("leads_opt", getActivity());
            });
        }
    }

    /**
     * Hover the Total Earnings
     */
    public void loadAnimatedHover() {
        EbizPreferences preferencesWrapper = new EbizPreferences(getContext());
        TextView tvEarningsAmount = mRootView.findViewById(R.id.total_earnings_amount);

        boolean isVelocityAble = mRootInfoDetail.velocityEnabled;
        boolean shouldSkip = preferencesWrapper.isSlideMenuOpened();
        boolean hasEarnings = mRootInfoDetail.earningsTotal > 0;

        // The count-up runs only when velocity is enabled, the drawer has not been opened before,
        // and earnings are above zero. Otherwise the label is set at once.
        if (isVelocityAble && !shouldSkip && hasEarnings) {
            // Both ends go through String.valueOf and parseFloat, so earningsTotalLastAmount must
            // be non-null; String.valueOf gives "null", which parseFloat rejects. A float holds
            // every whole number only up to 16,777,216, so larger totals may step unevenly while
            // animating.
            ValueAnimator changeValAnimator =
                    ValueAnimator.ofFloat(Float.parseFloat(String.valueOf(mRootInfoDetail.earningsTotalLastAmount)),
                            Float.parseFloat(String.valueOf(mRootInfoDetail.earningsTotal)));

            changeValAnimator.addUpdateListener(animation -> {
                float number = (Float) animation.getAnimatedValue();
                // Each frame shows the rounded value with ".00", e.g. 987.4 becomes "987.00".
                // onAnimationEnd then replaces it with the formatted label.
                tvEarningsAmount.setText(Math.round(number) + ".00");
            });
            changeValAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    tvEarningsAmount.setText(mRootInfoDetail.earningsTotalLabel);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            changeValAnimator.setDuration(TOTAL_EARNINGS_ANIMATION_DURATION);
            changeValAnimator.start();
        } else {
            tvEarningsAmount.setText(mRootInfoDetail.earningsTotalLabel);
        }

        // Set on every call, whether or not the animation ran. Later calls then skip the
        // animation, and updateUserDetail shows the label directly, for as long as the flag stays
        // set.
        preferencesWrapper.setSlideMenuOpened(true);

    }

    /**
     * Updates the photo url of the user
     */
    public void updatePhotoUrl() {
        if (getContext() != null) {
            SharedPreferences preferences = getContext() != null
                    ? getContext().getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE)
                    : EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
            // A missing or empty url shows the placeholder image instead of loading remotely.
            String photoUrl = preferences.getString("user.photo.url", "");
            ImageView userImage = mRootView.findViewById(R.id.user_image);

            // Updates the user image
            if (TextUtils.isEmpty(photoUrl)) {
                // Sets a default image
                Picasso.with(getContext()).load(R.drawable.ic_placeholder).into(userImage, null);
            } else {
                RequestCreator request = Picasso.with(getContext()).load(photoUrl);
                request.placeholder(R.drawable.ic_placeholder);
                // Sets a remote image
                request.into(userImage, null);
            }
        }
    }

    /**
     * Sets the current account type feature and updates the user interface
     */
    public void refreshAccountType() {
        TextView accountLabel = mRootView.findViewById(R.id.selected_account_type);
        String accountType = VolumesSharedPreferences.getBusinessBuilderType(VolumesSharedPreferences.getVolumesPreferences(getActivity()));

        // Unknown types leave the label as it was. A null type would throw, since the switch is on
        // a String.
        switch (accountType) {
        case "parent":
            accountLabel.setText("");
            break;
        case "businessBuilder":
            accountLabel.setText(VgTextUtil.getString("title_filterBusinessBuilder"));
            break;
        case "businessBuilderTE":
            accountLabel.setText(VgTextUtil.getString("title_filterBusinessBuilderTe"));
            break;
        default:
            break;
        }
    }

    /**
     * Closes the account types drop down
     */
    public void closeAccountFilter() {
        TextView accountLabel = mRootView.findViewById(R.id.selected_account_type);
        LinearLayout accountTypesSection = mRootView.findViewById(R.id.account_types_section);

        // Closes the section for expand icon
        if (accountTypesSection.getVisibility() == View.VISIBLE) {
            // Closing reuses the label's own click listener, so the transition and expand icon
            // stay in step. That listener exists only when startAccountTypeFilter found a business
            // builder type.
            accountLabel.performClick();
        }
    }

    /**
     * Updates and sets the current account type
     */
    public void startAccountTypeFilter() {
        TextView accountLabel = mRootView.findViewById(R.id.selected_account_type);
        LinearLayout accountTypesSection = mRootView.findViewById(R.id.account_types_section);
        SharedPreferences preferences = VolumesSharedPreferences.getVolumesPreferences(requireContext());
        boolean isBusinessBuilder = VolumesSharedPreferences.isBusinessBuilder(preferences);
        boolean isBusinessBuilderTe = preferences.getBoolean("business.builder.te", false);

        // The label toggles the dropdown only for users with at least one business builder type.
        // Other users get no listener and no expand icon.
        if (isBusinessBuilder || isBusinessBuilderTe) {
            // Adds listener to toggle filter option
            accountLabel.setOnClickListener(v -> {
                // Expand or collapse
                if (accountTypesSection.getVisibility() == View.GONE) {
                    // Expand
                    TransitionManager.beginDelayedTransition(accountTypesSection, new AutoTransition());
                    accountTypesSection.setVisibility(View.VISIBLE);
                    AnimationsUtils.applyCollapseIcon(accountLabel);
                } else {
                    // Collapse
                    TransitionManager.beginDelayedTransition(accountTypesSection, new AutoTransition());
                    accountTypesSection.setVisibility(View.GONE);
                    AnimationsUtils.applyExpandIcon(accountLabel);
                }
            });

            Drawable expand_icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_grey_24dp);
            accountLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, expand_icon, null);
        }

        // Child for the account filter
        View childA = mRootView.findViewById(R.id.account_type_1);
        View childB = mRootView.findViewById(R.id.account_type_2);
        String labelChildA = "";
        String labelChildB = "";



        TextView tvPositionA = childA.findViewById(R.id.position);
        tvPositionA.setText("A");
        TextView tvPositionB = childB.findViewById(R.id.position);
        tvPositionB.setText("B");

        // Updates the children values according to the current preferences state
        String accountType = preferences.getString("business.builder.type", "parent");
        // Children A and B list the types other than the current one, so a user never sees the
        // active type as an option. An unknown stored type hides the whole section.
        switch (accountType) {
        case "parent":
            accountLabel.setText("");
            // Options ordered in A - B sort
            if (isBusinessBuilder) {
                labelChildA = VgTextUtil.getString("title_filterBusinessBuilder");
                childA.setTag("businessBuilder");
                childA.setVisibility(View.VISIBLE);
                // Some other condition needed for the third
                if (isBusinessBuilderTe) {
                    labelChildB = VgTextUtil.getString("title_filterBusinessBuilderTe");
                    childB.setTag("businessBuilderTE");
                    childB.setVisibility(View.VISIBLE);
                } else {
                    childB.setTag(null);
                    childB.setVisibility(View.GONE);
                }
            } else if (isBusinessBuilderTe) {
                labelChildA = VgTextUtil.getString("title_filterBusinessBuilderTe");
                childA.setTag("businessBuilderTE");
                childA.setVisibility(View.VISIBLE);
            } else {
                // Cases hiding both options
                childA.setTag(null);
                childA.setVisibility(View.GONE);
                childB.setTag(null);
                childB.setVisibility(View.GONE);
            }
            break;
        case "businessBuilder":
            accountLabel.setText(VgTextUtil.getString("title_filterBusinessBuilder"));
            // Options ordered in A - B sort
            labelChildA = VgTextUtil.getString("title_filterParent");
            childA.setTag("parent");
            childA.setVisibility(View.VISIBLE);
            // Some other condition needed for the third
            if (isBusinessBuilderTe) {
                labelChildB = VgTextUtil.getString("title_filterBusinessBuilderTe");
                childB.setTag("businessBuilderTE");
                childB.setVisibility(View.VISIBLE);
            } else {
                childB.setTag(null);
                childB.setVisibility(View.GONE);
            }
            break;
        case "businessBuilderTE":
            accountLabel.setText(VgTextUtil.getString("title_filterBusinessBuilderTe"));
            // Options ordered in A - B sort
            labelChildA = VgTextUtil.getString("title_filterParent");
            childA.setTag("parent");
            childA.setVisibility(View.VISIBLE);
            // Some other condition needed for the third
            if (isBusinessBuilder) {
                labelChildB = VgTextUtil.getString("title_filterBusinessBuilder");
                childB.setTag("businessBuilder");
                childB.setVisibility(View.VISIBLE);
            } else {
                childB.setTag(null);
                childB.setVisibility(View.GONE);
            }
            break;
        default:
            accountTypesSection.setVisibility(View.GONE);
            break;
        }

        ((TextView)childA.findViewById(R.id.name)).setText(labelChildA);
        ((TextView)childB.findViewById(R.id.name)).setText(labelChildB);

        // Each child's tag holds the account type it switches to, set in the switch above. Hidden
        // children have a null tag.
        View.OnClickListener selectListener = (v) -> {
            String newAccountType = (String) v.getTag();
            notifyAccountTypeChange(newAccountType);
        };

        // Applies listeners
        childA.setOnClickListener(selectListener);
        childB.setOnClickListener(selectListener);
    }

    /**
     * Notifies the main and menu Account Types change
     *
     * @param newAccountType the selected account type
     */
    private void notifyAccountTypeChange(String newAccountType) {
        // The new type is stored before refreshAccountType runs, because that method reads the
        // type back from the same preferences to set the label.
        SharedPreferences preferences = VolumesSharedPreferences.getVolumesPreferences(requireContext());
        // Saves the new account information and notifies about the change
        VolumesSharedPreferences.setBusinessBuilderType(preferences, newAccountType);
        sendSettingsBroadcast();
        // Close the Drawer
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        // Clean message cache
        VgMessageRepository.Companion.cleanCache();
        // Updates the visual reference for the user
        refreshAccountType();
    }
}
