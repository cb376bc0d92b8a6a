package com.bradetro.ebusiness.downline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VgDownLineFragmentTest {

    @Test
    public void theServedGroupIsListedAndARowOpensTheContactPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = openGroup(app);
            View row = row(home, "Mary Major");
            assertEquals("Executive", ((TextView) row.findViewById(R.id.cg_eb_title)).getText().toString());

            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            row.performClick();
            Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ContactPageActivity.class.getName(), contact.getComponent().getClassName());
            assertEquals("CA7654321", contact.getStringExtra("user_id"));
        }
    }

    /** Signs in as an executive and opens the served group from the drawer, as the user does. */
    public static HomeActivity openGroup(AppDriver app) throws IOException {
        // The group is an executive's report: the dashboard gives this user an executive rank.
        app.putChanged("/dashboard/CA1234567", "\"subRank\": \"2100\"", "\"subRank\": \"8100\"");
        HomeActivity home = app.signInToDashboard();
        AppDriver.waitFor(() -> home.mNavigationFragment.searchModuleByType("circlegroup") != null, "the group in the drawer");
        home.openMenuItem("circlegroup");
        AppDriver.waitFor(() -> AppDriver.findText(home, R.id.downline_list_view, "Mary Major") != null, "the served group");
        return home;
    }

    /** The downline list's row that shows the name. */
    public static View row(HomeActivity home, String name) {
        View row = AppDriver.findText(home, R.id.downline_list_view, name);
        while (row.getParent() != home.findViewById(R.id.downline_list_view)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
