/*
 * Checks the product sales report, reached through open as an executive. A category tooltip shows
 * the served text. A top-selling product opens its sales graph with the SKU in the graph URL and a
 * fully filled PDF link. A reload with fewer categories moves the pager back to the first. open
 * serves an executive sub-rank, waits until DistributorUtils sees the executive, and then waits
 * for the overall top list, so each test starts on a filled report.
 */
package com.bradetro.ebusiness.ui.product_sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.util.DistributorUtils;
import com.bradetro.ebusiness.ui.product_sales.graph.ProductSalesGraphActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the top lists are laid out below the categories.
@Config(qualifiers = "h2000dp")
public class ProductSalesFragmentTest {

    @Test
    public void aTopSellingProductOpensItsSalesGraph() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // A toolTip field is added after the category's percent in the served categories, and
            // it is the text the dialog must show below.
            app.putChanged("/volumes/vg-product-sales/categories/Q0ExMjM0NTY3", "\"percent\": 100", "\"percent\": 100, \"toolTip\": \"Sales of all lines\"");
            HomeActivity home = open(app);
            assertFalse(((ProductSalesFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).noDataView.isShown());
            // The category header is on screen, and its tooltip opens the explanation.
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.categories, "Overall") != null, "the category header");
            TextView category = AppDriver.findText(home, R.id.categories, "Overall");
            // getGlobalVisibleRect returns false when no part of the view is on screen, so this
            // asserts that the header is actually visible.
            assertTrue(category.getGlobalVisibleRect(new Rect()));
            ((View) category.getParent()).findViewById(R.id.tooltip).performClick();
            assertEquals("Sales of all lines", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
            ((View) AppDriver.findText(home, R.id.overall_section, "Protein shake").getParent()).performClick();

            ProductSalesGraphActivity graph = app.follow(ProductSalesGraphActivity.class);
            assertEquals("Protein shake", graph.getSupportActionBar().getTitle().toString());
            // The URL is passed as the assertion message, so a failure prints it. It must carry
            // the overall path and end with the product's sku parameter.
            assertTrue(graph.getIntent().getStringExtra("url"), graph.getIntent().getStringExtra("url")
                    .contains("/vg-product-sales/overall/") && graph.getIntent().getStringExtra("url").endsWith("&sku=A-100"));
            AppDriver.waitFor(() -> graph.mProductsView.getChildCount() > 0, "the product's sales");

            // The menu's PDF download opens the report's link, every placeholder filled in.
            shadowOf(graph).clickMenuItem(ProductSalesGraphActivity.MENU_DOWNLOAD_PDF);
            String pdf = shadowOf(graph).getNextStartedActivity().getDataString();
            // Because no $ is left, no placeholder in the link survived. The prefix pins the
            // user's path and the period 2026/12.
            assertTrue(pdf, pdf.startsWith("https://www.company.example/volumes/vg-product-sales/overall/Q0ExMjM0NTY3?period=2026/12&view=")
                    && pdf.endsWith("&format=pdf&sku=A-100") && !pdf.contains("$"));
        }
    }

    @Test
    public void reloadedCategoriesWithoutTheShownOneShowTheFirst() throws Exception {
        try (AppDriver app = new AppDriver()) {
            String categories = "/volumes/vg-product-sales/categories/Q0ExMjM0NTY3";
            // Replacing the first entry's closing brace appends a second category, Sponsoring with
            // id 2, right after it in the served array.
            app.putChanged(categories, "\"percent\": 100}", "\"percent\": 100}, {\"id\": \"2\", \"label\": \"Sponsoring\","
                    + " \"svText\": \"300 SV\", \"qtyText\": \"8 units\", \"percent\": 25}");
            HomeActivity home = open(app);
            ProductSalesFragment sales = (ProductSalesFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            // Showing index 1 sets up the case where a reload drops the category on screen.
            sales.categoriesView.mViewPager.setCurrentItem(1);
            AppDriver.waitFor(() -> sales.categoriesView.mCurrentPosition == 1, "the second category");

            // The settings are saved again, and the server now has the first category only.
            app.put(categories, AppDriver.data(categories));
            // The broadcast stands for a saved settings change on the productsales page. The waits
            // below show it makes the fragment fetch its categories again.
            LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("updateSettingsReceiver").putExtra("bundle.track.page", "productsales"));
            AppDriver.waitFor(() -> sales.categoriesView.mPagerAdapter.getCount() == 1, "the reloaded categories");
            // With index 1 gone, the position falls back to 0, and Night cream from the first
            // category's top list shows again.
            assertEquals(0, sales.categoriesView.mCurrentPosition);
            AppDriver.waitFor(() -> AppDriver.findText(home, R.id.overall_section, "Night cream") != null, "the first category's top list");
        }
    }

    /** Signs in as an executive and opens product sales from the drawer. */
    private static HomeActivity open(AppDriver app) throws Exception {
        // Product sales is an executives' report: this user's dashboard gives an executive sub-rank.
        JsonObject dashboard = new Gson().fromJson(AppDriver.data("/dashboard/CA1234567"), JsonObject.class);
        dashboard.addProperty("subRank", "8100");
        app.put("/dashboard/CA1234567", dashboard.toString());
        HomeActivity home = app.signInToDashboard();
        AppDriver.waitFor(() -> DistributorUtils.isExecutive(home), "the executive's menu");

        home.openMenuItem("productsales");
        AppDriver.waitFor(() -> AppDriver.findText(home, R.id.overall_section, "Night cream") != null, "the overall top list");
        return home;
    }
}
