package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperSharingBonusAndTaxDocumentsTest {

    @Test
    public void bothPagesAreInTheDrawerBehindTheirTogglesAndOpenTheirUrls() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Both toggles on, and the super sharing bonus is for US accounts.
            app.putChanged("/feature-toggles", "\"toggles\": [",
                    "\"toggles\": [{\"name\": \"cx10_8642\", \"enabled\": true}, {\"name\": \"cx10_9225\", \"enabled\": true},");
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"countryCode\": \"CA\"", "\"countryCode\": \"US\"");
            HomeActivity home = app.signInToDashboard();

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
