/*
 * Checks that with the cx10_9279 toggle served as enabled, sign-in leads to the terms screen
 * showing the disclaimers separated by blank lines. It also checks that accepting closes the
 * screen with RESULT_OK and removes the first disclaimer from the volumes preferences.
 */
package com.bradetro.ebusiness.ui.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void theTermsShowAfterSignInAndAcceptingThemClearsThem() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The market turns the terms toggle on; the user's root info carries the four disclaimers.
            app.putChanged("/feature-toggles", "{\"name\": \"cx10_9279\", \"enabled\": false}", "{\"name\": \"cx10_9279\", \"enabled\": true}");

            app.signIn();
            TermsActivity terms = app.follow(TermsActivity.class);
            TextView text = terms.findViewById(R.id.tvTerms);
            // The text is passed as the assertion message. Only its start is checked: the first
            // two disclaimers joined by a blank line.
            assertTrue(text.getText().toString(), text.getText().toString()
                    .startsWith("Earnings shown are estimates until the month closes.\n\nVolumes are updated every hour."));

            terms.findViewById(R.id.terms_accepted).performClick();
            AppDriver.waitFor(terms::isFinishing, "the terms screen to close");
            assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
            // The preferences are opened by the name volumes_preferences, so the missing key shows
            // that accepting cleared the stored disclaimer.
            assertFalse(terms.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE)
                    .contains("terms.disclaimer.one"));
        }
    }
}
