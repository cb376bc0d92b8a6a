/*
 * Turns on the maintenance flag in the served remote config and launches the splash screen. The
 * splash must start the web view activity on the maintenance URL with the en_US locale and finish
 * itself, so back does not return to it.
 */
package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceModeTest {

    @Test
    public void maintenanceModeOpensTheMaintenancePage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.putChanged("/remote-config", "\"is_maintenance_mode\": false", "\"is_maintenance_mode\": true");

            SplashActivity splash = app.launch();
            WebViewActivity page = app.follow(WebViewActivity.class);
            assertEquals("https://www.company.example/maintenance?locale=en_US",
                    page.getIntent().getStringExtra("web_url"));
            assertTrue(splash.isFinishing());
        }
    }
}
