/*
 * Hosts the graph screen and passes work between a graph presenter and a month history graph
 * fragment. onCreate reads the intent extras, applies the stored theme, injects Retrofit, and
 * either creates the fragment or reuses the one restored in the container. It then creates the
 * presenter, which must register itself through setPresenter before setInitialValues is called.
 * The presenter's callbacks (showGraph, toggleLoadingView, showErrorSnackBar, showNoDataFound)
 * reach the fragment only while it is added. The fragment starts each load through the small
 * presenter adapter given to it. The menu shows only the download items whose URLs are non-empty.
 */
package com.bradetro.ebusiness.ui.product_sales.graph;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.productsales.model.GraphData;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData;
import com.bradetro.android.module.volumesgroup.earnings.history.MonthHistoryGraphContract;
import com.bradetro.android.module.volumesgroup.product_sales.ProductSalesContract;
import com.bradetro.android.module.volumesgroup.product_sales.ProductSalesGraphPresenter;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.history.view.MonthHistoryGraphFragment;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.product_sales.ProductSalesConfigurator;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Monthly sales graph of one product sales row. The bars are drawn by the month history graph
 * fragment; the row's summary values are listed above it, and the menu offers the PDF and Excel
 * downloads.
 */
public class ProductSalesGraphActivity extends AppCompatActivity implements ProductSalesContract.ViewGraph {

    /**
     * Item ids passed to menu.add and matched in onOptionsItemSelected, next to android.R.id.home.
     */
    public static final int MENU_DOWNLOAD_PDF = 1;
    public static final int MENU_DOWNLOAD_EXCEL = 2;

    /**
     * categoryId and url are what the graph request is built from; excelUrl and pdfUrl are the
     * download links.
     */
    public static Intent makeIntent(Context context, String title, String categoryId, String url,
                                    String excelUrl, String pdfUrl) {
        // These extra keys are read back in onCreate, so a renamed key there must be renamed here
        // too.
        Intent intent = new Intent(context, ProductSalesGraphActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("url", url);
        intent.putExtra("excel_url", excelUrl);
        intent.putExtra("pdf_url", pdfUrl);
        return intent;
    }

    /**
     * Filled by component().inject(this) in onCreate and null before that call; it is used to
     * build the repository that the presenter reads from.
     */
    @Inject public Retrofit retrofit;

    public ProductSalesContract.PresenterGraph mPresenter;
    public MonthHistoryGraphFragment mGraphFragment;
    public LinearLayout mProductsView;
    public String mExcelUrl;
    public String mPdfUrl;
    /**
     * Set from the market values and used twice: it goes into the fragment's arguments and sets
     * the number format locale in showGraph.
     */
    public String mLocaleCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the stored theme.
        // R.style.VolumesTheme is used when the preference is absent.
        setTheme(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("theme.volumes.activity", R.style.VolumesTheme));
        setContentView(R.layout.activity_product_sales_graph);
        // Injection must come before the presenter is built below, because that step reads
        // retrofit.
        EBusinessApplication.instance.component().inject(this);

        Intent intent = getIntent();
        mExcelUrl = intent.getStringExtra("excel_url");
        mPdfUrl = intent.getStringExtra("pdf_url");

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(intent.getStringExtra("title"));
                // The subtitle is the selected period text from the volumes preferences, formatted
                // by AccountUtils.
                actionBar.setSubtitle(AccountUtils.getBusinessBuilderPeriod(VolumesSharedPreferences.getSelectedPeriodText(
                        VolumesSharedPreferences.getVolumesPreferences(this)), this));
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        mProductsView = findViewById(R.id.product_sales_graph_products);

        Map<String, String> market = EbizPreferences.getMarketValues(this);
        mLocaleCode = market.get("locale.code");

        // After a recreation the FragmentManager has already restored the fragment into the
        // container. Reusing it avoids a second copy, and its saved arguments are kept. Only a new
        // fragment gets arguments here.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof MonthHistoryGraphFragment) {
            mGraphFragment = (MonthHistoryGraphFragment) current;
        } else {
            mGraphFragment = new MonthHistoryGraphFragment();
            Bundle arguments = new Bundle();
            arguments.putString("language_code", market.get("language.code"));
            arguments.putString("locale_code", mLocaleCode);
            mGraphFragment.setArguments(arguments);
        }

        // The presenter registers itself through setPresenter.
        new ProductSalesGraphPresenter(ProductSalesConfigurator.mainRepository(this, retrofit), this);
        // mPresenter is only assigned in setPresenter, so this call depends on the presenter
        // constructor above having called it.
        mPresenter.setInitialValues(intent.getStringExtra("category_id"), intent.getStringExtra("url"));

        // The fragment starts the request once its views exist, and its retry asks again.
        mGraphFragment.setPresenter(new MonthHistoryGraphContract.Presenter() {
            @Override
            public void syncMonthHistory() {
                // Both callbacks call the graph presenter's start(), so a retry runs the whole
                // request again with the category and URL set above. The adapter is set on
                // restored fragments too, which links them to this activity's new presenter.
                mPresenter.start();
            }

            @Override
            public void start() {
                mPresenter.start();
            }
        });

