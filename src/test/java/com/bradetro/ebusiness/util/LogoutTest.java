/*
 * Checks logging out from the drawer. Clicking the logout group opens a confirmation dialog whose
 * cancel button only closes it. Its positive button starts sign-in, finishes home and leaves no
 * alarm scheduled. The group is clicked through the ExpandableListView, using its flat position
 * and a group view built by the drawer's adapter.
 */
package com.bradetro.ebusiness.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.navdrawer.NavDrawerGroup;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logOutFromTheDrawerReturnsToSignIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signIn();

            NavigationDrawerFragment drawer = home.mNavigationFragment;
            NavDrawerGroup[] groups = drawer.mMenuItems;
            int g = 0;
            while (!"logout".equals(groups[g].type)) g++;
            ExpandableListView list = drawer.getView().findViewById(R.id.expandableListView);
            // The group index is turned into the flat list position, which is what
            // performItemClick and getItemIdAtPosition take.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            list.performItemClick(drawer.mAdapter.getGroupView(g, false, null, list), flat, list.getItemIdAtPosition(flat));
            // Cancel only closes the dialog.
            AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
            // The buttons' words are readable on the dialog's white.
            Button cancel = cancelled.getButton(DialogInterface.BUTTON_NEGATIVE);
            // calculateContrast returns a ratio between 1 and 21, so anything above 3 means the
            // cancel label stands out clearly from white.
            assertTrue(ColorUtils.calculateContrast(cancel.getCurrentTextColor(), Color.WHITE) > 3);
            cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppDriver.waitFor(() -> !cancelled.isShowing(), "the dialog to close");
            assertFalse(home.isFinishing());

            // The same group is clicked again to reopen the dialog, since the cancel closed the
            // first one.
            list.performItemClick(drawer.mAdapter.getGroupView(g, false, null, list), flat, list.getItemIdAtPosition(flat));
            AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // follow is given the sign-in activity the positive button starts. After it returns,
            // home is expected to be finishing.
            app.follow(LoginActivity.class);
            assertTrue(home.isFinishing());
            // No session renewal is left scheduled.
            assertNull(shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        }
    }
}
