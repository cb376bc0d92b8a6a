package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.dashboard.DashboardFragment;
import com.bradetro.ebusiness.fragments.WebViewFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperSharingBonusAndTaxDocumentsTest {

    @Test
    public void bothPagesAreInTheDrawerBehindTheirTogglesAndOpenTheirUrls() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Both toggles on, and the super sharing bonus is for US accounts.
            String toggles = new String(Files.readAllBytes(Paths.get("stubs/data/feature-toggles.json")), StandardCharsets.UTF_8);
            app.put("/feature-toggles", toggles.replace("\"toggles\": [",
                    "\"toggles\": [{\"name\": \"cx10_8642\", \"enabled\": true}, {\"name\": \"cx10_9225\", \"enabled\": true},"));
            String rootInfo = new String(Files.readAllBytes(Paths.get("stubs/data/vg-root-info/Q0ExMjM0NTY3.json")), StandardCharsets.UTF_8);
            app.put("/vg-root-info/Q0ExMjM0NTY3", rootInfo.replace("\"countryCode\": \"CA\"", "\"countryCode\": \"US\""));
            app.launch();
            app.openSignIn("jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof DashboardFragment, "the dashboard");

            assertTrue(page(home, "supersharingbonus").startsWith("https://www.company.example/vgapp/super-sharing-bonus?eid=Q0ExMjM0NTY3&"));
            assertTrue(page(home, "taxdocuments").startsWith("https://www.company.example/vgapp/tax-documents?eid=Q0ExMjM0NTY3&"));
        }
    }

    /** Opens the drawer item once the drawer lists it, and answers the URL its page loads. */
    private static String page(HomeActivity home, String type) {
        AppDriver.waitFor(() -> home.mNavigationFragment.searchModuleByType(type) != null, type + " in the drawer");
        home.openMenuItem(type);
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(type) instanceof WebViewFragment
                && home.getSupportFragmentManager().findFragmentByTag(type).getView() != null, "the " + type + " page");
        WebView web = home.getSupportFragmentManager().findFragmentByTag(type).getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }
}
