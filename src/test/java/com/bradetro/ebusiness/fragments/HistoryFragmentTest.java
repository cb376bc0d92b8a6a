/*
 * Opens the contact page's history tab against the stub backend and waits for the served rows and
 * the graph. It then opens the graph full screen and checks the graph picker there.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.HistoryGraphActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    @Test
    public void theHistoryTabListsTheServedTableAndOpensItsGraphFullScreen() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ContactPageActivity page = ContactPageActivityTest.open(app);
            page.tabLayout.getTabAt(1).select();
            AppDriver.waitFor(() -> AppDriver.findText(page, R.id.rv_history, "PPV") != null, "the served history rows");
            // The rows and the graph are awaited apart, and the click waits until the full-screen
            // control is visible.
            AppDriver.waitFor(() -> page.findViewById(R.id.fullscreen).getVisibility() == View.VISIBLE, "the graph");

            page.findViewById(R.id.fullscreen).performClick();
            HistoryGraphActivity graph = app.follow(HistoryGraphActivity.class);
            Spinner graphs = graph.findViewById(R.id.toolbar_spinner);
            // The picker holds two graph types and starts on PPV, the label also found among the
            // history rows.
            assertEquals(2, graphs.getCount());
            assertEquals("PPV", ((TextView) graphs.getSelectedView().findViewById(android.R.id.text1)).getText().toString());
        }
    }
}
