/*
 * Checks that a member's flag cell in the group report opens a details screen that lists each flag
 * with its label and description. A changed group document gives one member a second flag, the
 * group is opened through the downline test's helper, and the flag container is clicked. The test
 * then follows the started details activity and reads its recycler rows.
 */
package com.bradetro.ebusiness.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.downline.VgDownLineFragmentTest;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagsDetailsActivityTest {

    @Test
    public void aGroupRowsFlagsOpenTheirDetails() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Mary has two flags; both rows show.
            app.put("/volumes/vg-downline/Q0ExMjM0NTY3", AppDriver.data("/volumes/vg-downline/Q0ExMjM0NTY3")
                    .replace("\"desc\": \"New this month\"}", "\"desc\": \"New this month\"}, \"qe\": {\"color\": \"cc6633\", \"label\": \"QE\", \"desc\": \"Qualified executive\"}")
                    .replace("[{\"value\": \"nb\"}]", "[{\"value\": \"nb\"}, {\"value\": \"qe\"}]"));
            // The changed group document is put before this call, so the group the drawer opens
            // already carries both flags.
            HomeActivity home = VgDownLineFragmentTest.openGroup(app);
            View row = VgDownLineFragmentTest.row(home, "Mary Major");
            row.findViewById(R.id.flags_container).performClick();
            FlagsDetailsActivity flags = app.follow(FlagsDetailsActivity.class);
            // Waiting for exactly two children ties the count to the two flag values listed for
            // the row. The first child is the "nb" flag, whose label and description are then
            // asserted.
            AppDriver.waitFor(() -> flags.flagsRecyclerView.getChildCount() == 2, "the flag rows");
            assertEquals("Mary Major", flags.titleTextView.getText().toString());
            ViewGroup flag = (ViewGroup) flags.flagsRecyclerView.getChildAt(0);
            assertEquals("NEW", ((TextView) flag.findViewById(R.id.flag)).getText().toString());
            assertEquals("New this month", ((TextView) flag.findViewById(R.id.description)).getText().toString());
        }
    }
}
