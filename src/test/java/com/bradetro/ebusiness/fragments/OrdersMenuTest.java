/*
 * Drives the drawer's orders entries through a signed-in home screen and checks the lists and
 * detail screens built from the served stub data. Each test signs in, opens one menu entry, waits
 * for a known row and reads sibling views through that row's parent. It then clicks the row and
 * waits for the matching detail fragment. The `top` and `waitForText` helpers look only inside the
 * fragment currently in the container, so a text is found only once its screen is the one on top.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The returns, ADR and retail customer entries of the drawer's orders group, on stubs/data. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of the lists and details is laid out.
@Config(qualifiers = "h2000dp")
public class OrdersMenuTest {

    /**
     * Also checks order: the first child of `rv_adr` must be the newest return, not just any
     * return.
     */
    @Test
    public void returnsListNewestFirstAndARowOpensItsItems() throws Exception {
        // Closing the driver at the end of the block ends the session that each test starts
        // afresh.
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("ordersReturns");
            // The found view sits inside its row, so its parent gives the row's other fields and
            // is the view that takes the click.
            TextView row = waitForText(home, "R-5501");
            assertEquals("89.90 CAD", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_adr_amount)).getText().toString());
            assertEquals("R-5501", ((TextView) ((ViewGroup) home.findViewById(R.id.rv_adr)).getChildAt(0)
                    .findViewById(R.id.tv_adr_number)).getText().toString());

            ((View) row.getParent()).performClick();
            // The detail opens asynchronously after the click, so the fragment type is polled and
            // not read once.
            AppDriver.waitFor(() -> home.mCurrentDetailFragment instanceof ReturnDetailFragment, "the return's detail");
            TextView reason = waitForText(home, "Damaged in transit");
            View item = (View) reason.getParent();
            // The item row is found through the reason text's parent, as with the list rows above.
            assertEquals("1/2", ((TextView) item.findViewById(R.id.adr_return_item_rec_qty)).getText().toString());
            assertEquals("50%", ((TextView) item.findViewById(R.id.adr_return_percent_value)).getText().toString());
        }
    }

    @Test
    public void adrContractsByShipDayAndARowOpensItsDetail() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("ordersADR");
            // Waits for a row other than the first one, so that all the contracts are bound before
            // the first child is read.
            waitForText(home, "A-7702");
            // The first child is a different contract from the one waited for, which shows the
            // list is ordered by ship day rather than served order.
            assertEquals("A-7650", ((TextView) ((ViewGroup) home.findViewById(R.id.rv_adr)).getChildAt(0)
                    .findViewById(R.id.tv_adr_number)).getText().toString());

            ((View) waitForText(home, "A-7702").getParent()).performClick();
            AppDriver.waitFor(() -> home.mCurrentDetailFragment instanceof AdrDetailFragment, "the contract's detail");
            waitForText(home, "2026/12/15");
            waitForText(home, "Jane Doe");
            // Item descriptions show in capitals.
            waitForText(home, "PROTEIN SHAKE VANILLA");
        }
    }

    @Test
    public void retailCustomerOpensItsOrdersAndAnOrderItsDetail() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("ordersRC");
            TextView customer = waitForText(home, "Maria Lopez");
            assertEquals("96.00", ((TextView) ((View) customer.getParent()).findViewById(R.id.tv_retail_psv)).getText().toString());

            ((View) customer.getParent()).performClick();
            AppDriver.waitFor(() -> home.mCurrentDetailFragment instanceof RetailCustomerDetailFragment, "the customer's detail");
            TextView order = waitForText(home, "8105522");
            assertEquals("110.14 CAD", ((TextView) ((View) order.getParent()).findViewById(R.id.order_amount)).getText().toString());

            ((View) order.getParent()).performClick();
            // The order detail goes on top of the customer detail, so it is checked through the
            // container's top fragment rather than `mCurrentDetailFragment`.
            AppDriver.waitFor(() -> top(home) instanceof RcOrderDetailFragment, "the order's detail");
            waitForText(home, "1Z999AA10123459911");
        }
    }

    /** The fragment added last to the container: the one on top. */
    private static Fragment top(HomeActivity home) {
        // Returns null before any fragment is in the container; `waitForText` checks for that
        // before using it.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the screen on top shows the text, and answers its view. */
    private static TextView waitForText(HomeActivity home, String value) {
        // A one-element array lets the polling lambda hand the found view back out, which a plain
        // local variable cannot do from inside a lambda.
        TextView[] found = new TextView[1];
        // The checks are short-circuited, so `findText` runs only when a fragment is on top and
        // its view is a `ViewGroup`; the assignment inside the condition keeps the match from the
        // poll that succeeds.
        AppDriver.waitFor(() -> top(home) != null && top(home).getView() instanceof ViewGroup
                && (found[0] = AppDriver.findText((ViewGroup) top(home).getView(), value)) != null, value);
        // Holds the view set by the poll whose condition held.
        return found[0];
    }
}
