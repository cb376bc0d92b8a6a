/*
 * Turns on the data processing agreement toggle and root info flag, then signs in. The home screen
 * must flag the agreement, and DPAActivity must load the agreement URL with the account's eid.
 * Loading a URL in the app's own scheme must then finish the activity with RESULT_OK.
 */
package com.bradetro.ebusiness.ui.dpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DPATest {

    @Test
    public void theServerAsksForTheAgreementAfterSignInAndThePageClosesItWhenAgreed() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.putChanged("/feature-toggles", "{\"name\": \"cx10_9553\", \"enabled\": false}", "{\"name\": \"cx10_9553\", \"enabled\": true}");
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"displayDataProcessingAgreement\": false", "\"displayDataProcessingAgreement\": true");

            HomeActivity home = app.signIn();
            assertTrue(home.shouldOpenDPA);
            DPAActivity dpa = app.follow(DPAActivity.class);
            WebView web = dpa.findViewById(R.id.webView);
            // The shadow records the last URL handed to the WebView, so the check needs no page to
            // be fetched.
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://www.company.example/data-processing-agreement?eid=Q0ExMjM0NTY3&"));

            // The agreement page ends by sending the app its own scheme.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mynuskinapp://source=dpa");
            assertTrue(dpa.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(dpa).getResultCode());
        }
    }
}
