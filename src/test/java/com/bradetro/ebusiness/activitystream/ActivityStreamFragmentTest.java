/*
 * Checks the activity stream from end to end. After sign-in it must list the served events, and a
 * category ticked in the filter screen must change the next events request the backend logs. The
 * filter's result is handed to home by hand through its shadow. The backend's stderr copy is then
 * searched for the new request, and the filtered label must show.
 */
package com.bradetro.ebusiness.activitystream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activitystream.filter.ASFilterActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityStreamFragmentTest {

    @Test
    public void theStreamListsTheServedEventsAndAFilterChoiceIsSentWithTheNextRequest() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("activitystream");
            // Two rows are awaited because the first row's message is asserted next.
            AppDriver.waitFor(() -> home.findViewById(R.id.activity_stream_recycler) != null
                    && ((RecyclerView) home.findViewById(R.id.activity_stream_recycler)).getChildCount() >= 2, "the events");
            RecyclerView list = home.findViewById(R.id.activity_stream_recycler);
            assertEquals("Mary Smith placed an order of 120 PV",
                    ((TextView) list.getChildAt(0).findViewById(R.id.feedMessage)).getText().toString());

            ShadowActivity homeShadow = shadowOf(home);
            homeShadow.clickMenuItem(R.id.action_filter);
            ASFilterActivity filter = app.follow(ASFilterActivity.class);
            ExpandableListView categories = filter.findViewById(R.id.expandableListASFilters);
            AppDriver.waitFor(() -> categories.getExpandableListAdapter() != null, "the filter categories");
            categories.expandGroup(0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The option view is built from the adapter rather than taken from the list, so the
            // first category's first option is reached without the expanded group being laid out.
            View orders = categories.getExpandableListAdapter().getChildView(0, 0, false, null, categories);
            ((CheckBox) orders.findViewById(R.id.filter_option_checkbox)).setChecked(true);
            // The log length is taken before the click so that only requests made after the filter
            // change are searched; the first events request would otherwise match.
            int seen = app.serverLog().length();
            shadowOf(filter).clickMenuItem(R.id.action_done);
            assertTrue(filter.isFinishing());
            // getNextStartedActivityForResult gives back the intent home started the filter with,
            // so receiveResult can pair the result with that request.
            homeShadow.receiveResult(homeShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

            AppDriver.waitFor(() -> app.serverLog().indexOf("GET /activity-stream/events/", seen) >= 0, "the filtered request");
            String log = app.serverLog();
            int at = log.indexOf("GET /activity-stream/events/", seen);
            String request = log.substring(at, log.indexOf('\n', at));
            // The request must carry the two other event types and not ORDER_PLACED; the request
            // line is the assertion message, so a failure shows what was sent.
            assertTrue(request, request.contains("filter=NEW_CUSTOMER") && request.contains("filter=RANK_ADVANCEMENT")
                    && !request.contains("ORDER_PLACED"));
            assertEquals(View.VISIBLE, home.findViewById(R.id.label_filtered).getVisibility());
        }
    }
}
