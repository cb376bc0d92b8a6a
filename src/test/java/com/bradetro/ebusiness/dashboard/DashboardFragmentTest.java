/*
 * Checks that after sign-in the dashboard shows values from the served documents: a donut's text,
 * the scorecard's item count, the member's stated reason, the inbox's unread count and the
 * activity-stream badges. The unread count and the badges are awaited separately instead of being
 * read once with the rest.
 */
package com.bradetro.ebusiness.dashboard;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Test
    public void afterSignInTheDashboardShowsTheServedDocument() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signIn();
            // Waiting for text as well as the view keeps the assertion from reading the donut
            // before its value is set.
            AppDriver.waitFor(() -> home.findViewById(R.id.donut_2) != null
                    && ((TextView) home.findViewById(R.id.donut_2)).getText().length() > 0, "the dashboard's donuts");
            DashboardDonutProgress donut = home.findViewById(R.id.donut_2);
            assertEquals("1,540.00\nGSV", donut.getText().toString());
            RecyclerView scorecard = home.findViewById(R.id.rv_score_card);
            assertEquals(3, scorecard.getAdapter().getItemCount());
            assertEquals("Time with my family and a home by the lake.",
                    ((TextView) home.findViewById(R.id.myWhy)).getText().toString());
            TextView unread = home.findViewById(R.id.ll_message_center).findViewById(R.id.tv_message_count);
            // contentEquals compares the text as a CharSequence, so the check also holds when the
            // view keeps a styled or other non-String text.
            AppDriver.waitFor(() -> "1".contentEquals(unread.getText()), "the inbox's unread count");
            RecyclerView badges = home.findViewById(R.id.rv_as_badge);
            AppDriver.waitFor(() -> badges.getAdapter().getItemCount() > 0, "the activity-stream badges");
        }
    }
}
