/*
 * Drives the app against served answers to check that the leadership teams report shows for an
 * executive with velocity and lists the served G1 summary. The root info, dashboard and earnings
 * periods are all set before sign-in, because the drawer entry and the period label are built from
 * them. The test then waits for the drawer to list the module and only then opens it.
 */
package com.bradetro.ebusiness.ui.leadership_teams;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeadershipTeamsFragmentTest {

    @Test
    public void theServedG1SummaryOfThePeriodIsListed() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Leadership teams are a report of executives with velocity: the root info enables velocity
            // and the dashboard gives this user an executive rank.
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"velocityEnabled\": false", "\"velocityEnabled\": true");
            app.putChanged("/dashboard/CA1234567", "\"subRank\": \"2100\"", "\"subRank\": \"8100\"");
            // Two periods are served, newest first, and the label asserted at the end is the first
            // of them, December 2026.
            app.put("/vg-earnings/Q0ExMjM0NTY3", "{\"types\": [], \"periods\": ["
                    + "{\"period\": \"202612\", \"label\": \"December 2026\", \"currency\": \"CAD\", \"earnings\": [], \"summary\": []},"
                    + "{\"period\": \"202611\", \"label\": \"November 2026\", \"currency\": \"CAD\", \"earnings\": [], \"summary\": []}]}");
            HomeActivity home = app.signInToDashboard();
            // Without this wait, openMenuItem could run before the drawer lists the module.
            AppDriver.waitFor(() -> home.mNavigationFragment.searchModuleByType("leadershipteams") != null, "leadership teams in the drawer");
            home.openMenuItem("leadershipteams");

            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.g1_summary, "Rui Roe") != null, "the served G1 summary");
            // The amount is read from the row that holds the name, so the assertion ties 2,450 to
            // Mary Major and not to some other row.
            View row = (View) AppDriver.findText(home, R.id.g1_summary, "Mary Major").getParent();
            assertEquals("2,450", ((TextView) row.findViewById(R.id.amount)).getText().toString());
            assertEquals("G1 executive summary", ((TextView) home.findViewById(R.id.g1_summary_title)).getText().toString());
            assertEquals("December 2026", ((TextView) home.findViewById(R.id.navigation_control_label)).getText().toString());
        }
    }
}
