/*
 * Checks the volumes-group report: the served downline is listed with each member's title, a row
 * opens the member's contact page, and the level picker adds deeper lines. A second test switches
 * to a US account with a toggle on and checks that a percent cell opens a details dialog.
 * openGroup and row are shared with other test classes. openGroup raises the user's rank in the
 * served dashboard before signing in, then opens the group from the drawer.
 */
package com.bradetro.ebusiness.downline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.data.source.RootInfoRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.RootInfoLocalDataSource;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VgDownLineFragmentTest {

    /** The tests share one sandbox; the root-info singletons would keep the previous app's preferences. */
    @Before
    public void forgetTheRootInfoSingletons() {
        RootInfoRepository.INSTANCE = null;
        RootInfoLocalDataSource.INSTANCE = null;
    }

    @Test
    public void theServedGroupIsListedAndARowOpensTheContactPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = openGroup(app);
            View row = row(home, "Mary Major");
            assertEquals("Executive", ((TextView) row.findViewById(R.id.cg_eb_title)).getText().toString());

            // Starts from sign-in and the drawer are still queued, so clearing them makes the next
            // started activity the one this row click opens.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            row.performClick();
            Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ContactPageActivity.class.getName(), contact.getComponent().getClassName());
            // The extra carries the clicked member's id, the same id that names the detail
            // document put in the percent-cell test.
            assertEquals("CA7654321", contact.getStringExtra("user_id"));

            // Level 1 lists Mary; the level picker's "2" adds her line.
            assertNull(AppDriver.findText(home, R.id.downline_list_view, "Rui Roe"));
            AppDriver.findText(home, R.id.downline_radio_group, "2").performClick();
            // scrollToText moves the list 60 pixels on each look that misses, so a level-2 row
            // below the visible part is reached within the wait's 20 seconds.
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.downline_list_view, "Rui Roe") != null, "level 2");
        }
    }

    @Test
    public void theTeamsPercentCellOpensItsDetails() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A US account with the percent toggle on; Mary has a GSV percent with a hint.
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"countryCode\": \"CA\"", "\"countryCode\": \"US\"");
            // Inserting right after the array's opening bracket enables this toggle and keeps
            // every served toggle that follows it.
            app.putChanged("/feature-toggles", "\"toggles\": [", "\"toggles\": [{\"name\": \"cx10_8189\", \"enabled\": true},");
            // The fourth column is added to both the column list and the member's values; the two
            // must agree, and the value's hint "gsv" is set on it.
            app.put("/volumes/vg-downline/Q0ExMjM0NTY3", AppDriver.data("/volumes/vg-downline/Q0ExMjM0NTY3")
                    .replace("{\"id\": \"v3\", \"name\": \"OV\"}", "{\"id\": \"v3\", \"name\": \"OV\"}, {\"id\": \"v4\", \"name\": \"GSV %\"}")
                    .replace("\"v3\": {\"value\": \"3,100.00\", \"warn\": \"0\", \"hint\": \"\"}",
                            "\"v3\": {\"value\": \"3,100.00\", \"warn\": \"0\", \"hint\": \"\"}, \"v4\": {\"value\": \"45\", \"warn\": \"0\", \"hint\": \"gsv\"}"));
            // The detail document stored under the member's id holds the text the dialog is
            // expected to show.
            app.put("/volumes/vg-downline/detail/CA7654321", "{\"texts\": [\"45% of the GSV comes from one leg.\"]}");
            HomeActivity home = openGroup(app);
            home.openMenuItem("executiveba");
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.downline_list_view, "GSV %") != null, "the team's percent cell");
            AppDriver.findText(home, R.id.downline_list_view, "GSV %").performClick();
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, "the percent details");
            assertEquals("45% of the GSV comes from one leg.",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).getText().toString().trim());
            // The window is as wide as a phone's text needs, not as its close button.
            View body = ShadowDialog.getLatestDialog().findViewById(R.id.body);
            // Comparing with half the decor view's width checks that the dialog body is laid out
            // wide rather than shrunk to a narrow window.
            AppDriver.waitFor(() -> body.getWidth() > home.getWindow().getDecorView().getWidth() / 2, "the details' width");
        }
    }

    /** Signs in as an executive and opens the served group from the drawer, as the user does. */
    public static HomeActivity openGroup(AppDriver app) throws IOException {
        // The group is an executive's report: the dashboard gives this user an executive rank.
        app.putChanged("/dashboard/CA1234567", "\"subRank\": \"2100\"", "\"subRank\": \"8100\"");
        HomeActivity home = app.signInToDashboard();
        // The drawer item is awaited before it is opened, since the drawer can be listed after the
        // dashboard appears.
        AppDriver.waitFor(() -> home.mNavigationFragment.searchModuleByType("circlegroup") != null, "the group in the drawer");
        home.openMenuItem("circlegroup");
        // A known member's name in the list marks the served group as loaded.
        AppDriver.waitFor(() -> AppDriver.findText(home, R.id.downline_list_view, "Mary Major") != null, "the served group");
        return home;
    }

    /** The downline list's row that shows the name. */
    public static View row(HomeActivity home, String name) {
        // findText answers null when the name is not shown, and rowOf would then fail on it, so
        // callers use this only after waiting for the name.
        return AppDriver.rowOf(home.findViewById(R.id.downline_list_view), AppDriver.findText(home, R.id.downline_list_view, name));
    }
}
