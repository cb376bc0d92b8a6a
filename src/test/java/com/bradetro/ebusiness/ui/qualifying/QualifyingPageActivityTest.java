/*
 * Checks the qualifying tab of a contact page in two served modes. Mode Q shows a monthly summary
 * list with no no-data message. Mode V is shown on a page rebuilt from the same intent: large,
 * sharing and completed blocks, whose details button opens the qualifying page for the month.
 */
package com.bradetro.ebusiness.ui.qualifying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivityTest;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualifyingPageActivityTest {

    @Test
    public void theQualifyingTabShowsTheSummaryOrTheBlocksWhoseDetailsOpenTheQualifyingPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The server has no vg texts: the app's own texts (asset) stand in, and the bundle's for LocalizeStringManager.
            Files.delete(app.backend.getWorkDir().resolve("vg-text.post.json"));
            ContactPageActivity page = ContactPageActivityTest.open(app);
            // Index 7 is the eighth tab. The rebuilt page below waits for 8 tabs before selecting
            // it, because getTabAt returns null for an index it does not have yet.
            page.tabLayout.getTabAt(7).select();
            AppDriver.waitFor(() -> AppDriver.findText(page, R.id.rv_qualifying, "Dec 2026") != null, "the served qualifying summary");
            ViewGroup row = (ViewGroup) AppDriver.findText(page, R.id.rv_qualifying, "Dec 2026").getParent();
            // The value is read from the row that holds Dec 2026, which ties 1,320.00 to that
            // month.
            assertEquals("1,320.00", ((TextView) row.findViewById(R.id.tv_summary_value_2)).getText().toString());
            // No "no data" message over the summary (list, main view, refresh layout, fragment root).
            View summary = (View) page.findViewById(R.id.rv_qualifying).getParent().getParent().getParent();
            assertFalse(summary.findViewById(R.id.no_data_message).isShown());

            // The server gives this contact's qualifying link the blocks mode ("V"); the page is opened again.
            app.putChanged("/vg-details/info/CA7654321", "\"mode\": \"Q\"", "\"mode\": \"V\"");
            // A fresh activity built from the first page's intent loads the contact's details
            // again, so it receives mode V.
            ContactPageActivity blocksPage = Robolectric.buildActivity(ContactPageActivity.class, page.getIntent()).setup().get();
            AppDriver.waitFor(() -> blocksPage.tabLayout.getTabCount() == 8, "the contact page's tabs");
            blocksPage.tabLayout.getTabAt(7).select();
            // The block view may not exist until the blocks load, so it is checked for null before
            // its amount is compared.
            AppDriver.waitFor(() -> blocksPage.findViewById(R.id.large_block_bottom_amount) != null
                    && "1,320.00".contentEquals(((TextView) blocksPage.findViewById(R.id.large_block_bottom_amount)).getText()),
                    "the served blocks");
            assertEquals("Complete by Feb 2027", ((TextView) blocksPage.findViewById(R.id.completed_period)).getText().toString());
            assertEquals("200.00", ((TextView) blocksPage.findViewById(R.id.sharing_block_sbsv_amount)).getText().toString());
            // The completed blocks show below the large block.
            AppDriver.waitFor(() -> blocksPage.findViewById(R.id.completed_blocks).getHeight() > 0, "the completed blocks on screen");
            assertEquals("Qualifying details", ((TextView) blocksPage.findViewById(R.id.check_details)).getText().toString());

            blocksPage.findViewById(R.id.check_details).performClick();
            QualifyingPageActivity details = app.follow(QualifyingPageActivity.class);
            AppDriver.waitFor(() -> AppDriver.findText(details, R.id.rv_qualifying, "Dec 2026") != null, "the served qualifying details");
            ViewGroup month = (ViewGroup) AppDriver.findText(details, R.id.rv_qualifying, "Dec 2026").getParent();
            // The details page shows 1,520.00 for Dec 2026, a figure different from the summary's
            // 1,320.00 for the same month.
            assertEquals("1,520.00", ((TextView) month.findViewById(R.id.tv_detail_value_4)).getText().toString());
            assertEquals("Qualifying details", details.getSupportActionBar().getTitle().toString());
        }
    }
}
