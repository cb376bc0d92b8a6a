/*
 * Signs in with a dashboard and feature toggles adjusted so that every recognition page is
 * offered. It then opens each page from the drawer by its menu key and checks both the URL loaded
 * in the app and the action bar title.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecognitionWebPagesTest {

    @Test
    public void theDrawersTeamEliteAndTripPagesOpenInTheApp() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Team elite is for executives, its milestone from sub rank 12100, its platinum page behind cx10_4772.
            app.putChanged("/dashboard/CA1234567", "\"subRank\": \"2100\"", "\"subRank\": \"12100\"");
            // Inserts an enabled toggle just before the existing `has_awards` entry, so the served
            // JSON list stays well formed.
            app.putChanged("/feature-toggles", "{\"name\": \"has_awards\"", "{\"name\": \"cx10_4772\", \"enabled\": true},\n    {\"name\": \"has_awards\"");
            HomeActivity home = app.signInToDashboard();

            // Each row holds the drawer key, the path segment the URL must end in, and the title
            // expected in the action bar.
            String[][] pages = {
                    {"teamelite", "team-elite", "Team Elite"},
                    {"teamelitemilestone", "team-elite-milestone", "Team Elite Milestone"},
                    {"teameliteplatinum", "team-elite-platinum", "Team Elite Platinum"},
                    {"teamawards", "team-awards", "Team Awards"},
                    {"successtrip", "success-trip", "Success Trip"}};
            for (String[] page : pages) {
                // The query string is the same for every page; only the path segment changes from
                // row to row.
                assertEquals("https://www.company.example/vgapp/" + page[1]
                                + "?eid=Q0ExMjM0NTY3&ticket=TKT-CA1234567-0001&locale=en_CA&client=vgAndroid",
                        AppDriver.openWebPage(home, page[0]));
                assertEquals(page[2], home.getSupportActionBar().getTitle().toString());
            }
        }
    }
}
