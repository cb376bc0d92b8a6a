/*
 * Signs in, opens the goals screen and checks that the served goals are listed. It then edits the
 * monthly volume goal and confirms that the server got the new value.
 */
package com.bradetro.ebusiness.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalsFragmentTest {

    @Test
    public void theServedGoalsAreShownAndAnEditIsPosted() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("goals");
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.goals_recyclerView, "Silver") != null, "the served info");
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.goals_recyclerView, "Monthly volume goal") != null, "the served goal");

            ((View) AppDriver.findText(home, R.id.goals_recyclerView, "Monthly volume goal").getParent()).performClick();
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.edit_goals_recyclerView, "3000") != null, "the goal in the editor");
            // setText replaces the served 3000 in the editor field before the done action is
            // triggered through Robolectric's shadow of the activity.
            AppDriver.findText(home, R.id.edit_goals_recyclerView, "3000").setText("4500");
            shadowOf(home).clickMenuItem(R.id.action_done);
            // Spaces are removed from the stored request, so the check holds however the JSON was
            // formatted.
            AppDriver.waitFor(() -> app.get("/volumes/vg-goals/update/CA1234567").replace(" ", "").contains("\"goal\":4500"),
                    "the edited goal on the server");
        }
    }
}
