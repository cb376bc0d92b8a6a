/*
 * Walks the commission statements screen from list to detail dialog, statement page and PDF
 * download, and ends with the rotation that opens the volumes graph. The served statements are
 * extended with an older month first, and storage permission is granted before sign-in. The
 * statement rows and the fragment's `downloadManager` and `enqueue` fields are shared across the
 * steps. The steps must run in order: the dialog is dismissed before the download icon is tapped,
 * and queued activities are cleared before each click whose started activity is read. The `turn`
 * helper applies an orientation qualifier and delivers the configuration change through the
 * activity's Robolectric controller.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VolumesGraphActivity;
import com.bradetro.ebusiness.adapters.CommissionSpinnerAdapter;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatementsFragmentTest {

    @Test
    public void statementsListTheMonthTotalAndOpenItsStatementPageOrPdfAndTurningShowsTheGraph() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // October's statement is an older one: it downloads its PDF instead of opening the statement page.
            app.putChanged("/vg-commissions/statements/Q0ExMjM0NTY3", "\n  ]\n}", ",\n    {\"period\": \"2026-10\", \"paymentPeriod\": \"2026-10\", "
                    + "\"total\": \"$980.00\", \"weeklyTotal\": \"$980.00\", \"weekly\": [{\"date\": \"2026-10-03\", \"amount\": \"$980.00\"}]}\n  ]\n}");
            // Granted before the screens open, so the storage permission is already held when the
            // PDF download step runs.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            HomeActivity home = app.signInToDashboard();

            home.openMenuItem("commissionsstatement");
            // The fragment is added asynchronously after the menu tap, so it is polled before
            // being cast.
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof StatementsFragment, "the statements");
            StatementsFragment statements = (StatementsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            RecyclerView list = statements.getView().findViewById(R.id.commissions_list);
            // `findViewById` on the list returns the first match, so `row` is the first bound
            // statement.
            AppDriver.waitFor(() -> list.findViewById(R.id.commissionAmount) != null, "a statement row");
            // `rowOf` gives the list row that holds the found amount, so the other fields are read
            // from that same row.
            View row = AppDriver.rowOf(list, list.findViewById(R.id.commissionAmount));
            assertEquals("$1,234.56", ((TextView) row.findViewById(R.id.commissionAmount)).getText().toString());
            // The month text is trimmed before comparing, so surrounding whitespace in the bound
            // text does not fail the check.
            assertEquals("November", ((TextView) row.findViewById(R.id.commissionMonth)).getText().toString().trim());

            // The weekly amount opens the detail dialog: a row per week and the total.
            row.findViewById(R.id.commissionChildAmount).performClick();
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(StatementDetailDialogFragment.TAG) != null, "the statement detail");
            androidx.fragment.app.DialogFragment detail = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag(StatementDetailDialogFragment.TAG);
            RecyclerView weeks = detail.getDialog().findViewById(R.id.rv_statement_details);
            // Three children are expected: one row for each of the two weeks, plus the total.
            AppDriver.waitFor(() -> weeks.getChildCount() == 3, "both weeks and the total");
            // The column heads stand above the rows.
            assertTrue(detail.getDialog().findViewById(R.id.statement_head_amount).getBottom() <= weeks.getTop());
            // The dialog is dismissed so the next click lands on the statement row and not on the
            // dialog.
            detail.dismiss();

            // Clears earlier starts so that `follow` finds the statement page opened by this
            // click.
            shadowOf(home).clearNextStartedActivities();
            row.findViewById(R.id.commissionDownloadImage).performClick();
            WebViewActivity page = app.follow(WebViewActivity.class);
            String url = page.getIntent().getStringExtra("web_url");
            // The URL is passed to the statement page as the `web_url` extra; only its prefix,
            // carrying `pdf=false` and the ticket, is fixed.
            assertTrue(url, url.startsWith("https://www.company.example/vg-statements?period=2026-11&currency=CAD&pdf=false&ticket=TKT-CA1234567-0001"));

            // Tapping October's month opens its weekly line and month total under the row.
            View october = AppDriver.rowOf(list, AppDriver.findText(list, "$980.00"));
            ((View) october.findViewById(R.id.commissionMonth).getParent()).performClick();
            // Clicking the month's parent view opens the expand area, which is hidden before the
            // click.
            assertEquals(View.VISIBLE, october.findViewById(R.id.llExpandArea).getVisibility());
            assertEquals("Weekly", ((TextView) october.findViewById(R.id.commissionChildMessage)).getText().toString());

            october.findViewById(R.id.commissionDownloadImage).performClick();
            // The fragment creates its download manager only when a download is enqueued, so a
            // non-null field shows the PDF was requested.
            AppDriver.waitFor(() -> statements.downloadManager != null, "the PDF download");
            // The download manager finishes the download and says so.
            shadowOf(shadowOf(statements.downloadManager).getRequest(statements.enqueue)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // Cleared so that the activity read after the broadcast can only be the PDF viewer.
            shadowOf(home).clearNextStartedActivities();
            // The completion broadcast makes the fragment check the request status set above and
            // open the file.
            home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            AppDriver.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, "the PDF viewer");
            Intent pdf = shadowOf(home).getNextStartedActivity();
            assertEquals("content://com.bradetro.ebusiness/external/Download/CommissionReport_2026-10.pdf", pdf.getDataString());
            assertEquals("application/pdf", pdf.getType());

            // Turning the phone keeps the screen and opens the graph with its ticket.
            turn(home, "+land");
            // The activity is not destroyed by the rotation; it handles the change itself.
            assertFalse(home.isDestroyed());
            // The rotation starts the graph activity, which is the next started activity after the
            // earlier clears.
            Intent graph = shadowOf(home).getNextStartedActivity();
            assertEquals(VolumesGraphActivity.class.getName(), graph.getComponent().getClassName());
            assertEquals("TKT-CA1234567-0001", graph.getStringExtra("ticket"));

            // The graph offers the menu's graph types in its toolbar spinner.
            VolumesGraphActivity graphPage = Robolectric.buildActivity(VolumesGraphActivity.class, graph).setup().get();
            Spinner types = graphPage.findViewById(R.id.toolbar_spinner);
            // Two graph types are offered, and index 1 is the weekly one; the header below shows
            // the total graph is the one shown first.
            assertEquals(2, types.getAdapter().getCount());
            assertEquals("Weekly", ((CommissionSpinnerAdapter) types.getAdapter()).getTitle(1));
            AppDriver.waitFor(() -> "Graph by Total".equals(graphPage.mTextView.getText().toString()), "the graph's header");
            AppDriver.waitFor(() -> graphPage.mCommissionGraphFragment.mPlot.getVisibility() == View.VISIBLE, "the total graph");
        }
    }

    /** Turns the phone: the device takes the orientation and Android passes the change to the running activity. */
    public static void turn(Activity activity, String orientation) {
        // A qualifier string starting with `+` is applied on top of the current qualifiers rather
        // than replacing them.
        RuntimeEnvironment.setQualifiers(orientation);
        // The shadow's private `controller` field is read by reflection, because the activity was
        // not built with a controller this helper could be given.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.configurationChange();
    }
}
