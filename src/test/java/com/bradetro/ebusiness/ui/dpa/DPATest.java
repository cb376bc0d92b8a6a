package com.bradetro.ebusiness.ui.dpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DPATest {

    @Test
    public void theServerAsksForTheAgreementAfterSignInAndThePageClosesItWhenAgreed() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.put("/feature-toggles", read("stubs/data/feature-toggles.json")
                    .replace("{\"name\": \"cx10_9553\", \"enabled\": false}", "{\"name\": \"cx10_9553\", \"enabled\": true}"));
            app.put("/vg-root-info/Q0ExMjM0NTY3", read("stubs/data/vg-root-info/Q0ExMjM0NTY3.json")
                    .replace("\"displayDataProcessingAgreement\": false", "\"displayDataProcessingAgreement\": true"));

            app.launch();
            app.openSignIn("jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            assertTrue(home.shouldOpenDPA);
            DPAActivity dpa = app.follow(DPAActivity.class);
            WebView web = dpa.findViewById(R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://www.company.example/data-processing-agreement?eid=Q0ExMjM0NTY3&"));

            // The agreement page ends by sending the app its own scheme.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mynuskinapp://source=dpa");
            assertTrue(dpa.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(dpa).getResultCode());
        }
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
    }

}
