/*
 * Checks a user whose saved business builder type is the TE account. That user must reach the
 * dashboard without it reloading over and over. The change account button on the connect screen
 * must then save the parent type and open the connect web page. The preference is written after
 * the sign-in screen is open but before the login button is pressed, so the sign-in reads it. A
 * local broadcast receiver counts updateSettingsReceiver broadcasts during three seconds to put a
 * bound on the reloads.
 */
package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.NonFabWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTypeTest {

    @Test
    public void aBusinessBuilderAccountSwitchesToTheParentAccountAndConnectOpens() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The served feature toggles turn cx10_7367 on and add cx10_7740, also on, beside it.
            app.putChanged("/feature-toggles", "{\"name\": \"cx10_7367\", \"enabled\": false}",
                            "{\"name\": \"cx10_7367\", \"enabled\": true}, {\"name\": \"cx10_7740\", \"enabled\": true}");

            // The user works on the business builder (TE) account, chosen before; the server has its dashboard and ticket.
            app.put("/dashboard/CA1234567BC", AppDriver.data("/dashboard/CA1234567").replace("\"parent\": true", "\"parent\": false"));
            app.put("/ticket/tebb", AppDriver.data("/ticket"));
            app.launch();
            LoginActivity login = app.openSignIn("jdoe", "Secret123");
            // The app's own volumes_preferences file is opened through the login activity, so the
            // write below and the check at the end see the same data as the app.
            SharedPreferences prefs = login.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
            // commit writes before returning, unlike apply, so the value is already stored when
            // the login click runs.
            prefs.edit().putString("business.builder.type", "businessBuilderTE").commit();
            login.findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            // Each dashboard load announces the account; its ticket is renewed and the dashboard reloaded only once.
            int[] loads = {0};
            LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    loads[0]++;
                }
            }, new IntentFilter("updateSettingsReceiver"));
            // waitFor serves as a plain three-second wait here, because its condition only reads
            // the clock, and the receiver counts every load in that window.
            long end = System.currentTimeMillis() + 3000;
            AppDriver.waitFor(() -> System.currentTimeMillis() > end, "three seconds on the dashboard");
            // Two loads allow the first dashboard load plus the single reload after the ticket
            // renewal. A reload loop would push the count past two within three seconds.
            assertTrue("dashboard loads: " + loads[0], loads[0] <= 2);

            home.openMenuItem("connect");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof ChangeAccountTypeFragment, "the account type screen");
            // The button is looked up in the fragment's own view, because the container now holds
            // ChangeAccountTypeFragment.
            home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                    .findViewById(R.id.btnChangeAccount).performClick();

            // The preference is checked right after the click, so the switch to parent must be
            // saved before the connect page loads.
            assertEquals("parent", prefs.getString("business.builder.type", null));
            // The ticket is renewed for the parent account, and connect then opens its page.
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof NonFabWebViewFragment, "the connect page");
        }
    }
}
