package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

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
            app.putChanged("/feature-toggles", "{\"name\": \"cx10_7367\", \"enabled\": false}",
                            "{\"name\": \"cx10_7367\", \"enabled\": true}, {\"name\": \"cx10_7740\", \"enabled\": true}");

            HomeActivity home = app.signInToDashboard();
            // The user works on the business builder account.
            SharedPreferences prefs = home.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
            prefs.edit().putString("business.builder.type", "businessBuilder").commit();

            home.openMenuItem("connect");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof ChangeAccountTypeFragment, "the account type screen");
            home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                    .findViewById(R.id.btnChangeAccount).performClick();

            assertEquals("parent", prefs.getString("business.builder.type", null));
            // The ticket is renewed for the parent account, and connect then opens its page.
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof NonFabWebViewFragment, "the connect page");
        }
    }
}
