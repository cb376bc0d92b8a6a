/*
 * Opens a downline member's contact page from the dashboard. It checks the toolbar name, the eight
 * tabs with Recognition seventh, the scrollable tab mode, and the details fragment filling the
 * container. The open helper is public and static, so other tests can reuse the same path to a
 * ready contact page.
 */
package com.bradetro.ebusiness.ui.contact_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.model.TempDownLine;
import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.VgContactDetailsFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactPageActivityTest {

    @Test
    public void aDownlineContactOpensItsPageWithTheServedTabs() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ContactPageActivity page = open(app);
            assertEquals("Mary Smith", ((TextView) page.toolbar.findViewById(R.id.contact_detail_name)).getText().toString());
            assertEquals(8, page.tabLayout.getTabCount());
            // getTabAt counts from zero, so index 6 is the seventh of the eight tabs.
            assertEquals("Recognition", page.tabLayout.getTabAt(6).getText().toString());
            // Eight tabs scroll rather than squeeze into a phone's width.
            assertEquals(TabLayout.MODE_SCROLLABLE, page.tabLayout.getTabMode());
            AppDriver.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof VgContactDetailsFragment, "the details tab");
        }
    }

    /** Signs in and opens the contact page of CA7654321 as a downline row does, from the dashboard. */
    public static ContactPageActivity open(AppDriver app) {
        HomeActivity home = app.signInToDashboard();
        // Only eid is set on the row, and it is all the click listener is given to open the page
        // for CA7654321.
        TempDownLine row = new TempDownLine();
        row.eid = "CA7654321";
        home.downLineItemListener.onDownLineContactClick(row);
        ContactPageActivity page = app.follow(ContactPageActivity.class);
        // open returns only once tabs exist, so callers can read tabLayout without waiting
        // themselves.
        AppDriver.waitFor(() -> page.tabLayout.getTabCount() > 0, "the contact page's tabs");
        return page;
    }
}
