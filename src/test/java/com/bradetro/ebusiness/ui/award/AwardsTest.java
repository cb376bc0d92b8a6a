package com.bradetro.ebusiness.ui.award;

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
public class AwardsTest {

    @Test
    public void theDrawersAwardsOpenTheAwardsPageOfTheUser() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The drawer offers awards to accounts with velocity only.
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"velocityEnabled\": false", "\"velocityEnabled\": true");
            HomeActivity home = app.signInToDashboard();
            AppDriver.waitFor(() -> home.mNavigationFragment.searchModuleByType("awards") != null, "awards in the drawer");

            home.openMenuItem("awards");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof WebViewFragment, "the awards page");
            Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.container);
            WebView web = page.getView().findViewById(R.id.webView);
            assertEquals("https://www.company.example/vgapp/awards?eid=Q0ExMjM0NTY3&ticket=TKT-CA1234567-0001&locale=en_CA&client=vgAndroid",
                    shadowOf(web).getLastLoadedUrl());
            assertEquals("Awards", home.getSupportActionBar().getTitle().toString());
        }
    }
}
