/*
 * Checks the two ways the drawer opens web content: the connect entry loads its page inside an
 * in-app web view fragment, and the learning center hands its URL to an outside browser through a
 * view intent.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void connectOpensItsPageInTheAppAndTheLearningCenterInTheBrowser() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();

            home.openMenuItem("connect");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof NonFabWebViewFragment, "the connect page");
            WebView web = home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                    .findViewById(R.id.webView);
            // The shadow records the URL handed to the web view; no page is actually fetched.
            String url = shadowOf(web).getLastLoadedUrl();
            // Only the start of the URL is fixed; any parameters after the entity id are not
            // checked.
            assertTrue(url, url.startsWith("https://www.company.example/connect?eid=Q0ExMjM0NTY3&"));

            // Cleared so that the next started activity is the one this menu tap started.
            shadowOf(home).clearNextStartedActivities();
            home.openMenuItem("learningcenter");
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://www.company.example/learning-center", browser.getDataString());
        }
    }
}
