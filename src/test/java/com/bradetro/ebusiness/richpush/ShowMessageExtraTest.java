/*
 * Checks that a push which starts SplashActivity with a show-message extra leads to that inbox
 * message once the user signs in again. After the push launch goes through login and home, the
 * test waits for the message centre's view action. It checks that the package manager resolves
 * that action to MessageCenterActivity. It then builds that activity from the same intent to read
 * the message's title and body.
 */
package com.bradetro.ebusiness.richpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.SplashActivity;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.messagecenter.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowMessageExtraTest {

    @Test
    public void aPushNamingAMessageShowsItAfterSignIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.signIn();

            // A push notification starts the app on a message of the inbox.
            Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                    .putExtra("show-message", "msg-1");
            // setup takes the splash through its lifecycle to resumed, after which the test
            // follows it to LoginActivity.
            Robolectric.buildActivity(SplashActivity.class, push).setup();
            LoginActivity login = app.follow(LoginActivity.class);
            AppDriver.fillSignIn(login, "jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
            app.follow(HomeActivity.class);

            // The message centre's action is sent; the device opens the activity that takes it.
            Intent[] shown = new Intent[1];
            AppDriver.waitFor(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && MessageCenter.VIEW_MESSAGE_CENTER_INTENT_ACTION.equals(shown[0].getAction()), "the message centre's action");
            // Resolving through the package manager checks that the manifest maps the action to
            // MessageCenterActivity, instead of the test assuming the class.
            assertEquals(MessageCenterActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(shown[0], PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            // Robolectric does not start the resolved activity, so the test builds it from the
            // same intent.
            MessageCenterActivity message = Robolectric.buildActivity(MessageCenterActivity.class, shown[0]).setup().get();
            AppDriver.waitFor(() -> "December promotion".contentEquals(message.titleView.getText()), "the message's title");
            assertEquals("Double points on all orders placed before December 24.", message.bodyView.getText().toString().trim());
        }
    }
}
