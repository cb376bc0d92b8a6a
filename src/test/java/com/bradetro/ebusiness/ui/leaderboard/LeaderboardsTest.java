/*
 * Makes the root info display leaderboards and signs in. The drawer's leaderboards item must open
 * the full leaderboards URL with eid, ticket, locale and client, and set the title to
 * Leaderboards.
 */
package com.bradetro.ebusiness.ui.leaderboard;

import static org.junit.Assert.assertEquals;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest {

    @Test
    public void theDrawersLeaderboardsOpenTheLeaderboardsPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The drawer offers leaderboards when the root info says to display them.
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"displayLeaderboard\": false", "\"displayLeaderboard\": true");
            HomeActivity home = app.signInToDashboard();
            // The exact URL is compared, so any change in parameter order or values fails this
            // test.
            assertEquals("https://www.company.example/vgapp/leaderboards?eid=Q0ExMjM0NTY3&ticket=TKT-CA1234567-0001&locale=en_CA&client=vgAndroid",
                    AppDriver.openWebPage(home, "leaderboards"));
            assertEquals("Leaderboards", home.getSupportActionBar().getTitle().toString());
        }
    }
}
