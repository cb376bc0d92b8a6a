/*
 * Opens the contact page on its upline tab and checks the sponsor chain built from the served
 * data. A second test replaces the served upline with a single root row that has no name cell, and
 * checks that the phone link still shows while the user data view is hidden.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpLineFragmentTest {

    @Test
    public void theUplineTabShowsTheServedSponsorChain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ContactPageActivity page = ContactPageActivityTest.open(app);
            // Tab index 2 is the one that shows the upline views.
            page.tabLayout.getTabAt(2).select();
            AppDriver.waitFor(() -> page.findViewById(R.id.up_line_not_root) != null
                    && ((ViewGroup) page.findViewById(R.id.up_line_not_root)).getChildCount() == 3, "the served upline");
            ViewGroup chain = page.findViewById(R.id.up_line_not_root);
            assertEquals("John Doe", ((TextView) chain.getChildAt(0)).getText().toString());
            // The top and bottom of the chain are the first and third children of
            // `up_line_not_root`.
            assertEquals("Mary Smith", ((TextView) chain.getChildAt(2)).getText().toString());
        }
    }

    @Test
    public void aRootUplineRowWithoutANameStillShowsItsPhone() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Replaces the whole response: `root` is true and the only body row has a null name
            // cell, with the phone given as an icon link.
            app.put("/volumes/vg-upline/CA7654321", "{\"root\": true, \"table\": {"
                    + "\"head\": [[{\"text\": \"Level\"}, {\"text\": \"Id\"}, {\"text\": \"Name\"}, {\"text\": \"Phone\"}]],"
                    + "\"body\": [[{\"text\": \"Sponsor\"}, {\"text\": \"CA1111111\"}, null,"
                    + " {\"icon\": \"phone\", \"link\": \"+1 416 555 0100\"}]]}}");
            ContactPageActivity page = ContactPageActivityTest.open(app);
            page.tabLayout.getTabAt(2).select();
            // The phone text appearing shows that the row was bound even though its name cell is
            // null.
            AppDriver.waitFor(() -> AppDriver.findText(page, R.id.rv_up_line, "+1 416 555 0100") != null, "the served row");
            // `findViewById` returns the first `user_data` in the list, which belongs to the
            // single served row.
            assertEquals(View.GONE, page.findViewById(R.id.rv_up_line).findViewById(R.id.user_data).getVisibility());
        }
    }
}
