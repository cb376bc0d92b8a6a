/*
 * Checks that signing in with an account whose root info has its legal-hold flag set ends on the
 * legal-hold screen showing the served hold text. Both documents are changed on the backend before
 * launch, so the app reads the changed versions during its first sign-in.
 */
package com.bradetro.ebusiness.activities;

import static org.junit.Assert.assertEquals;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegalHoldTest {

    @Test
    public void anAccountOnLegalHoldIsStoppedAfterSignIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"legalHold\": false", "\"legalHold\": true");
            // The served text, not the bundled fallback.
            app.putChanged("/vg-text.post", "Your account is on hold. Please contact support.", "Your account is on hold. Call 1-800-555-0199.");

            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            login.findViewById(R.id.login_btn).performClick();
            // follow drains started intents until this activity appears, so a sign-in that goes
            // elsewhere fails by timing out rather than by the assertion.
            LegalHoldActivity hold = app.follow(LegalHoldActivity.class);
            assertEquals("Your account is on hold. Call 1-800-555-0199.", hold.description.getText().toString());
        }
    }
}
