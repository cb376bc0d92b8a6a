/*
 * Drives the earnings screen through a stub backend to check award announcements and recent
 * awards. Each test turns the has_awards toggle on and writes an awards array into the served root
 * info through announce, then opens earnings and follows the announcement activity it leads to.
 * The second test then rewrites the root info without awards and reopens earnings from the menu.
 * From there it goes from a recent-award cell to its detail page, and from the see-all button to a
 * web page.
 */
package com.bradetro.ebusiness.earnings.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.source.RootInfoRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.RootInfoLocalDataSource;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.award.AwardAnnouncementActivity;
import com.bradetro.ebusiness.ui.award.AwardDetailActivity;
import com.bradetro.ebusiness.ui.earnings.EarningsFragment;
import com.bradetro.ebusiness.ui.earnings.EarningsFragmentTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardsViewTest {

    /** The tests share one sandbox; the root-info singletons would keep the previous app's preferences. */
    @Before
    public void forgetTheRootInfoSingletons() {
        RootInfoRepository.INSTANCE = null;
        RootInfoLocalDataSource.INSTANCE = null;
    }

    /** Turns awards on and stores the root info with these awards to announce; returns that root info. */
    private static JsonObject announce(AppDriver app, String awards) throws Exception {
        // putChanged is given the served has_awards entry in its disabled form and the enabled
        // form to put in its place. The call comes before any screen is opened.
        app.putChanged("/feature-toggles", "{\"name\": \"has_awards\", \"enabled\": false}", "{\"name\": \"has_awards\", \"enabled\": true}");
        // The base root info comes from the bundled test data. The parsed awards are added under
        // "awards", replacing any member of that name, and the whole document is stored back at
        // the same path.
        JsonObject rootInfo = JsonParser.parseString(AppDriver.data("/vg-root-info/Q0ExMjM0NTY3")).getAsJsonObject();
        rootInfo.add("awards", JsonParser.parseString(awards));
        app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.toString());
        // The parsed object is returned so that a test can edit it and store it again, as the
        // second test does when it removes the awards.
        return rootInfo;
    }

    @Test
    public void twoNewAwardsAreBothListedInTheAnnouncement() throws Exception {
        try (AppDriver app = new AppDriver()) {
            announce(app, "[{\"id\": \"SHARING-1\", \"title\": \"First Sharing Award\", \"earned\": true, \"viewed\": false},"
                    + " {\"id\": \"BUILDING-1\", \"title\": \"First Building Block\", \"earned\": true, \"viewed\": false}]");
            // Opening earnings is what leads to the announcement activity that follow then picks
            // up.
            EarningsFragmentTest.open(app);
            AwardAnnouncementActivity announcement = app.follow(AwardAnnouncementActivity.class);
            RecyclerView awards = announcement.findViewById(R.id.multiple_awards);
            // The child count is polled rather than read once, since the rows may not be laid out
            // yet when the activity is returned. Both rows must appear, not only the first.
            AppDriver.waitFor(() -> awards.getChildCount() == 2, "both awards on screen");
        }
    }

    @Test
    public void aNewAwardIsAnnouncedAndARecentAwardOpensItsDetail() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Awards are on, and the root info announces an award just earned.
            JsonObject rootInfo = announce(app, "[{\"id\": \"SHARING-1\", \"title\": \"First Sharing Award\","
                    + " \"message\": \"You shared your first product.\", \"earned\": true, \"viewed\": false}]");

            EarningsFragment earnings = EarningsFragmentTest.open(app);
            AwardAnnouncementActivity announcement = app.follow(AwardAnnouncementActivity.class);
            // The announced award's title is read from the title view of the announcement.
            assertEquals("First Sharing Award", ((TextView) announcement.findViewById(R.id.title)).getText().toString());
            // Shown, it is marked as viewed on the server.
            AppDriver.waitFor(() -> app.serverLog().contains("POST /vg-awards/viewed/Q0ExMjM0NTY3 200 (answer "
                    + "vg-awards/viewed/Q0ExMjM0NTY3.post/78f92a04bd7cc8a39202ed585ea6e7e57d9a021e.json)"), "the award marked as viewed");

            // Once seen the award is no longer announced; back on the earnings screen the recent awards show.
            rootInfo.remove("awards");
            // Only the awards key differs from what was served before, because the returned object
            // still holds every other member.
            app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.toString());
            HomeActivity home = (HomeActivity) earnings.requireActivity();
            home.openMenuItem("earnings");
            // The check requires a fragment instance other than earnings, so the old fragment and
            // its adapter cannot satisfy it. The new fragment's recent-awards adapter must then
            // report two items.
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) != earnings
                    && ((EarningsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container))
                            .recentAwardsView.mAdapter.getItemCount() == 2, "the recent awards");
            EarningsFragment again = (EarningsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            RecyclerView grid = again.recentAwardsView.findViewById(R.id.awards);
            // Adapter count and laid-out children are separate. The adapter may know of two items
            // before the grid has created their cells, so the cells are awaited before the first
            // one is clicked.
            AppDriver.waitFor(() -> grid.getChildCount() == 2, "the award cells");
            grid.getChildAt(0).performClick();

            // The detail page shows a different award from the one announced: the first recent
            // cell is the First Building Block.
            AwardDetailActivity detail = app.follow(AwardDetailActivity.class);
            AppDriver.waitFor(() -> detail.findViewById(R.id.trophy_title) != null, "the trophy");
            assertEquals("First Building Block", ((TextView) detail.findViewById(R.id.trophy_title)).getText().toString());
            assertEquals("You completed your first building block.",
                    ((TextView) detail.findViewById(R.id.trophy_description)).getText().toString());

            // "See all" opens the awards page.
            again.recentAwardsView.mSeeAllButton.performClick();
            // follow yields the WebViewActivity that the see-all click started. Its web_url extra
            // carries the awards page address, which is matched on its path only.
            String url = app.follow(WebViewActivity.class).getIntent().getStringExtra("web_url");
            assertTrue(url, url.contains("/vgapp/awards"));
        }
    }

}
