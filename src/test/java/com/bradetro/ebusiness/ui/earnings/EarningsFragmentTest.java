package com.bradetro.ebusiness.ui.earnings;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.dashboard.DashboardFragment;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarningsFragmentTest {

    @Test
    public void theEarningsItemShowsThePeriodAndItsCurrentMonthSummary() throws Exception {
        try (AppDriver app = new AppDriver()) {
            app.launch();
            app.openSignIn("jdoe", "Secret123").findViewById(R.id.login_btn).performClick();
            HomeActivity home = app.follow(HomeActivity.class);
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof DashboardFragment, "the dashboard");

            home.openMenuItem("earnings");
            AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                    instanceof EarningsFragment, "the earnings screen");
            EarningsFragment earnings = (EarningsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            AppDriver.waitFor(() -> texts(earnings.currentMonthView).contains("Commissions"), "the current month");
            assertTrue(texts(earnings.currentMonthView).toString(), texts(earnings.currentMonthView).contains("$120.00"));
            assertTrue(texts(earnings.periodsView).toString(), texts(earnings.periodsView).contains("December 2026"));
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
