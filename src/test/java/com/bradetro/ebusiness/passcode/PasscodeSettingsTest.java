/*
 * Follows the passcode setting in a market with passcodes turned on. After the first sign-in's
 * passcode offer is declined, the drawer's passcode screen shows the switch off and the change
 * control disabled. Turning the switch on opens a LoginActivity to create a passcode, and typing
 * the same four digits twice finishes it with RESULT_OK. That result is fed back to home, and then
 * the stored passcode and the now enabled controls are checked.
 */
package com.bradetro.ebusiness.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.login.ui.PasscodeFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasscodeSettingsTest {

    @Test
    public void turningThePasscodeOnCreatesOne() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The passcode entry of the drawer is there only when the market has passcodes.
            app.putChanged("/remote-config", "\"has_passcode\": false", "\"has_passcode\": true");
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            login.findViewById(R.id.login_btn).performClick();
            // The offer made after the first sign-in is skipped.
            AppDriver.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("create_passcode") != null, "the passcode offer");
            DialogFragment offer = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("create_passcode");
            ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dashboard") != null, "the dashboard");
            home.openMenuItem("passcode");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof PasscodeSettingsFragment, "the passcode settings");
            PasscodeSettingsFragment settings = (PasscodeSettingsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertFalse(settings.check.isChecked());
            assertFalse(settings.changePasscode.isEnabled());

            settings.check.performClick();
            LoginActivity create = app.follow(LoginActivity.class);
            // The creation flow is a LoginActivity started with EXTRA_CHANGE_PASSCODE set to true.
            assertTrue(create.getIntent().getBooleanExtra(LoginActivity.EXTRA_CHANGE_PASSCODE, false));
            AppDriver.waitFor(() -> create.getCurrentFragment() instanceof PasscodeFragment && create.getCurrentFragment().getView() != null, "the passcode screen");
            int[] fields = {R.id.passcode_first_input, R.id.passcode_second_input, R.id.passcode_third_input, R.id.passcode_fourth_input};
            // Each round fills the four fields with i + 5, entering 5, 6, 7, 8, so the same code
            // is typed twice.
            for (int round = 0; round < 2; round++) {
                for (int i = 0; i < fields.length; i++) {
                    ((EditText) create.findViewById(fields[i])).setText(String.valueOf(i + 5));
                }
            }
            // Filling the second round is enough to finish the activity, with no button press.
            assertTrue(create.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
            // Robolectric does not pass results between activities by itself, so the intent home
            // started for result is handed back with RESULT_OK to run home's result handling.
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
            // The code is stored in the default shared preferences under the key named by
            // pref_passcode.
            assertEquals("5678", prefs.getString(home.getString(R.string.pref_passcode), null));
            assertTrue(settings.check.isChecked());
            assertTrue(settings.changePasscode.isEnabled());
        }
    }
}
