/*
 * Checks the my-support screen opened from the drawer. It covers the rows shown for each contact,
 * a phone row starting a call, and an email row starting a chooser around a mailto intent. It also
 * checks that loading ends when the menu names no account-manager service, and that a failed
 * connection leaves the home activity open. item and find search the dashboard container
 * depth-first for a MySupportItemView whose value text matches. loading and showsProgress report
 * whether any shown ProgressBar sits under the container's page.
 */
package com.bradetro.ebusiness.mySupport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.data.source.remote.MySupportRemoteDataSource;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MySupportFragmentTest {

    @Test
    public void theContactsAreShownAndTheirRowsCallOrWrite() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("mysupport");
            AppDriver.waitFor(() -> item(home, "+1 416 555 0134") != null && item(home, "anna.lee@company.example") != null,
                    "the upline executive and the account manager");
            assertEquals("1-800-555-0199", ((TextView) item(home, "1-800-555-0199").findViewById(R.id.textView_value)).getText().toString());

            // The permission is granted before the tap, since the test expects the tap to start
            // ACTION_CALL directly as the application's next started activity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            item(home, "+1 416 555 0134").findViewById(R.id.support_item).performClick();
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:+1 416 555 0134", call.getDataString());

            assertEquals("Anna Lee", item(home, "anna.lee@company.example").mLabelTextView.getText().toString());
            item(home, "anna.lee@company.example").findViewById(R.id.support_item).performClick();
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The email tap starts a chooser, so the mailto intent is read from the chooser's
            // EXTRA_INTENT extra rather than from the started intent itself.
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto", email.getData().getScheme());
            assertEquals("anna.lee@company.example", email.getData().getSchemeSpecificPart());
        }
    }

    @Test
    public void withoutAnAccountManagerTheLoadingEndsWithTheUplineExecutive() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // This market's support section names no account manager service.
            app.putChangedMenu(menu -> menu.getJSONObject("screens").getJSONObject("mysupport").getJSONObject("urls").remove("service_url_am"));
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("mysupport");
            AppDriver.waitFor(() -> item(home, "+1 416 555 0134") != null, "the upline executive");
            // loading is false only once no ProgressBar in the page is shown, so this proves the
            // indicator is cleared even when one source is missing.
            assertFalse(loading(home));
        } finally {
            // The support sources are app-wide; the next test's app builds them from its own menu.
            MySupportRemoteDataSource.INSTANCE = null;
        }
    }

    @Test
    public void aSupportPageThatCannotConnectLeavesTheUserSignedIn() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            // Stopping the backend after sign-in makes the support load fail while the session
            // itself is unchanged.
            app.backend.stop();
            home.openMenuItem("mysupport");
            // No connection is not an expired sign-in.
            AppDriver.waitFor(() -> home.isFinishing() || (home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof MySupportFragment && !loading(home)), "the failed support load");
            assertFalse(home.isFinishing());
        }
    }

    /** Whether the support page shows its loading indicator. */
    private static boolean loading(HomeActivity home) {
        View page = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // A page with no view yet counts as loading, so a wait on not loading cannot pass before
        // the fragment has a view.
        return page == null || showsProgress((ViewGroup) page);
    }

    private static boolean showsProgress(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // isShown also needs every ancestor to be visible, so a bar inside a hidden group does
            // not count; the first shown bar found anywhere below returns true at once.
            if ((child instanceof ProgressBar && child.isShown())
                    || (child instanceof ViewGroup && showsProgress((ViewGroup) child))) {
                return true;
            }
        }
        return false;
    }

    /** The support row showing the value, or null. */
    private static MySupportItemView item(HomeActivity home, String value) {
        View container = home.findViewById(R.id.dashboard_container);
        // Returns null before the dashboard container exists, so waits can poll this before the
        // screen is laid out.
        return container == null ? null : find((ViewGroup) container, value);
    }

    private static MySupportItemView find(ViewGroup group, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MySupportItemView
                    && value.contentEquals(((MySupportItemView) child).mValueTextView.getText())) {
                return (MySupportItemView) child;
            }
            if (child instanceof ViewGroup) {
                MySupportItemView found = find((ViewGroup) child, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
