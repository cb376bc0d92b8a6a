/*
 * Opens the contact page's details tab with one social media entry added to the served contact. It
 * clicks the email row, the social icon and the address row, and checks the email chooser, the
 * social site view intent and the map marker each one opens. The `row` helper finds a detail row
 * by its exact value text.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VGMapActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VgContactDetailsFragmentTest {

    @Test
    public void theDetailsTabListsTheServedContactAndItsRowsEmailAndMap() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Replaces the empty `socialMedia` object with one entry, so the social media row has
            // an icon to click.
            app.putChanged("/vg-details/contact/CA7654321", "\"socialMedia\": {}", "\"socialMedia\": {\"1\": [{\"typeId\": \"1\", "
                    + "\"type\": \"facebook\", \"siteURL\": \"https://www.facebook.com/\", \"value\": \"mary.smith\"}]}");
            ContactPageActivity page = ContactPageActivityTest.open(app);
            // Polled, because the details tab is filled after the page opens; `row` returns null
            // until then.
            AppDriver.waitFor(() -> row(page, "mary.smith@example.com") != null, "the served contact details");

            row(page, "mary.smith@example.com").performClick();
            // The email row starts a chooser, and the actual send intent travels inside it as
            // `EXTRA_INTENT`.
            Intent chooser = shadowOf(page).getNextStartedActivity();
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("mary.smith@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

            // The social media row shows its title and its icon opens the contact's page.
            TextView social = AppDriver.findText(page, R.id.contact_details_list, "Social media");
            ((ViewGroup) ((View) social.getParent()).findViewById(R.id.icons_linear)).getChildAt(0).performClick();
            Intent site = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            // The link is the entry's `siteURL` with its `value` appended.
            assertEquals("https://www.facebook.com/mary.smith", site.getDataString());

            // `scrollToText` brings the address row into the laid-out rows, so `row` can find it
            // among the list's children.
            AppDriver.waitFor(() -> AppDriver.scrollToText(page, R.id.contact_details_list, "12 Lake Road\nToronto ON") != null, "the address row");
            row(page, "12 Lake Road\nToronto ON").performClick();
            VGMapActivity map = app.follow(VGMapActivity.class);
            View mapView = map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
            // The map fragment's view in this test setup is a `TextView` describing the camera, so
            // the marker and zoom are read from its text.
            AppDriver.waitFor(() -> ((TextView) mapView).getText().toString().contains("Marker at"), "the address marker");
            assertTrue(((TextView) mapView).getText().toString().contains("zoom 10.0"));
        }
    }

    /** The details list's row whose value is the given text. */
    private static View row(ContactPageActivity page, String value) {
        ViewGroup list = page.findViewById(R.id.contact_details_list);
        // The list may not exist yet, so the null check in the loop condition returns null instead
        // of throwing; only laid-out children are searched.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.contact_detail_value);
            // `contentEquals` compares the text as a `CharSequence`, so styled text matches
            // without converting it; rows without `contact_detail_value` are skipped.
            if (text != null && value.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
