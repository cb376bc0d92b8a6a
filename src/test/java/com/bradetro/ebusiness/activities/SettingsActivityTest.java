/*
 * Checks that choosing another report period in the settings screen and saving it makes the open
 * group report reload with that period's data and subtitle. pickPreviousMonth is shared and stops
 * before saving, so a caller can change the backend between the pick and the save.
 */
package com.bradetro.ebusiness.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.downline.VgDownLineFragmentTest;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void savingANewPeriodRefreshesTheGroupReport() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = VgDownLineFragmentTest.openGroup(app);

            SettingsActivity settings = pickPreviousMonth(app, home);
            // The November group differs from the current one.
            app.putChanged("/volumes/vg-downline/Q0ExMjM0NTY3", "Mary Major", "Mary November");
            // The changed document is put after the pick but before the save, so the new name can
            // only appear through a request made after saving.
            shadowOf(settings).clickMenuItem(R.id.action_done);

            assertEquals(true, settings.isFinishing());
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.downline_list_view, "Mary November") != null, "the refreshed group");
            assertEquals("November 2026", home.getSupportActionBar().getSubtitle().toString());
        }
    }

    /** Opens the report settings from home's menu and picks the previous month, not yet saved. */
    public static SettingsActivity pickPreviousMonth(AppDriver app, HomeActivity home) throws Exception {
        shadowOf(home).clickMenuItem(R.id.action_show_menu_settings);
        SettingsActivity settings = app.follow(SettingsActivity.class);
        settings.findViewById(R.id.available_periods_filter).performClick();
        AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list's second row (position 1) is picked, and the subtitle assertion expects it to
        // be the period shown as November 2026.
        periods.getListView().performItemClick(periods.getListView().getChildAt(1), 1, 1);
        periods.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the dialog's button, so the choice has
        // reached the settings screen before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }
}
