/*
 * Signs in for the first time with a market menu whose "screens" object carries one What's New
 * entry, then checks the What's New screen end to end. The entry's JSON is put into the menu
 * before launch. Sign-in is then clicked, and the test follows to WhatsNewActivity. It checks the
 * section title, the news title and description, that the description is on screen, and that the
 * image shown has the decoded size of the image file on disk. Closing must then lead to
 * HomeActivity.
 */
package com.bradetro.ebusiness.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    private static final String WHATS_NEW = "{\"type\": \"whatsnew\", \"track\": \"2026-12\", \"title\": \"What's new\","
            + " \"lastmodified\": \"2026-12-01\", \"news\": [{\"title\": \"Goals on the go\","
            + " \"label\": \"Set and edit your goals from the app.\", \"type\": \"image\","
            + " \"value\": \"https://www.company.example/images/whatsnew/news-1.png\"}]}";

    @Test
    public void aFirstSignInShowsTheMarketsNews() throws Exception {
        // try-with-resources closes the driver even when an assertion throws.
        try (AppDriver app = new AppDriver()) {
            // Only this test's market bundle has news: with them every first sign-in stops at What's New.
            app.putChangedMenu(menu -> menu.getJSONObject("screens").put("whatsnew", new JSONObject(WHATS_NEW)));

            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            login.findViewById(R.id.login_btn).performClick();
            WhatsNewActivity news = app.follow(WhatsNewActivity.class);
            assertEquals("What's new", ((TextView) news.findViewById(R.id.news_section_title)).getText().toString());
            // The news views are looked up only after this wait, since findViewById gives null
            // until the news page has been built.
            AppDriver.waitFor(() -> news.findViewById(R.id.news_title) != null, "the news page");
            assertEquals("Goals on the go", ((TextView) news.findViewById(R.id.news_title)).getText().toString());
            assertEquals("Set and edit your goals from the app.",
                    ((TextView) news.findViewById(R.id.news_description)).getText().toString());
            // getGlobalVisibleRect returns true only when some part of the view is visible, so
            // this fails if the description is scrolled off or clipped away.
            assertTrue(news.findViewById(R.id.news_description).getGlobalVisibleRect(new Rect()));
            // The page's image comes from the backend stand-in (its indicator hides on success and on error).
            AppDriver.waitFor(() -> news.findViewById(R.id.news_loading_indicator).getVisibility() == View.GONE, "the news image");
            Bitmap served = BitmapFactory.decodeFile("stubs/data/images/whatsnew/news-1.png");
            Bitmap shown = ((BitmapDrawable) ((ImageView) news.findViewById(R.id.news_image)).getDrawable()).getBitmap();
            // Sizes are compared as one "WxH" string so a failure message shows width and height
            // together.
            assertEquals(served.getWidth() + "x" + served.getHeight(), shown.getWidth() + "x" + shown.getHeight());
            news.findViewById(R.id.close_button).performClick();
            assertNotNull(app.follow(HomeActivity.class));
        }
    }
}
