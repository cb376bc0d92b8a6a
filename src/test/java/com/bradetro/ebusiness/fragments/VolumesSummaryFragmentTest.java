/*
 * Opens the volumes summary and checks a served level row's counts, then picks the previous month
 * in the report settings. It confirms the change only by looking for the summary request for that
 * period in the stub server's log.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.SettingsActivity;
import com.bradetro.ebusiness.activities.SettingsActivityTest;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumesSummaryFragmentTest {

    @Test
    public void theServedLevelsAreListedAndThePeriodChosenInTheSettingsIsAskedFor() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("volumessummary");
            // Scrolls the row into view first; rows outside the laid-out area have no views to
            // read.
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.volumes_summary_list, "Level 2") != null, "the served levels");
            View row = (View) AppDriver.findText(home, R.id.volumes_summary_list, "Level 2").getParent();
            assertEquals("5", ((TextView) row.findViewById(R.id.execValue)).getText().toString());
            // The volume is shown with grouping separators.
            assertEquals("9,870", ((TextView) row.findViewById(R.id.totalVolumeValue)).getText().toString());

            // The user picks the previous month in the report settings.
            SettingsActivity settings = SettingsActivityTest.pickPreviousMonth(app, home);
            // Confirming with the done action is what makes the summary ask for the newly chosen
            // period.
            shadowOf(settings).clickMenuItem(R.id.action_done);

            // The query is matched only up to the period and the `&` after it; any later
            // parameters are not checked.
            AppDriver.waitFor(() -> app.serverLog().contains("GET /volumes/vg-volume-summary/Q0ExMjM0NTY3?period=2026/11&"), "the November summary asked for");
        }
    }
}
