/*
 * Turns on two feature toggles and sets the account's country to US. The drawer entries
 * supersharingbonus and taxdocuments must then open web pages whose URLs start with their own path
 * and the eid parameter.
 */
package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertTrue;

import com.bradetro.ebusiness.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuperSharingBonusAndTaxDocumentsTest {

    @Test
    public void bothPagesAreInTheDrawerBehindTheirTogglesAndOpenTheirUrls() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Both toggles on, and the super sharing bonus is for US accounts.
            app.putChanged("/feature-toggles", "\"toggles\": [",
                    "\"toggles\": [{\"name\": \"cx10_8642\", \"enabled\": true}, {\"name\": \"cx10_9225\", \"enabled\": true},");
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"countryCode\": \"CA\"", "\"countryCode\": \"US\"");
            HomeActivity home = app.signInToDashboard();

            // Only the start of each URL is checked, so the later query parameters may vary
            // without failing the test.
            assertTrue(AppDriver.openWebPage(home, "supersharingbonus").startsWith("https://www.company.example/vgapp/super-sharing-bonus?eid=Q0ExMjM0NTY3&"));
            assertTrue(AppDriver.openWebPage(home, "taxdocuments").startsWith("https://www.company.example/vgapp/tax-documents?eid=Q0ExMjM0NTY3&"));
        }
    }
}
