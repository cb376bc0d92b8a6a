/*
 * Builds the navigation drawer and helps drive it. parseNavigationFile reads a JSON asset into
 * NavDrawerGroup objects, and getNavDrawerItems drops groups based on feature toggles, shared-app
 * availability and Remote Config. filterChildItems then prunes each group's children and refreshes
 * their badge counters. The ExpandableListView helpers index the resulting array by position, so
 * group i in the array is assumed to be group i in the list view. getMenuId and getSideMenuImage
 * map string type keys to resource ids, and searchModuleByType finds a group or child by type;
 * filtering mutates the parsed groups and their item lists in place.
 */
package com.bradetro.ebusiness.navdrawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.model.menu.SharedAppsMenu;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.util.DistributorUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.urbanairship.messagecenter.MessageCenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NavigationUtils {

    /**
     * Chosen by parseNavigationFile: executives get the full asset, and everyone else gets the
     * basic one.
     */
    public static final String FILE_NAVIGATION_FULL = "navigation_full.json";
    public static final String FILE_NAVIGATION_BASIC = "navigation_basic.json";

    /**
     * Group state value that expandAllGroups skips; any other value, including null, lets the
     * group expand.
     */
    public static final String STATE_CLOSED = "closed";

    /**
     * Returns true only for a shop or ops group with no child that resolves to an Android app
     * link, which makes getNavDrawerItems skip it. When at least one child does resolve, the group
     * becomes a single entry and false is returned so the group is kept. For example, type "shop"
     * becomes "shop1" and its children are dropped. Any other type returns false and is left
     * untouched.
     */
    public static boolean checkShopOrOps(MenuJson menuJson, NavDrawerGroup navDrawerGroup) {
        if ("shop".equals(navDrawerGroup.type) || "ops".equals(navDrawerGroup.type)) {
            if (!validateShareApps(menuJson, navDrawerGroup).isEmpty()) {
                // String concatenation appends the digit, giving the "shop1" and "ops1" keys that
                // getMenuId, getSideMenuImage and isSelectableItem handle separately.
                navDrawerGroup.type = navDrawerGroup.type + 1;
                // Children are cleared even though some were valid; the empty-group check in
                // getNavDrawerItems exempts shop1 and ops1, so the group survives.
                navDrawerGroup.items = new ArrayList<>(0);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Collapse all Nav Drawer Groups except the one selected.
     */
    public static void collapseAllGroups(ExpandableListView expandableListView, NavDrawerGroup[] navDrawerGroups, int groupPosition) {
        // Group indexes are array positions, so the array must match the groups shown by the list
        // view.
        if (navDrawerGroups == null || expandableListView == null) return;
        for (int i = 0; i < navDrawerGroups.length; i++) {
            // A groupPosition outside the array, such as -1, matches no index, so every group is
            // collapsed.
            if (i != groupPosition) {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /**
     * Collapse all Nav Drawer Group with no child except the one selected.
     */
    public static void collapseAllGroupsIfExpanded(ExpandableListView expandableListView, NavDrawerGroup[] navDrawerGroups, int groupPosition) {
        if (navDrawerGroups == null || expandableListView == null) return;
        for (int i = 0; i < navDrawerGroups.length; i++) {
            // Groups with children are left as they are; only an expanded, childless group other
            // than the selected one is collapsed. getItems() must not return null for any group.
            if (i != groupPosition && navDrawerGroups[i].getItems().isEmpty() && expandableListView.isGroupExpanded(i)) {
                expandableListView.collapseGroup(i);
            }
        }
    }

    /**
     * Expand all Nav Drawer Groups except the closed one.
     */
    public static void expandAllGroups(ExpandableListView expandableListView, NavDrawerGroup[] navDrawerGroups) {
        if (navDrawerGroups == null || expandableListView == null) return;
        for (int i = 0; i < navDrawerGroups.length; i++) {
            // A null state is not equal to closed, so such a group is expanded.
            if (!STATE_CLOSED.equals(navDrawerGroups[i].state)) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Removes the children of one group that this account may not see and updates the counter of
     * each child visited. A child enabled in Remote Config can still be removed by the rule for
     * its key, for example has_awards when velocity is off, has_productsales for non-executives,
     * or has_teamelitemilestone below sub rank 12100. Keys with no rule are kept. Toggles and
     * preferences are read once per call, before the loop.
     */
    public static void filterChildItems(Context context, OfficeDBHelper officeDBHelper, boolean isExecutive, RemoteConfigRepository remoteConfigRepository, SharedPreferences prefs, NavDrawerGroup group) {
        boolean isTeamElitePlatinum = FeatureToggleUtils.isEnabled("cx10_4772");
        boolean isSuperSharing = FeatureToggleUtils.isEnabled("cx10_8642");
        boolean isTaxDocument = FeatureToggleUtils.isEnabled("cx10_9225");
        // Both rank flags compare the same stored sub rank; with a sub rank of 5000,
        // isSuperSharingEnabled is true and isTeamEliteMilestone is false.
        boolean isTeamEliteMilestone = PersistentSharedPreferences.getUserSubRank(context) >= 12100;
        boolean isSuperSharingEnabled = PersistentSharedPreferences.getUserSubRank(context) >= 1100;
        // These keys are read from the prefs passed in, which getNavDrawerItems supplies as the
        // volumes_preferences file.
        boolean isVelocityEnabled = prefs.getBoolean("earnings.velocity.enabled", false);
        boolean isVelocityOptedIn = prefs.getBoolean("earnings.velocity.optin", false);
        boolean showLeaderboard = prefs.getBoolean("display.leaderboard", false);
        // Removal goes through the iterator, so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<NavDrawerChild> iterator = group.items.iterator();
        while (iterator.hasNext()) {
            NavDrawerChild navDrawerChild = iterator.next();
            String name = navDrawerChild.getFirebaseKey();
            boolean isLeadershipForOptedIn = "has_leadershipteams".equals(name);
            if (remoteConfigRepository.getBoolean(name)) {
                if ("has_awards".equals(name) && !isVelocityEnabled) {
                    iterator.remove();
                } else if ("has_leadershipteams".equals(name) && (!isVelocityEnabled || !isExecutive)) {
                    iterator.remove();
                } else if ("has_productsales".equals(name) && !isExecutive) {
                    iterator.remove();
                } else if ("has_leaderboards".equals(name) && !showLeaderboard) {
                    iterator.remove();
                } else if ("has_teamelitemilestone".equals(name)) {
                    if (!isTeamEliteMilestone)
                        iterator.remove();
                } else if ("has_supersharingbonus".equals(name)) {
                    String countryCode = VolumesSharedPreferences.getAccountCountryCode(context.getSharedPreferences(
                            "volumes_preferences", 0));
                    // A null country code counts as not US; the check is a substring match on the
                    // upper-cased code, so "us" passes.
                    boolean isUs = countryCode != null ? countryCode.toUpperCase().contains("US") : false;
                    // Super sharing bonus is shown only for US accounts with a sub rank of at least 1100
                    if (isSuperSharingEnabled && isSuperSharing && isUs) {
                        // keep the item
                    } else {
                        iterator.remove();
                    }
                } else if ("has_taxdocuments".equals(name)) {
                    if (!isTaxDocument) {
                        iterator.remove();
                    }
                } else if ("has_teamelite".equals(name)) {
                    // No need to show Team Elite Menu item for Distributors
                    if (!isExecutive)
                        iterator.remove();
                } else if (name.equals("has_teameliteplatinum")) {
                    if (!isTeamElitePlatinum)
                        iterator.remove();
                }
            } else {
                // A child disabled in Remote Config is kept only when it is the leadership teams
                // child and the account opted into velocity; every other disabled child is
                // removed.
                if (!isLeadershipForOptedIn || !isVelocityOptedIn)
                    iterator.remove();
            }

            /* Update child counter */
            updateNavChildCounter(navDrawerChild, officeDBHelper);
        }

    }

    /**
     * Check for Toggle for navigation options Documents, Resources, My Site and Sign-up Invitation.
     * Remove from list if toggle is disabled.
     **/
    public static boolean filterGroupOptions(NavDrawerGroup navDrawerGroup, Iterator<NavDrawerGroup> iterator) {
        // Reads the toggles on every call and returns true only when it has removed the group
        // through the iterator. The iterator must be positioned on navDrawerGroup, and after a
        // true result the caller must skip the group and not call remove again. Documents and
        // resources share one toggle.
        boolean isResourceVisible = FeatureToggleUtils.isEnabled("cx10_8861");
        boolean isMySiteVisible = FeatureToggleUtils.isEnabled("cx10_9125");
        boolean isSignUpInviteVisible = FeatureToggleUtils.isEnabled("cx10_9223");

        // Switching on a null type throws NullPointerException; any type not listed is kept and
        // returns false.
        switch (navDrawerGroup.type) {
            case "documents":
            case "resources":
                if (!isResourceVisible) { // False Remove from visibility.
                    iterator.remove();
                    return true;
                }
                return false;
            case "mysite":
                if (!isMySiteVisible) { // False Remove from visibility.
                    iterator.remove();
                    return true;
                }
                return false;
            case "signup_invitation":
                if (!isSignUpInviteVisible) { // False Remove from visibility.
                    iterator.remove();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Filtering Nav Drawer Options which should not be visible based on the Firebase Remote Config.
     */
    public static NavDrawerGroup[] filterUsingRemoteConfig(List<NavDrawerGroup> menu, Context context){
        // Returns the kept groups as an array in input order, after pruning each one's children in
        // place. Unlike filterChildItems, it applies only the awards and leadership teams rules
        // and does not update counters.
        RemoteConfigRepository remoteConfigRepository = RemoteConfigRepository.getInstance();
        List<NavDrawerGroup> navDrawerMenu = new ArrayList<>();
        SharedPreferences volumesPref = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        // Velocity enabled comes from VolumesSharedPreferences, while the opt-in flag is read
        // directly from the same preferences file.
        boolean isVelocityEnabled = VolumesSharedPreferences.isVelocityEnabled(volumesPref);
        boolean isVelocityOptedIn = volumesPref.getBoolean("earnings.velocity.optin", false);
        boolean isExecutive = DistributorUtils.isExecutive(context);
        for (NavDrawerGroup group : menu) {
            // Only groups enabled in Remote Config are kept
            if (remoteConfigRepository.getBoolean(group.getFirebaseKey())) {
                // sub menu: filter child items
                Iterator<NavDrawerChild> iterator = group.items.iterator();
                while (iterator.hasNext()) {
                    NavDrawerChild navDrawerChild = iterator.next();
                    boolean isLeadershipForOptedIn = "has_leadershipteams".equals(navDrawerChild.getFirebaseKey());
                    if (!remoteConfigRepository.getBoolean(navDrawerChild.getFirebaseKey())) {
                        // Disabled items are removed, except Leadership Teams for velocity opted-in accounts.
                        if (!isLeadershipForOptedIn || !isVelocityOptedIn)
                        iterator.remove();
                    } else {
                        if ("has_awards".equals(navDrawerChild.getFirebaseKey())) {
                            if (!isVelocityEnabled) {
                                iterator.remove();
                            }

                        } else if (isLeadershipForOptedIn && (!isVelocityEnabled || !isExecutive)) {
                            // Leadership teams, when enabled, needs velocity enabled and an
                            // executive account; for example, a velocity-enabled account that is
                            // not executive loses it.
                            iterator.remove();
                        }
                    }
                }
                // The group is kept even if all its children were removed.
                navDrawerMenu.add(group);
            }
        }

        // toArray fills the presized array, so the result length equals the number of kept groups;
        // an empty input gives an empty array.
        NavDrawerGroup[] navDrawerItems = new NavDrawerGroup[navDrawerMenu.size()];
        navDrawerItems = navDrawerMenu.toArray(navDrawerItems);
        return navDrawerItems;
    }

    /**
     * Wraps a group that opens a screen itself as a child, with childPosition -1 marking that it
     * is not an entry in the group's item list. groupPosition is not set here.
     */
    public static NavDrawerChild generateDrawerChild(NavDrawerGroup navDrawerGroup) {
        NavDrawerChild navDrawerChild = new NavDrawerChild();
        navDrawerChild.type = navDrawerGroup.type;
        navDrawerChild.title = navDrawerGroup.title;
        navDrawerChild.childPosition = -1;
        return navDrawerChild;
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null key falls through to
     * R.id.undefined, since equals on a literal returns false for null.
     */
    public static int getMenuId(String key) {

        if ("dashboard".equals(key)) {
            return R.id.dashboard;
        } else if ("chatbot".equals(key)) {
            return R.id.chatbot;
        } else if ("sales".equals(key)) {
            return R.id.sales;
        } else if ("connect".equals(key)) {
            return R.id.connect;
        } else if ("office".equals(key)) {
            return R.id.office;
        } else if ("activitystream".equals(key)) {
            return R.id.activitystream;
        } else if ("mysupport".equals(key)) {
            return R.id.mysupport;
        } else if ("inbox".equals(key)) {
            return R.id.inbox;
        } else if ("salesorganization".equals(key)) {
            return R.id.salesorganization;
        } else if ("gpsreport".equals(key)) {
            return R.id.gpsreport;
        } else if ("goals".equals(key)) {
            return R.id.goals;
        } else if ("circlegroup".equals(key)) {
            return R.id.circlegroup;
        } else if ("executiveba".equals(key)) {
            return R.id.executiveba;
        } else if ("expandedgroup".equals(key)) {
            // expandedgroup and expandedteam share one id, so both open the same screen.
            return R.id.expandedteam;
        } else if ("expandedteam".equals(key)) { // same screen for both Group and Team
            return R.id.expandedteam;
        } else if ("volumessummary".equals(key)) {
            return R.id.volumessummary;
        } else if ("leadershipteams".equals(key)) {
            return R.id.leadershipteams;
        } else if ("commissions".equals(key)) {
            return R.id.commissions;
        } else if ("commissionsstatement".equals(key)) {
            return R.id.commissionsstatement;
        } else if ("earnings".equals(key)) {
            return R.id.earnings;
        } else if ("supersharingbonus".equals(key)) {
            return R.id.supersharingbonus;
        } else if ("recognition".equals(key)) {
            return R.id.recognition;
        } else if ("teamelitemilestone".equals(key)) {
            return R.id.teamealitemilestone;
        } else if ("teameliteplatinum".equals(key)) {
            return R.id.teamealiteplatinum;
        } else if ("teamawards".equals(key)) {
            return R.id.teamawards;
        } else if ("successtrip".equals(key)) {
            return R.id.successtrip;
        } else if ("teamelite".equals(key)) {
            return R.id.teamelite;
        } else if ("awards".equals(key)) {
            return R.id.awards;
        } else if ("leaderboards".equals(key)) {
            return R.id.leaderboards;
        } else if ("orders".equals(key)) {
            return R.id.orders;
        } else if ("productsales".equals(key)) {
            return R.id.productsales;
        } else if ("orderslist".equals(key)) {
            return R.id.orderslist;
        } else if ("ordersReturns".equals(key)) {
            return R.id.ordersReturns;
        } else if ("ordersADR".equals(key)) {
            return R.id.ordersADR;
        } else if ("ordersRC".equals(key)) {
            return R.id.ordersRC;
        } else if ("actioncenter".equals(key)) {
            return R.id.actioncenter;
        } else if ("learningcenter".equals(key)) {
            return R.id.learningcenter;
        } else if ("documents".equals(key)) {
            return R.id.documents;
        } else if ("resources".equals(key)) {
            return R.id.resources;
        } else if ("signup_invitation".equals(key)) {
            return R.id.signup_invitation;
        } else if ("taxdocuments".equals(key)) {
            return R.id.tax_documents;
        } else if ("mysite".equals(key)) {
            return R.id.mysite;
        } else if ("shop".equals(key)) {
            return R.id.shop;
        } else if ("shop1".equals(key)) {
            return R.id.shop1;
        } else if ("ops".equals(key)) {
            return R.id.ops;
        } else if ("ops1".equals(key)) {
            return R.id.ops1;
        } else if ("preferences".equals(key)) {
            return R.id.preferences;
        } else if ("selectmarket".equals(key)) {
            return R.id.selectmarket;
        } else if ("passcode".equals(key)) {
            return R.id.passcode;
        } else if ("otherapps".equals(key)) {
            return R.id.otherapps;
        } else if ("legalcorner".equals(key)) {
            return R.id.legalcorner;
        } else if ("feedback".equals(key)) {
            return R.id.feedback;
        } else if ("logout".equals(key)) {
            return R.id.logout;
        }

        return R.id.undefined;
    }

    /**
     * Builds the visible Nav Drawer groups from the navigation file, toggles and Remote Config.
     */
    public static NavDrawerGroup[] getNavDrawerItems(MenuJson menuJson, Context context, OfficeDBHelper officeDBHelper) throws Exception {
        // Builds the drawer in a fixed order. It parses the asset chosen by rank, then for each
        // group applies the feature toggles, the shop/ops rewrite and the Remote Config flag
        // before pruning children. Toggles and preferences are read once per call.
        boolean isFeedbackEnabled = FeatureToggleUtils.isEnabled("cx10_7729");
        boolean isExecutive = DistributorUtils.isExecutive(context);
        List<NavDrawerGroup> menu = parseNavigationFile(isExecutive, context);
        RemoteConfigRepository remoteConfigRepository = RemoteConfigRepository.getInstance();
        List<NavDrawerGroup> navDrawerMenu = new ArrayList<>();
        SharedPreferences volumesPref = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        boolean isChatBotEnabled = VolumesSharedPreferences.isChatBotEnable(volumesPref);
        Iterator<NavDrawerGroup> iterator = menu.iterator();
        while (iterator.hasNext()) {
            NavDrawerGroup group = iterator.next();
            // filterGroupOptions must run first, because it is the step that removes the group
            // through the iterator. checkShopOrOps runs next and may rewrite the type to shop1 or
            // ops1 before the later type checks. Short-circuiting means a group removed by
            // filterGroupOptions is never passed to the other checks.
            if (filterGroupOptions(group, iterator) || checkShopOrOps(menuJson, group)
                    || !remoteConfigRepository.getBoolean(group.getFirebaseKey())) {
                continue;
            }
            // Children are pruned before the emptiness test below, so a group whose children were
            // all removed counts as empty.
            filterChildItems(context, officeDBHelper, isExecutive, remoteConfigRepository, volumesPref, group);
            // When chat bot is disabled, the group is not added here and falls through to the
            // feedback and emptiness checks.
            if ("chatbot".equals(group.type) && isChatBotEnabled) {
                navDrawerMenu.add(group);
                continue;
            }
            // Feedback is decided only by its toggle and never reaches the emptiness check.
            if ("feedback".equals(group.type)) {
                if (isFeedbackEnabled) {
                    navDrawerMenu.add(group);
                }
                continue;
            }
            // Groups without children are shown only if they open a screen themselves
            if (!"dashboard".equals(group.type) && !"actioncenter".equals(group.type)
                    && !"learningcenter".equals(group.type) && !"documents".equals(group.type)
                    && !"resources".equals(group.type) && !"signup_invitation".equals(group.type)
                    && !"mysite".equals(group.type) && !"inbox".equals(group.type) && !"ops1".equals(group.type)
                    && !"shop1".equals(group.type) && !"logout".equals(group.type) && group.items.isEmpty()) {
                // Legal corner is the one childless group outside the exempt list that is still
                // shown, and only for executives.
                if (isExecutive && "legalcorner".equals(group.type)) {
                    navDrawerMenu.add(group);
                }
                continue;
            }
            // Reached by groups with children and by the exempt types that open a screen without
            // children.
            navDrawerMenu.add(group);
        }

        // Array order follows the order of groups in the asset file.
        NavDrawerGroup[] navDrawerItems = new NavDrawerGroup[navDrawerMenu.size()];
        navDrawerItems = navDrawerMenu.toArray(navDrawerItems);
        return navDrawerItems;
    }

    /**
     * Side Menu icons.
     */
    public static int getSideMenuImage(String key) {
        // A null key throws NullPointerException in the string switch. Case order does not affect
        // matching: legalcorner and inbox return 0 even though they follow default. Default
        // applies only to keys with no case and gives the preferences icon.
        switch (key) {
            case "dashboard":
                return R.drawable.ic_menu_dashboard;
            case "chatbot":
                return R.drawable.ic_mia;
            case "sales":
            // shop1 shares the sales icon, while ops1 has its own below.
            case "shop1":
                return R.drawable.ic_menu_shop;
            case "office":
                return R.drawable.ic_menu_office;
            case "salesorganization":
                return R.drawable.ic_menu_sales_org;
            case "commissions":
                return R.drawable.ic_menu_commissions;
            case "recognition":
                return R.drawable.ic_menu_recognition;
            case "orders":
                return R.drawable.ic_menu_orders;
            case "actioncenter":
                return R.drawable.ic_menu_action_center;
            case "learningcenter":
                return R.drawable.ic_menu_learning_center;
            case "documents":
                return R.drawable.ic_documents;
            case "signup_invitation":
                return R.drawable.ic_signupinvite;
            case "mysite":
                return R.drawable.ic_mysite;
            case "resources":
                return R.drawable.ic_resources;
            case "feedback":
                return R.drawable.ic_menu_help;
            case "ops1":
                return R.drawable.ic_menu_ops;
            case "logout":
                return R.drawable.ic_menu_logout;
            case "preferences":
            default:
                return R.drawable.ic_menu_preferences;
            case "legalcorner":
            case "inbox":
                return 0;
        }
    }

    /**
     * Check if Nav Drawer Item is not header and can be selected.
     */
    public static boolean isSelectableItem(String key) {
        // Keys for entries that are headers or actions rather than screens return false. shop1 and
        // ops1 use contains, so any key holding those substrings is also not selectable; a null
        // key throws NullPointerException at those calls.
        return !"learningcenter".equals(key) &&
                !"inbox".equals(key) &&
                !"logout".equals(key) &&
                !"whatsnew".equals(key) && !key.contains("shop1") && !key.contains("ops1");
    }

    public static List<NavDrawerGroup> parseNavigationFile(boolean isExecutive, Context context) throws IOException {

        // try-with-resources closes the reader and the stream even when parsing throws; a missing
        // asset surfaces as IOException.
        try (InputStream inputStream = context.getAssets().open(isExecutive ? FILE_NAVIGATION_FULL : FILE_NAVIGATION_BASIC);
             BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            // The anonymous TypeToken subclass keeps the List<NavDrawerGroup> element type that
            // erasure would otherwise lose, so Gson builds NavDrawerGroup objects rather than
            // maps.
            Type listType = new TypeToken<List<NavDrawerGroup>>() {
            }.getType();

            return new Gson().fromJson(streamReader, listType);
        }

    }

    /**
     * This method is used to get the updated menu counter value. Active task count for the next step
     * item or Unread Count for Inbox Message.
     */
    public static void updateNavChildCounter(NavDrawerChild navDrawerChild, OfficeDBHelper officeDBHelper) {
        // type must not be null, since equals is called on it. The next-step counter is set only
        // when a helper is given; with a null helper, a nextstep child keeps its old counter.
        if (navDrawerChild.type.equals("nextstep") && officeDBHelper != null) {
            long activeTask = officeDBHelper.getTaskBadgeNumber();
            // The text is set even for zero: a count of 0 gives "0" with the badge hidden, and 3
            // gives "3" shown.
            navDrawerChild.isCounterVisible = activeTask > 0;
            navDrawerChild.counter = String.valueOf(activeTask);

        } else if (navDrawerChild.type.equals("inbox")) {
            // The unread count comes from the shared Urban Airship message center inbox.
            int unreadCount = MessageCenter.shared().inbox.getUnreadCount();
            navDrawerChild.isCounterVisible = unreadCount > 0;
            navDrawerChild.counter = String.valueOf(unreadCount);
        }
    }

    /**
     * Returns, in original order, the children whose type key resolves through menuJson to a
     * SharedAppsMenu with a non-empty Android app link; the group itself is not changed. A child
     * whose lookup throws IOException is logged and left out, as is one that yields null or no
     * urls. An empty group gives an empty list.
     */
    public static List<NavDrawerChild> validateShareApps(MenuJson menuJson, NavDrawerGroup navDrawerGroup) {
        List<NavDrawerChild> applications = new ArrayList<>();
        for (NavDrawerChild item : navDrawerGroup.items) {
            SharedAppsMenu sharedAppsMenu = null;
            try {
                sharedAppsMenu = menuJson.fromJson(item.type, SharedAppsMenu.class);
            } catch (IOException e) {
                FileManager.logError(e);
            }
            if (sharedAppsMenu != null && sharedAppsMenu.urls != null && !TextUtils.isEmpty(sharedAppsMenu.urls.androidAppLink)) {
                applications.add(item);
            }
        }
        return applications;
    }

    /**
     * This Method is used to search NavDrawer Module for Given Type from NavMenu Panel.
     */
    public static NavDrawerChild searchModuleByType(String type, NavDrawerGroup[] navDrawerItems){
        // Returns the first match in array order, or null when the array is null or nothing
        // matches. Groups of the types checked below match by their own type, ignoring case, and
        // come back as a new child. For any other group, the search checks its children by exact
        // type and returns that child object itself with its positions filled in.
        if (navDrawerItems == null) return null;
        NavDrawerChild moduleItem;
        int groupPosition = 0, childPosition;
        for (NavDrawerGroup item : navDrawerItems) {
            childPosition = 0;
            // The dashboard entry is given group position 0 whatever its index in the array, and
            // child position -1.
            if ("dashboard".equalsIgnoreCase(item.type) && "dashboard".equalsIgnoreCase(type)) {
                moduleItem = new NavDrawerChild();
                moduleItem.type = item.type;
                moduleItem.title = item.title;
                moduleItem.groupPosition = 0;
                moduleItem.childPosition = -1;
                return moduleItem;
            }
            // A group whose type is one of these modules but does not equal the requested type
            // falls through to the children loop below.
            if (validateModule("actioncenter", item.type, type)) {
                // generateDrawerChild leaves groupPosition unset, unlike the dashboard branch.
                return generateDrawerChild(item);
            } else  if (validateModule("feedback", item.type, type)) {
                return generateDrawerChild(item);
            } else if (validateModule("documents", item.type, type)) {
                return generateDrawerChild(item);
            }  else if (validateModule("resources", item.type, type)) {
                return generateDrawerChild(item);
            } else if (validateModule("mysite", item.type, type)) {
                return generateDrawerChild(item);
            } else if (validateModule("signup_invitation", item.type, type)) {
                return generateDrawerChild(item);
            } else if (validateModule("inbox", item.type, type)) {
                return generateDrawerChild(item);
            } else {
                for (NavDrawerChild navDrawerChild : item.items) {
                    if (navDrawerChild.type.equals(type)){
                        // The found child is changed in place, so its positions stay set on the
                        // drawer item after return.
                        navDrawerChild.groupPosition = groupPosition;
                        navDrawerChild.childPosition = childPosition;
                        return navDrawerChild;
                    }
                    childPosition++;
                }
            }
            // groupPosition counts every group passed, so it equals the array index of the group
            // holding the found child.
            groupPosition++;
        }
        return null;
    }

    /**
     * True only when module, item and type are all equal, ignoring case; for example, ("inbox",
     * "Inbox", "INBOX") is true and ("inbox", "inbox", "mysite") is false. module must not be
     * null, while a null item or type simply gives false.
     */
    public static boolean validateModule(String module, String item, String type) {
        return module.equalsIgnoreCase(type) && module.equalsIgnoreCase(item);
    }
}
