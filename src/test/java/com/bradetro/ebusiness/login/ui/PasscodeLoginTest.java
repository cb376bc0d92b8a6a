/*
 * Creates a passcode after a first sign-in and uses it to sign in on the next launch. A remote
 * config change makes the passcode offer appear after sign-in. The passcode is typed twice on the
 * create screen, and once on the sign-in screen of the second launch. The login is changed on the
 * server before relaunching, so the stored name shows whether the passcode sign-in renewed the
 * session.
 */
package com.bradetro.ebusiness.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasscodeLoginTest {

    @Test
    public void aPasscodeMadeAfterSignInSignsInOnTheNextStart() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Switches the passcode feature on in the served remote config; without it no passcode
            // offer is shown.
            app.putChanged("/remote-config", "\"has_passcode\": false", "\"has_passcode\": true");
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            login.findViewById(R.id.login_btn).performClick();

            // The offer to create a passcode, then the passcode typed twice.
            AppDriver.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("create_passcode") != null, "the passcode offer");
            DialogFragment offer = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("create_passcode");
            Button yes = ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            // Its words are readable on the dialog's white.
            assertTrue(ColorUtils.calculateContrast(yes.getCurrentTextColor(), Color.WHITE) > 3);
            yes.performClick();
            // The fragment's view is waited for as well, because `type` finds the four fields
            // through the activity.
            AppDriver.waitFor(() -> login.getCurrentFragment() instanceof PasscodeFragment && login.getCurrentFragment().getView() != null, "the passcode screen");
            type(login, "1234");
            // The second entry confirms the first; both use the same digits, so the passcode is
            // created and home opens.
            type(login, "1234");
            app.follow(HomeActivity.class);

            // The next start renews the session with the stored encrypted id; the server's answer is kept.
            app.putChanged("/logins/jdoe", "\"name\": \"Jane Doe\"", "\"name\": \"Jane Renewed\"");
            app.launch();
            LoginActivity again = app.follow(LoginActivity.class);
            // The second launch shows the passcode sign-in screen rather than the password form.
            AppDriver.waitFor(() -> again.getCurrentFragment() instanceof PasscodeLoginFragment && again.getCurrentFragment().getView() != null, "the passcode sign-in");
            type(again, "1234");
            app.follow(HomeActivity.class);
            // The name from the changed server login shows that the passcode sign-in stored the
            // renewed login.
            assertEquals("Jane Renewed", PersistentSharedPreferences.readCredentials(RuntimeEnvironment.getApplication()).businessEntity.name);
        }
    }

    /**
     * Puts one character into each of the four passcode fields in order; `digits` needs at least
     * four characters, or `substring` throws. For "1234", the first field gets "1", the second
     * "2", and so on.
     */
    private static void type(Activity activity, String digits) {
        int[] fields = {R.id.passcode_first_input, R.id.passcode_second_input, R.id.passcode_third_input, R.id.passcode_fourth_input};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(digits.substring(i, i + 1));
        }
    }

}
