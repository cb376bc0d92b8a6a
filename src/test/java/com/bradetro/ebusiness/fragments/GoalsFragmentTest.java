package com.bradetro.ebusiness.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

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
            AppDriver.waitFor(() -> text(home, R.id.goals_recyclerView, "Silver") != null, "the served info");
            AppDriver.waitFor(() -> text(home, R.id.goals_recyclerView, "Monthly volume goal") != null, "the served goal");

            ((View) text(home, R.id.goals_recyclerView, "Monthly volume goal").getParent()).performClick();
            AppDriver.waitFor(() -> text(home, R.id.edit_goals_recyclerView, "3000") != null, "the goal in the editor");
            text(home, R.id.edit_goals_recyclerView, "3000").setText("4500");
            shadowOf(home).clickMenuItem(R.id.action_done);
            AppDriver.waitFor(() -> get(app, "/volumes/vg-goals/update/CA1234567").replace(" ", "").contains("\"goal\":4500"),
                    "the edited goal on the server");
        }
    }

    /** The text view showing the text in the list, or null. */
    private static TextView text(HomeActivity home, int listId, String value) {
        View list = home.findViewById(listId);
        return list == null ? null : AppDriver.findText((ViewGroup) list, value);
    }

    private static String get(AppDriver app, String path) {
        try (InputStream in = new URL(app.backend.getBaseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
