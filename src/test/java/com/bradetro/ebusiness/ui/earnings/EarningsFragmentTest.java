/*
 * Opens the earnings screen from the drawer and checks what the served earnings fill in: the
 * current month summary, the period label and the paid amount. A second test deletes the earnings
 * fixture and presses the period label and both arrows. The position must stay at zero. The open
 * helper is shared with other tests, and texts collects the text of every visible TextView under a
 * view for containment checks.
 */
package com.bradetro.ebusiness.ui.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarningsFragmentTest {

    @Test
    public void theEarningsItemShowsThePeriodAndItsCurrentMonthSummary() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The month has a paid amount.
            app.putChanged("/vg-earnings/Q0ExMjM0NTY3", "{\"key\": \"total\",", "{\"key\": \"paid\", \"name\": \"Paid\", \"amount\": \"$95.00\"}, {\"key\": \"total\",");
            EarningsFragment earnings = open(app);
            // Commissions marks that the month has been bound; the amounts are read only after it
            // appears.
            AppDriver.waitFor(() -> texts(earnings.currentMonthView).contains("Commissions"), "the current month");
            assertTrue(texts(earnings.currentMonthView).toString(), texts(earnings.currentMonthView).contains("$120.00"));
            assertTrue(texts(earnings.periodsView).toString(), texts(earnings.periodsView).contains("December 2026"));
            // The paid amount shows without a "no data" message over it.
            AppDriver.waitFor(() -> earnings.paidView.findViewById(R.id.balance_int_value).isShown(), "the paid amount");
            assertFalse(earnings.paidView.findViewById(R.id.balance_no_data_message).isShown());
        }
    }

    @Test
    public void thePeriodControlsDoNothingWhileNoPeriodsHaveArrived() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The earnings request fails, so the control never gets its periods.
            Files.delete(app.backend.getWorkDir().resolve("vg-earnings/Q0ExMjM0NTY3.json"));
            EarningsFragment earnings = open(app);
            // Waiting for the logged GET ensures the failed request has been made before the
            // controls are pressed.
            AppDriver.waitFor(() -> app.serverLog().contains("GET /vg-earnings/Q0ExMjM0NTY3"), "the earnings request");
            earnings.periodsView.mLabelTextView.performClick();
            earnings.periodsView.mPreviousImageButton.performClick();
            earnings.periodsView.mNextImageButton.performClick();
            // With no periods, every press must leave the position at its starting value of 0
            // rather than step or throw.
            assertEquals(0, earnings.periodsView.mCurrentPosition);
        }
    }

    /** Signs in and opens the earnings screen from the drawer, as the user does. */
    public static EarningsFragment open(AppDriver app) {
        HomeActivity home = app.signInToDashboard();
        home.openMenuItem("earnings");
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof EarningsFragment, "the earnings screen");
        // The fragment is read again after the wait, so the cast applies to the fragment now in
        // the container.
        return (EarningsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Only VISIBLE TextViews add their text, yet every group is walked whatever its visibility.
     * Text comes out parent first, then children in index order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