        // Only a newly created fragment is committed. A restored one already occupies the
        // container.
        if (current != mGraphFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mGraphFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so either one
        // hides the item.
        if (!TextUtils.isEmpty(mPdfUrl)) {
            menu.add(Menu.NONE, MENU_DOWNLOAD_PDF, Menu.NONE, VgTextUtil.getString("titleDownloadPdf"));
        }
        if (!TextUtils.isEmpty(mExcelUrl)) {
            menu.add(Menu.NONE, MENU_DOWNLOAD_EXCEL, Menu.NONE, VgTextUtil.getString("titleDownloadExel"));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            case MENU_DOWNLOAD_PDF:
                download(mPdfUrl);
                return true;
            case MENU_DOWNLOAD_EXCEL:
                download(mExcelUrl);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The browser downloads the file.
     */
    public final void download(String url) {
        try {
            WebViewUtils.openUrlInBrowser(this, url);
        } catch (ActivityNotFoundException e) {
            // When no activity can open the URL, the error is logged and shown in the fragment's
            // error view. Nothing is shown if the fragment is not added.
            FileManager.logError(e);
            showErrorSnackBar("description_serviceFailError");
        }
    }

    /**
     * Lists the summary values and draws one bar per month. Month periods such as "2019-08" are
     * shown as axis dates.
     */
    @Override
    public void showGraph(ProductSalesProductsData productsData) {
        // Rows are cleared first, so a repeated load (for example a retry) does not append a
        // second set.
        mProductsView.removeAllViews();
        List<ProductSalesProduct> products = productsData.getProducts();
        if (products != null) {
            for (ProductSalesProduct product : products) {
                // The vol string wins over the qty string. For example, a label "Units" with no
                // vol and a qty of "35" gives "Units: 35". With neither value, only the label is
                // shown.
                String value = product.getVolString() != null ? product.getVolString() : product.getQtyString();
                AppCompatTextView row = new AppCompatTextView(this);
                row.setText(product.getLabel() + (value != null ? ": " + value : ""));
                mProductsView.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        List<GraphData> data = productsData.getData();
        // The summary rows built above stay visible. Only the graph is replaced by the no-data
        // state.
        if (data == null || data.isEmpty()) {
            showNoDataFound(true);
            return;
        }
        showNoDataFound(false);

        // Numbers are formatted for mLocaleCode and cut to two fraction digits. For example,
        // 1234.567 becomes "1,234.57" in a locale with comma grouping.
        NumberFormat formatter = NumberFormat.getInstance(FileManager.formatStringToLocale(mLocaleCode));
        formatter.setMaximumFractionDigits(2);
        Number[] values = new Number[data.size()];
        String[] displayedValues = new String[data.size()];
        String[] xValues = new String[data.size()];
        // The search starts at Double.MIN_VALUE, the smallest positive double, and keeps any
        // larger value. For values 120, 80 and 200 it ends at 200.
        Number maxValue = Double.MIN_VALUE;
        for (int i = 0; i < data.size(); i++) {
            GraphData point = data.get(i);
            values[i] = point.getValue();
            displayedValues[i] = formatter.format(point.getValue());
            // A month such as "2019-08" becomes the axis label "2019/08".
            xValues[i] = point.getMonth().replace("-", "/");
            if (values[i].doubleValue() > maxValue.doubleValue()) {
                maxValue = values[i];
            }
        }
        // The three arrays are parallel: index i holds the same month's raw value, its formatted
        // text and its label.
        mGraphFragment.showGraph(values, displayedValues, xValues, maxValue);
    }

    @Override
    public void toggleLoadingView(boolean active) {
        // The presenter can call back before the fragment is attached or after it is removed. Such
        // calls are dropped here rather than reaching a fragment without views.
        if (mGraphFragment.isAdded()) {
            mGraphFragment.toggleLoadingView(active);
        }
    }

    /**
     * Goes back to login and closes this screen, so back does not return here.
     */
    @Override
    public void handleUnauthorized() {
        startActivity(LoginActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public void setPresenter(ProductSalesContract.PresenterGraph presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // This returns false once the activity is finishing or the fragment is not added, the same
        // condition under which the callbacks above do nothing.
        return !isFinishing() && mGraphFragment.isAdded();
    }

    /**
     * Shown in the graph's error view, whose retry repeats the request.
     */
    @Override
    public void showErrorSnackBar(String error) {
        if (mGraphFragment.isAdded()) {
            mGraphFragment.showErrorSnackBar(error);
        }
    }

    @Override
    public void showNoDataFound(boolean isListEmpty) {
        if (mGraphFragment.isAdded()) {
            mGraphFragment.showNoDataFound(isListEmpty);
        }
    }
}
