package com.bradetro.ebusiness.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatementsFragmentTest {

    @Test
    public void statementsListTheMonthTotalAndOpenItsStatementPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();

            home.openMenuItem("commissionsstatement");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof StatementsFragment, "the statements");
            RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                    .findViewById(R.id.commissions_list);
            AppDriver.waitFor(() -> list.findViewById(R.id.commissionAmount) != null, "a statement row");
            View row = (View) list.findViewById(R.id.commissionAmount).getParent();
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            assertEquals("$1,234.56", ((TextView) row.findViewById(R.id.commissionAmount)).getText().toString());
            assertEquals("November", ((TextView) row.findViewById(R.id.commissionMonth)).getText().toString().trim());

            shadowOf(home).clearNextStartedActivities();
            row.findViewById(R.id.commissionDownloadImage).performClick();
            WebViewActivity page = app.follow(WebViewActivity.class);
            String url = page.getIntent().getStringExtra("web_url");
            assertTrue(url, url.startsWith("https://www.company.example/vg-statements?period=2026-11&currency=CAD&pdf=false&ticket=TKT-CA1234567-0001"));
        }
    }
}
