/*
 * Checks the session-renewal cycle after sign-in. Home schedules a repeating alarm aimed at
 * `AuthenticationAlarmReceiver`; firing it fetches the login again and replaces the stored
 * credentials. A local `authentication_failure` broadcast then returns the user to sign-in and
 * finishes home.
 */
package com.bradetro.ebusiness.login.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationAlarmReceiverTest {

    @Test
    public void theSessionIsRenewedOnTheAlarmAndAFailedOneSignsOut() throws Exception {
        try (AppDriver app = new AppDriver()) {
            Application context = RuntimeEnvironment.getApplication();
            HomeActivity home = app.signIn();

            // Home schedules the renewal every refresh_time_minutes (15).
            ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            // 15 minutes × 60 s × 1000 ms = 900000 ms between renewals.
            assertEquals(15 * 60 * 1000L, alarm.interval);
            assertEquals(AuthenticationAlarmReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

            // When it goes off, the server's renewed login replaces the stored one.
            app.putChanged("/logins/jdoe", "\"name\": \"Jane Doe\"", "\"name\": \"Jane Renewed\"");
            // Sending the pending intent delivers it at once, so the test does not wait for the
            // alarm time.
            alarm.operation.send();
            // The stored credentials are polled, because the renewed login is fetched
            // asynchronously.
            AppDriver.waitFor(() -> "Jane Renewed".equals(PersistentSharedPreferences.readCredentials(context).businessEntity.name),
                    "the renewed login");

            // A session that can no longer be renewed sends the user back to sign-in.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("authentication_failure"));
            app.follow(LoginActivity.class);
            // Home finishes as the login screen opens.
            assertTrue(home.isFinishing());
        }
    }
}
