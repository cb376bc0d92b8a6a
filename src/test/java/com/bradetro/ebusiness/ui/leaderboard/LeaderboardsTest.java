package com.bradetro.ebusiness.ui.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.WebViewFragment;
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
            AppDriver.waitFor(() -> home.mNavigationFragment.searchModuleByType("leaderboards") != null, "leaderboards in the drawer");

            home.openMenuItem("leaderboards");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof WebViewFragment, "the leaderboards page");
            Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.container);
            WebView web = page.getView().findViewById(R.id.webView);
            assertEquals("https://www.company.example/vgapp/leaderboards?eid=Q0ExMjM0NTY3&ticket=TKT-CA1234567-0001&locale=en_CA&client=vgAndroid",
                    shadowOf(web).getLastLoadedUrl());
            assertEquals("Leaderboards", home.getSupportActionBar().getTitle().toString());
        }
    }
}
