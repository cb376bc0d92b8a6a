/*
 * Serves one order dated today, signs in and opens the orders list. It checks the order row, the
 * order's detail with its tracking number, and the view intent that tapping the number sends to
 * the carrier page.
 */
package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the rows below the month header are laid out.
@Config(qualifiers = "h2000dp")
public class OrderListFragmentTest {

    @Test
    public void anOrderOfThisMonthOpensItsDetailAndItsTrackingNumberTheCarrierPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The list shows the last months only, so the order is dated today.
            String today = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
            // The date uses the yyyy/MM/dd form of the served orders. Amount and currency are
            // separate strings that the row shows joined by a space.
            app.put("/orders/CA1234567", "{\"order\": [{\"id\": \"7001234\", \"date\": \"" + today
                    + "\", \"amount\": \"146.90\", \"currency\": \"CAD\", \"psv\": \"80\", \"csv\": \"80\"}]}");
            HomeActivity home = app.signInToDashboard();

            home.openMenuItem("orderslist");
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.container, "7001234") != null, "the order row");
            assertEquals("146.90 CAD", ((TextView) ((View) AppDriver.findText(home, R.id.container, "7001234").getParent())
                    .findViewById(R.id.order_amount)).getText().toString());

            ((View) AppDriver.findText(home, R.id.container, "7001234").getParent()).performClick();
            // The check needs the home's current detail fragment to be an OrderDetailFragment and
            // the served tracking number to be shown in the container.
            AppDriver.waitFor(() -> home.mCurrentDetailFragment instanceof OrderDetailFragment
                    && AppDriver.findText(home, R.id.container, "1Z999AA10123456784") != null, "the order's tracking number");
            // Intents started earlier are cleared, so getNextStartedActivity returns the one the
            // tap starts.
            shadowOf(home).clearNextStartedActivities();
            AppDriver.findText(home, R.id.container, "1Z999AA10123456784").performClick();
            Intent carrier = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, carrier.getAction());
            // The carrier address is the tracking base followed by the tracking number.
            assertEquals("https://www.company.example/order-tracking/1Z999AA10123456784", carrier.getDataString());
        }
    }
}
