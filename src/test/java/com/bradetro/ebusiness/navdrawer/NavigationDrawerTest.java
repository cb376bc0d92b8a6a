/*
 * Tests the home activity's navigation drawer. It checks the signed-in user's name and id in the
 * header, and which groups the remote config and the bundle allow. It also checks that tapping a
 * child row opens its screen, that the privacy button starts a view intent, that the inbox counter
 * shows the unread count, and that a shop group row opens a store link. Rows are built from the
 * drawer's adapter and clicked through the ExpandableListView at flat positions computed from
 * packed group and child positions.
 */
package com.bradetro.ebusiness.navdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.marketlist.MarketsListFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @Test
    public void theDrawerShowsTheUserItsAllowedItemsAndOpensAChildScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The market has no orders: remote config turns has_orders off.
            String config = AppDriver.data("/remote-config")
                    .replaceFirst("\\{", "{\"has_orders\": false,");
            app.put("/remote-config", config);

            HomeActivity home = app.signIn();
            NavigationDrawerFragment drawer = home.mNavigationFragment;
            View root = drawer.getView();
            TextView name = root.findViewById(R.id.full_name);
            AppDriver.waitFor(() -> "Jane Doe".contentEquals(name.getText()), "the user's name in the drawer");
            assertEquals("CA1234567", ((TextView) root.findViewById(R.id.user)).getText().toString());

            List<String> groups = new ArrayList<>();
            for (NavDrawerGroup group : drawer.mMenuItems) {
                groups.add(group.type);
            }
            assertTrue(groups.contains("salesorganization"));
            // With has_orders off, the orders group is absent while salesorganization stays.
            assertFalse(groups.contains("orders"));

            // Select market, a child of the preferences group, tapped in the drawer's list.
            int g = groups.indexOf("preferences");
            // If there is no preferences group, indexOf gives -1 and this array access throws,
            // failing the test.
            List<NavDrawerChild> children = drawer.mMenuItems[g].items;
            int c = 0;
            while (!"selectmarket".equals(children.get(c).type)) c++;
            ExpandableListView list = root.findViewById(R.id.expandableListView);
            // A fresh row is built with no convertView; its title must equal the child's title
            // resolved through VgTextUtil.
            View row = drawer.mAdapter.getChildView(g, c, false, null, list);
            assertEquals(VgTextUtil.getString(children.get(c).title), ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Expanding the group gives its children places in the flat list; if the groups before
            // g are collapsed, child c of group g sits at flat position g + 1 + c.
            list.expandGroup(g);
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
            list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof MarketsListFragment, "the market list screen");

            root.findViewById(R.id.privacy_btn).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The data string is also the assertion message, so a failure prints the address that
            // was opened.
            assertTrue(page.getDataString(), page.getDataString().startsWith("https://www.company.example/privacy-policy"));
        }
    }

    @Test
    public void theInboxRowCountsTheUnreadMessagesAndTheShopRowOpensTheShopApp() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            NavigationDrawerFragment drawer = home.mNavigationFragment;
            ExpandableListView list = drawer.getView().findViewById(R.id.expandableListView);

            // One of the served messages is unread.
            NavDrawerChild inbox = drawer.searchModuleByType("inbox");
            AppDriver.waitFor(() -> {
                // The row is rebuilt on every poll, so the counter reflects the adapter's current
                // unread count; searchModuleByType supplies the inbox's group and child positions.
                TextView counter = drawer.mAdapter.getChildView(inbox.groupPosition, inbox.childPosition, false, null, list)
                        .findViewById(R.id.counter);
                return counter.getVisibility() == View.VISIBLE && "1".contentEquals(counter.getText());
            }, "the inbox's unread count");

            // The bundle names the shop and ops apps: their rows are in the drawer, and the shop row opens its app.
            List<String> groups = new ArrayList<>();
            for (NavDrawerGroup group : drawer.mMenuItems) {
                groups.add(group.type);
            }
            // The list of group types is the failure message, so a missing ops1 shows which groups
            // were present.
            assertTrue(groups.toString(), groups.contains("ops1"));
            int shop = groups.indexOf("shop1");
            // Clearing earlier started activities ensures the next one read is the shop row's.
            shadowOf(home).clearNextStartedActivities();
            // For a group row, the id passed is the group index, and the flat position comes from
            // the packed group position.
            list.performItemClick(drawer.mAdapter.getGroupView(shop, false, null, list), list.getFlatListPosition(
                    ExpandableListView.getPackedPositionForGroup(shop)), shop);
            assertEquals("market://details?id=com.company.example.shop", shadowOf(home).getNextStartedActivity().getDataString());
        }
    }
}
