/*
 * Opens the contact page, switches it to its proxy tab and checks the first served proxy row's
 * labels, values and flag. It then clicks that row and checks that another contact page starts for
 * the proxy's own id in proxy mode.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyFragmentTest {

    @Test
    public void theProxyTabListsTheServedProxiesAndARowOpensItsContactPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ContactPageActivity page = ContactPageActivityTest.open(app);
            // Tab index 3 is the one that shows `proxy_list_view`.
            page.tabLayout.getTabAt(3).select();
            AppDriver.waitFor(() -> page.findViewById(R.id.proxy_list_view) != null
                    && AppDriver.findText(page.findViewById(R.id.proxy_list_view), "Paul Proxy") != null, "the served proxy");
            // The waited-for proxy is expected to be the list's first row.
            View row = ((ViewGroup) page.findViewById(R.id.proxy_list_view)).getChildAt(0);
            assertEquals("PV", ((TextView) row.findViewById(R.id.cg_eb_psv_label)).getText().toString());
            assertEquals("640.0", ((TextView) row.findViewById(R.id.cg_eb_gsv_value)).getText().toString());
            assertNotNull(AppDriver.findText(row.findViewById(R.id.flags_container), "NEW"));

            // Drops activities queued earlier, so the next started activity read below is the one
            // the row click started.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            row.performClick();
            Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ContactPageActivity.class.getName(), contact.getComponent().getClassName());
            // The row passes its own user id and the page mode as intent extras.
            assertEquals("CA7000002", contact.getStringExtra("user_id"));
            assertEquals("proxy", contact.getStringExtra("page"));
        }
    }
}
