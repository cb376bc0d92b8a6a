/*
 * Checks that served texts reach the sign-in screen, and that toggles changed on the server after
 * launch are in force once sign-in completes. The text served before sign-in still applies
 * afterwards.
 */
package com.bradetro.ebusiness.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServedTogglesAndTextsTest {

    @Test
    public void theServedTogglesAndTextsAreInForceAfterSignIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.putChanged("/vg-text.post", "\"action_login\": \"Sign in\"", "\"action_login\": \"Sign in now\"");
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            // The changed action_login text shows on the button, so the served texts are in force
            // before any sign-in.
            assertEquals("Sign in now", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());

            // The sign-in fetches the toggles again, for the signed-in account.
            app.putChanged("/feature-toggles", "{\"name\": \"has_awards\", \"enabled\": false}", "{\"name\": \"has_awards\", \"enabled\": true}");
            login.findViewById(R.id.login_btn).performClick();
            app.follow(HomeActivity.class);
            // The toggle changed only after launch, so seeing it enabled shows that the sign-in
            // fetched the toggles again.
            assertTrue(FeatureToggleUtils.isEnabled("has_awards"));
            assertEquals("Sign in now", VgTextUtil.getString("action_login"));
        }
    }
}
