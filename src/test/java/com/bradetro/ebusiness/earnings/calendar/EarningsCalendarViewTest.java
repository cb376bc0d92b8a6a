/*
 * Opens the earnings screen against the stub backend and checks the earnings calendar. Tapping a
 * paid row loads its details and hold reason, and the more-details control opens the statement in
 * a web page.
 */
package com.bradetro.ebusiness.earnings.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.earnings.EarningsFragment;
import com.bradetro.ebusiness.ui.earnings.EarningsFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarningsCalendarViewTest {

    @Test
    public void aHeldPaymentOpensItsDetailsHoldReasonAndStatement() throws Exception {
        try (AppDriver app = new AppDriver()) {
            EarningsFragment earnings = EarningsFragmentTest.open(app);
            RecyclerView calendar = earnings.calendarView.findViewById(R.id.earnings_calendar);
            // The calendar counts as ready once the paid row's text is found. findText returns
            // null until then, which is what the lambda tests.
            AppDriver.waitFor(() -> AppDriver.findText(calendar, "Paid to your bank account") != null, "the calendar");

            // The user taps the paid row: its details and the reason of its hold are fetched.
            View row = calendar.findContainingItemView(AppDriver.findText(calendar, "Paid to your bank account"));
            row.performClick();
            AppDriver.waitFor(() -> AppDriver.findText(calendar, "Team bonus") != null, "the earning details");
            TextView footer = calendar.findViewById(R.id.footer_message);
            // The footer's text is also the assertion message. Its end must be the dagger mark
            // followed by the served hold reason.
            assertTrue(footer.getText().toString(), footer.getText().toString().endsWith("\u2020 Held until your tax form is on file."));

            calendar.findViewById(R.id.more_details).performClick();
            WebViewActivity statement = app.follow(WebViewActivity.class);
            String url = statement.getIntent().getStringExtra("web_url");
            // The statement address carries the tapped payment's period and currency as query
            // parameters, and the page title comes from a separate title extra.
            assertTrue(url, url.contains("/vg-statements?period=202612&currency=CAD"));
            assertEquals("December 2026", statement.getIntent().getStringExtra("title"));
        }
    }
}
