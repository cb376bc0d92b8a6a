/*
 * Signs in through the login screen with the stored user's credentials and checks that the
 * password field is the masked field inside its labelled layout. With a wrong password it checks
 * that the app's error toast shows and that no activity is started.
 */
package com.bradetro.ebusiness.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.util.VgTextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DistributorLoginTest {

    @Test
    public void signingInWithTheStoredUserOpensHome() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.launch();
            // `openSignIn` returns the login screen with both values already typed in.
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            // The password is typed into its labelled field, which hides it.
            EditText password = ((TextInputLayout) login.findViewById(R.id.login_password_til)).getEditText();
            // `assertSame` checks that `login_password` is the edit text the labelled layout
            // wraps, not a separate field.
            assertSame(login.findViewById(R.id.login_password), password);
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
            login.findViewById(R.id.login_btn).performClick();
            // `follow` returns the activity the click led to; a non-null result means home opened.
            assertNotNull(app.follow(HomeActivity.class));
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheAppsMessage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "not-the-password");
            login.findViewById(R.id.login_btn).performClick();
            // The refusal arrives asynchronously, so the toast is polled for.
            AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null, "the error toast");
            // The expected text is looked up by the same key the app uses, so the check does not
            // depend on the message's wording.
            assertEquals(VgTextUtil.getString("description_loginError"), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }
}
