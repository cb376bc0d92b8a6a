/*
 * Checks the pay me now flow. With velocity and pay me now both turned on in the served root info,
 * the home card shows and opens the page with the balance split into a whole part and its
 * decimals. Paying out ends with a Done label, a visible check mark and the amount hidden.
 */
package com.bradetro.ebusiness.ui.pay_me_now;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayMePageActivityTest {

    @Test
    public void theHoverPayMeNowShowsTheBalanceAndPaysItOut() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // Both flags are swapped by String.replace on the stored text. If the stored data
            // spelled a flag differently, replace would change nothing and the card would not
            // become visible.
            app.put("/vg-root-info/Q0ExMjM0NTY3", AppDriver.data("/vg-root-info/Q0ExMjM0NTY3")
                    .replace("\"velocityEnabled\": false", "\"velocityEnabled\": true")
                    .replace("\"payMeNowEnabled\": false", "\"payMeNowEnabled\": true"));
            HomeActivity home = app.signInToDashboard();
            View card = home.findViewById(R.id.card_pay_me_now);
            AppDriver.waitFor(() -> card.getVisibility() == View.VISIBLE, "the pay me now option");

            card.performClick();
            PayMePageActivity page = app.follow(PayMePageActivity.class);
            TextView amount = page.findViewById(R.id.int_value);
            // 250 in int_value and .00 in decimal_value together show a balance of 250.00.
            AppDriver.waitFor(() -> amount != null && "250".equals(amount.getText().toString()), "the balance");
            assertEquals(".00", ((TextView) page.findViewById(R.id.decimal_value)).getText().toString());
            RecyclerView details = page.findViewById(R.id.details);
            // More than one child means at least two amount rows have been laid out in the details
            // list.
            AppDriver.waitFor(() -> details.getChildCount() > 1, "the amounts' rows");

            TextView payMe = page.findViewById(R.id.pay_me);
            payMe.performClick();
            payMe.performClick();
            AppDriver.waitFor(() -> "Done".equals(payMe.getText().toString()), "the payment");
            assertEquals(View.VISIBLE, page.findViewById(R.id.check).getVisibility());
            assertEquals(View.INVISIBLE, amount.getVisibility());
        }
    }
}
