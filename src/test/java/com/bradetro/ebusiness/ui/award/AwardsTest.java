package com.bradetro.ebusiness.ui.award;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.WebViewFragment;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    @Test
    public void theDrawersAwardsOpenTheAwardsPageOfTheUser() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The drawer offers awards to accounts with velocity only.
            String rootInfo = new String(Files.readAllBytes(Paths.get("stubs/data/vg-root-info/Q0ExMjM0NTY3.json")), StandardCharsets.UTF_8);
            app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.replace("\"velocityEnabled\": false", "\"velocityEnabled\": true"));
            app.launch();
            app.openSignIn("jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dashboard") != null, "the dashboard");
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
