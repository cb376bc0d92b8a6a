package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.SettingsActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VolumesSummaryFragmentTest {

    @Test
    public void theServedLevelsAreListedAndThePeriodChosenInTheSettingsIsAskedFor() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setErr(new PrintStream(serverLog, true));
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("volumessummary");
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.volumes_summary_list, "Level 2") != null, "the served levels");
            View row = (View) AppDriver.findText(home, R.id.volumes_summary_list, "Level 2").getParent();
            assertEquals("5", ((TextView) row.findViewById(R.id.execValue)).getText().toString());
            assertEquals("9,870", ((TextView) row.findViewById(R.id.totalVolumeValue)).getText().toString());

            // The user picks the previous month in the report settings.
            shadowOf(home).clickMenuItem(R.id.action_show_menu_settings);
            SettingsActivity settings = app.follow(SettingsActivity.class);
            settings.findViewById(R.id.available_periods_filter).performClick();
            AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
            periods.getListView().performItemClick(periods.getListView().getChildAt(1), 1, 1);
            periods.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(settings).clickMenuItem(R.id.action_done);

            AppDriver.waitFor(() -> serverLog.toString().contains("GET /volumes/vg-volume-summary/Q0ExMjM0NTY3?period=2026/11&"), "the November summary asked for");
        } finally {
            System.setErr(err);
            err.print(serverLog);
        }
    }
}
