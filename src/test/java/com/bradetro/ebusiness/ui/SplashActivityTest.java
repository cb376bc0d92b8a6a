/*
 * On a first start with no market chosen, launching the app must lead to MarketsListActivity.
 */
package com.bradetro.ebusiness.ui;

import static org.junit.Assert.assertNotNull;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.marketlist.MarketsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartWithNoMarketOpensTheMarketList() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Asserting the application class first makes sure the test runs under
            // EBusinessApplication, so its start-up code is part of what is checked.
            assertTrue(RuntimeEnvironment.getApplication() instanceof EBusinessApplication);
            app.launch();
            assertNotNull(app.follow(MarketsListActivity.class));
        }
    }
}
