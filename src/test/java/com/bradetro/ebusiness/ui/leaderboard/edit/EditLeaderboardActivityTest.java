/*
 * Shows the leaderboard and opens the earnings screen, then checks the served leaders and title.
 * Clicking the user's own row opens the profile editor. The test steps through the three-step
 * form: the display name, the sixth avatar, and the last step's button. The activity must then
 * finish with RESULT_OK, which needs the server's success reply to the exact saved body.
 */
package com.bradetro.ebusiness.ui.leaderboard.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.earnings.EarningsFragment;
import com.bradetro.ebusiness.ui.earnings.EarningsFragmentTest;
import com.bradetro.ebusiness.ui.vertical_stepper.VerticalStepperFormLayout;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditLeaderboardActivityTest {

    @Test
    public void theEarningsLeaderboardListsItsLeadersAndSavesTheEditedProfile() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // This user is shown the leaderboard.
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"displayLeaderboard\": false", "\"displayLeaderboard\": true");
            // The server confirms the profile only when it gets exactly this body.
            String body = "{\"displayName\":\"Jane Doe\",\"avatar\":6,\"anonymous\":false}";
            // The fixture path holds the SHA-1 hex of the UTF-8 body. A body differing by one
            // character, key order or space hashes to another path and gets no success reply.
            app.put("/vg-leaderboard/Q0ExMjM0NTY3.post/" + ByteString.encodeUtf8(body).sha1().hex() + ".json",
                    "{\"success\": true}");
            EarningsFragment earnings = EarningsFragmentTest.open(app);
            AppDriver.waitFor(() -> AppDriver.findText(earnings.leaderboardView, "Jane D.") != null, "the leaderboard");
            assertNotNull(AppDriver.findText(earnings.leaderboardView, "Sam S."));
            assertEquals("December sharing leaders", earnings.leaderboardView.mTitleTextView.getText().toString());
            // The try-it section stays hidden over the served leaders.
            assertFalse(earnings.leaderboardView.findViewById(R.id.leaderboard_try_button).isShown());

            // The user's own row opens the profile editor.
            ((View) AppDriver.findText(earnings.leaderboardView, "Jane D.").getParent()).performClick();
            EditLeaderboardActivity edit = app.follow(EditLeaderboardActivity.class);
            EditLeaderboardFragment form = (EditLeaderboardFragment) edit.getSupportFragmentManager()
                    .findFragmentById(R.id.container);
            assertEquals("Jane D.", form.mDisplayNameValueEditText.getText().toString());
            VerticalStepperFormLayout stepper = form.verticalStepperForm;
            // The name changes before its step's button is pressed, so that step confirms the new
            // value.
            form.mDisplayNameValueEditText.setText("Jane Doe");
            stepper.mStepViews[0].button.performClick();
            RecyclerView avatars = stepper.mStepViews[1].content.findViewById(R.id.avatars);
            // findViewHolderForAdapterPosition returns null until that row is laid out, hence the
            // wait. Position 5 is the sixth avatar, the one the expected body saves as avatar 6.
            AppDriver.waitFor(() -> avatars.findViewHolderForAdapterPosition(5) != null, "the avatars");
            avatars.findViewHolderForAdapterPosition(5).itemView.performClick();
            stepper.mStepViews[1].button.performClick();
            // The third step's button is the last one, after which the form sends the body hashed
            // above.
            stepper.mStepViews[2].button.performClick();

            AppDriver.waitFor(() -> edit.isFinishing(), "the profile to be saved");
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        }
    }
}
