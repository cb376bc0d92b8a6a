/*
 * Turns on velocity for the account and signs in. The drawer's awards item must open the full
 * awards URL with eid, ticket, locale and client parameters, and set the action bar title to
 * Awards.
 */
package com.bradetro.ebusiness.ui.award;

import static org.junit.Assert.assertEquals;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    @Test
    public void theDrawersAwardsOpenTheAwardsPageOfTheUser() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The drawer offers awards to accounts with velocity only.
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"velocityEnabled\": false", "\"velocityEnabled\": true");
            HomeActivity home = app.signInToDashboard();
            // The whole URL is compared, so this test fixes both the parameter order and the en_CA
            // locale of the signed-in account.
            assertEquals("https://www.company.example/vgapp/awards?eid=Q0ExMjM0NTY3&ticket=TKT-CA1234567-0001&locale=en_CA&client=vgAndroid",
                    AppDriver.openWebPage(home, "awards"));
            assertEquals("Awards", home.getSupportActionBar().getTitle().toString());
        }
    }
}
