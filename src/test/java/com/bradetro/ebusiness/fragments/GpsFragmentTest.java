package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VolumesGraphActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsFragmentTest {

    @Test
    public void theServedScorecardIsListedAndARowOpensItsGraph() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("gpsreport");
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.gps_scorecard_list_view, "Time with my kids") != null, "my why");
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.gps_scorecard_list_view, "A lake house for the family") != null, "the dream");
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.gps_scorecard_list_view, "Group volume") != null, "the served scorecard");
            View row = (View) AppDriver.findText(home, R.id.gps_scorecard_list_view, "Group volume").getParent();
            assertEquals("8,400", ((TextView) row.findViewById(R.id.scorecard_value)).getText().toString());

            row.findViewById(R.id.gps_item_row).performClick();
            Intent graph = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VolumesGraphActivity.class.getName(), graph.getComponent().getClassName());
            assertEquals("gv", graph.getStringExtra("gps_graph_type"));

            // The graph is shown in landscape; turning the phone back to portrait closes it.
            VolumesGraphActivity graphPage = Robolectric.buildActivity(VolumesGraphActivity.class, graph).setup().get();
            StatementsFragmentTest.turn(graphPage, "+land");
            StatementsFragmentTest.turn(graphPage, "+port");
            assertTrue(graphPage.isFinishing());
        }
    }
}
