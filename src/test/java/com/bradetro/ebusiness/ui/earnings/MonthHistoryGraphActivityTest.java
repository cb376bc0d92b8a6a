/*
 * Turns on velocity and signs in, then waits for the earnings history card to appear. The card
 * must open the graph activity, whose graph fragment must hold the two served monthly values in
 * order.
 */
package com.bradetro.ebusiness.ui.earnings;

import static org.junit.Assert.assertArrayEquals;

import android.view.View;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.history.view.MonthHistoryGraphFragment;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonthHistoryGraphActivityTest {

    @Test
    public void theHoverEarningsHistoryGraphsTheMonthsOfTheServer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.putChanged("/vg-root-info/Q0ExMjM0NTY3", "\"velocityEnabled\": false", "\"velocityEnabled\": true");
            HomeActivity home = app.signInToDashboard();
            View card = home.findViewById(R.id.card_earnings_history);
            // The click waits until the card is VISIBLE, so it reaches an option the user can see.
            AppDriver.waitFor(() -> card.getVisibility() == View.VISIBLE, "the earnings history option");

            card.performClick();
            MonthHistoryGraphActivity page = app.follow(MonthHistoryGraphActivity.class);
            MonthHistoryGraphFragment graph = (MonthHistoryGraphFragment) page.getSupportFragmentManager()
                    .findFragmentById(R.id.container);
            AppDriver.waitFor(() -> graph.values != null, "the graph");
            // assertArrayEquals on Number[] compares elements with equals, so the values must be
            // the Doubles 1800.0 and 2450.75, not integers or floats.
            assertArrayEquals(new Number[] {1800.0, 2450.75}, graph.values);
        }
    }
}
