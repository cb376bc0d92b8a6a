/*
 * Opens the contact page against the stub backend and checks two of its tabs, the group summary
 * table and the recognition list, by the texts they show. A second test removes the served
 * recognition document. It checks that the failed load shows the service-failure message while the
 * page stays open.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivityTest;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CGSummaryFragmentTest {

    @Test
    public void theGroupSummaryAndRecognitionTabsShowTheServedTables() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ContactPageActivity page = ContactPageActivityTest.open(app);
            // Tabs are chosen by index: 5 shows the group summary, and 6 further down shows the
            // recognition list.
            page.tabLayout.getTabAt(5).select();
            AppDriver.waitFor(() -> AppDriver.findText(page, R.id.rv_cg_summary, "Dec 2026") != null, "the served group summary");
            // The month text's parent is the row, so the row's value cells can be read beside it.
            ViewGroup row = (ViewGroup) AppDriver.findText(page, R.id.rv_cg_summary, "Dec 2026").getParent();
            assertEquals("3,100.00", ((TextView) row.findViewById(R.id.tv_summary_value_1)).getText().toString());
            assertNotNull(AppDriver.findText(page, R.id.rv_cg_summary, "OV"));

            page.tabLayout.getTabAt(6).select();
            AppDriver.waitFor(() -> AppDriver.findText(page, R.id.recognition_list, "Silver Producer") != null, "the served recognition");
            assertNotNull(AppDriver.findText(page, R.id.recognition_list, "Titles achieved"));
            assertNotNull(AppDriver.findText(page, R.id.recognition_list, "March 2025"));
        }
    }

    @Test
    public void aRecognitionTabThatFailsToLoadLeavesTheUserSignedIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Deleting the recognition document from the backend's working directory makes that
            // one request fail, while the other served documents stay.
            Files.delete(app.backend.getWorkDir().resolve("vg-recognition/CA7654321.json"));
            ContactPageActivity page = ContactPageActivityTest.open(app);
            page.tabLayout.getTabAt(6).select();
            // A server error shows the service failure; it is not a sign-in that expired.
            String serviceFail = LocalizeStringUtils.getString("description_serviceFailError");
            // The wait ends on either outcome, the page finishing or the message appearing. A page
            // that closes therefore does not time out; it fails the next assertion instead.
            AppDriver.waitFor(() -> page.isFinishing()
                    || AppDriver.findText(page, android.R.id.content, serviceFail) != null, "the failed recognition load");
            assertFalse(page.isFinishing());
        }
    }
}
