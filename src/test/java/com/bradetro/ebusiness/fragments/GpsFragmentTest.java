/*
 * Checks the GPS report screen and its full-screen volume graphs against the stub backend. The
 * first test finds the served scorecard rows and opens one row's graph page. It switches to a
 * graph type whose document was removed to reach the error view, then turns the device to portrait
 * to close the page. The second test serves a report with an empty score list and checks that
 * turning to landscape starts the graph page, which shows the load error.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VolumesGraphActivity;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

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
            // scrollToText brings rows further down the list into view, since a list holds views
            // for the rows on screen only.
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.gps_scorecard_list_view, "Time with my kids") != null, "my why");
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.gps_scorecard_list_view, "A lake house for the family") != null, "the dream");
            AppDriver.waitFor(() -> AppDriver.scrollToText(home, R.id.gps_scorecard_list_view, "Group volume") != null, "the served scorecard");
            // The scorecard label's parent is the row that holds its value and the clickable item.
            View row = (View) AppDriver.findText(home, R.id.gps_scorecard_list_view, "Group volume").getParent();
            assertEquals("8,400", ((TextView) row.findViewById(R.id.scorecard_value)).getText().toString());

            row.findViewById(R.id.gps_item_row).performClick();
            // Robolectric records the graph intent without starting the activity. The test reads
            // its extras and builds the page from it itself.
            Intent graph = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VolumesGraphActivity.class.getName(), graph.getComponent().getClassName());
            // The group volume row asks for the graph type "gv".
            assertEquals("gv", graph.getStringExtra("gps_graph_type"));

            // The graph is shown in landscape; turning the phone back to portrait closes it.
            VolumesGraphActivity graphPage = Robolectric.buildActivity(VolumesGraphActivity.class, graph).setup().get();
            // The graph fills the page's container below the toolbar that holds the graph picker.
            assertEquals(graphPage.findViewById(R.id.toolbar_actionbar).getParent(),
                    graphPage.mGpsGraphFragment.requireView().getParent().getParent());
            AppDriver.waitFor(() -> graphPage.mGpsGraphFragment.mPlot.getVisibility() == View.VISIBLE, "the group volume graph");

            // Each type has its own graph: one the backend lacks shows the error after two retries.
            Files.delete(app.backend.getWorkDir().resolve("volumes/vg-gps/graph/CA1234567/pv.json"));
            ((Spinner) graphPage.findViewById(R.id.toolbar_spinner)).setSelection(0);
            // Spinner entry 0 asks for the pv graph, whose document was just deleted.
            AppDriver.waitFor(() -> graphPage.mGpsGraphFragment.errorStub.getVisibility() == View.VISIBLE, "the graph's error");
            String notFound = "[backend-stub] GET /volumes/vg-gps/graph/CA1234567/pv?eid=Q0ExMjM0NTY3&locale=en_CA 404 (no document)\n";
            // One 404 line for the first request and one for each of the two retries gives three
            // copies in a row. Each ends in a newline, so they join exactly.
            assertTrue(app.serverLog().contains(notFound + notFound + notFound));

            // The qualifier strings change only the orientation: first landscape, then back to
            // portrait.
            StatementsFragmentTest.turn(graphPage, "+land");
            StatementsFragmentTest.turn(graphPage, "+port");
            assertTrue(graphPage.isFinishing());
        }
    }

    @Test
    public void turningAReportWithoutScorecardsShowsTheGraphsError() throws Exception {
        try (AppDriver app = new AppDriver()) {
            JsonObject gps = JsonParser.parseString(AppDriver.data("/volumes/vg-gps/CA1234567")).getAsJsonObject();
            // Replacing score with an empty array leaves the rest of the served report as it was.
            gps.add("score", new JsonArray());
            app.put("/volumes/vg-gps/CA1234567", gps.toString());
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("gpsreport");
            // The wait needs both the GpsFragment in the container and its no-data message shown,
            // so the turn happens only once the empty report is on screen.
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GpsFragment
                    && home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                            .findViewById(R.id.no_data_message).getVisibility() == View.VISIBLE, "the report without scorecards");
            // Intents started earlier are cleared, so the page picked up next is the one the turn
            // below starts.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            StatementsFragmentTest.turn(home, "+land");
            VolumesGraphActivity graphPage = app.follow(VolumesGraphActivity.class);
            AppDriver.waitFor(() -> graphPage.findViewById(R.id.connection_message) != null, "the error");
            assertEquals("There was an error loading data from the server. Please try again later.",
                    ((TextView) graphPage.findViewById(R.id.connection_message)).getText().toString());
            assertEquals("Tap to refresh", ((TextView) graphPage.findViewById(R.id.refresh_message)).getText().toString());
        }
    }
}
