/*
 * Shows product sales as a category selector, a catalog and three top-selling lists: overall, by
 * line and by market. It acts as the view side of a presenter contract. The presenter is supplied
 * through setPresenter and started once the activity exists. It then drives visibility, loading
 * and no-data states and pushes data back through the load methods. Clicking a list item builds a
 * page URL and two download URLs, appends an item-specific query parameter and hands them to the
 * presenter, which can answer with goToProductGraph. A local broadcast, registered in onCreate and
 * removed in onDestroy, refreshes the subtitle and forwards settings changes to the presenter.
 */
package com.bradetro.ebusiness.ui.product_sales;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategory;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.android.module.volumesgroup.product_sales.ProductSalesContract;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.ui.product_sales.catalog.ProductSalesCatalogView;
import com.bradetro.ebusiness.ui.product_sales.category.ProductSalesCategoriesView;
import com.bradetro.ebusiness.ui.product_sales.category.ProductSalesCategoryViewContract;
import com.bradetro.ebusiness.ui.product_sales.graph.ProductSalesGraphActivity;
import com.bradetro.ebusiness.ui.product_sales.top.ProductSalesTopListView;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.List;

/**
 * Main product sales view
 */
public class ProductSalesFragment extends Fragment implements ProductSalesContract.View {

    /**
     * Set in onAttach only when the host implements the listener, otherwise null; showFiltersView
     * then only records the screen.
     */
    public VolumesContract.MenuListener activityMenuListener;
    /**
     * Assigned through setPresenter; onActivityCreated starts it only if it is already set by
     * then.
     */
    public ProductSalesContract.Presenter mPresenter;

    @BindView(R.id.no_data_message) public AppCompatTextView noDataView;

    @BindView(R.id.categories) public ProductSalesCategoriesView categoriesView;
    @BindView(R.id.catalog) public ProductSalesCatalogView catalogView;
    @BindView(R.id.overall_section) public CardView overallSectionView;
    @BindView(R.id.overall) public ProductSalesTopListView overallView;
    @BindView(R.id.by_line_section) public CardView byLineSectionView;
    @BindView(R.id.by_line) public ProductSalesTopListView byLineView;
    @BindView(R.id.by_market_section) public CardView byMarketSectionView;
    @BindView(R.id.by_market) public ProductSalesTopListView byMarketView;

    /**
     * Loading spinner stub; toggleLoadingView switches its visibility, and the first switch to
     * VISIBLE inflates it.
     */
    @BindView(R.id.product_sales_stub_loading) public ViewStub stubCircle;

    /**
     * Root inflated in onCreateView; showContent hides or shows the whole screen through it.
     */
    public View mainView;

    public ProductSalesFragment() {
        // Requires empty public constructor
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof VolumesContract.MenuListener)
            activityMenuListener = (VolumesContract.MenuListener)context;
    }

    /**
     * Update settings listener
     */
    public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {
        // The subtitle is refreshed before the presenter reacts, so the new period name shows even
        // while data reloads.
        @Override public void onReceive(Context context, Intent intent) {
            setActivitySubtitle(getSubtitle());
            mPresenter.onSettingsReceive(context, intent);
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register settings update receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateSettingsReceiver,
                new IntentFilter("updateSettingsReceiver"));
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_product_sales, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The settings action opens the filters through the host and consumes the event; other
        // items fall through to the default handling.
        if (item.getItemId() == R.id.action_show_menu_settings) {
            showFiltersView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noDataView.setText(VgTextUtil.getString("title_noDataFound"));
        // Without this flag onCreateOptionsMenu is never called, so the settings action would not
        // appear.
        setHasOptionsMenu(true);

        // Starting here, after onCreateView has bound every view, means presenter callbacks find
        // their target views in place.
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    /**
     * Set the subtitle of the activity action bar, if any
     */
    public void setActivitySubtitle(String subtitle) {
        // Does nothing when the host is detached, is not an AppCompatActivity, or has no support
        // action bar.
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            final ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_product_sales, container, false);

        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this, mainView);

        // Set activity subtitle
        setActivitySubtitle(getSubtitle());

        //  Init categories view
        if (getActivity() != null) {
            // The categories view uses the activity's fragment manager, and both calls are skipped
            // when the fragment has no activity.
            categoriesView.initComponent(getActivity().getSupportFragmentManager());
            categoriesView.setOnCategoryChangeListener(new ProductSalesCategoryViewContract.OnCategoryChangeListener() {
                // Only the selected position is forwarded; the presenter decides what to reload.
                @Override public void onChange(int position) {
                    mPresenter.onCategoryChanged(position);
                }
            });
        }

        //  Init catalog view

        catalogView.setLabels(VgTextUtil.getString("title_productSalesQuantity"), VgTextUtil.getString("title_productSalesSv"));
        catalogView.setNoDataMessage(VgTextUtil.getString("title_noDataFound"));

        //  Init overall view

        overallView.setTitle(VgTextUtil.getString("titleProductSalesTopSelling"), "");
        overallView.setNoDataMessage(VgTextUtil.getString("title_noDataFound"));
        overallView.setMode(ProductSalesTopListView.MODE.EXPANDED);
        overallView.setOnItemClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Each row's tag holds the product that row shows, which is how the click finds
                // its data.
                final ProductSalesProduct product = (ProductSalesProduct) v.getTag();

                //  Generate URLs

                String urlPage = ServiceUtils.resolveBaseParams(v.getContext(), "url_product_sales_overall");
                // The page URL stays as resolveBaseParams returns it, while the PDF and Excel URLs
                // get their placeholder tokens filled by getDownloadUrl.
                String urlPdf = ProductSalesConfigurator.getDownloadUrl(v.getContext(), "url_product_sales_overall_pdf");
                String urlExcel = ProductSalesConfigurator.getDownloadUrl(v.getContext(), "url_product_sales_overall_excel");

                // With an id, all three URLs get the same parameter, so id 42 turns each into the
                // original text followed by "&sku=42". Without an id, the unfiltered URLs are
                // passed on.
                if (product.getId() != null) {
                    String additionalParam = "&sku=" + product.getId();
                    urlPage = urlPage + additionalParam;
                    urlPdf = urlPdf + additionalParam;
                    urlExcel = urlExcel + additionalParam;
                }


                //  Go to graph view

                mPresenter.onTopItemClicked(product.getLabel(), urlPage, urlExcel, urlPdf);
            }
        });

        //  Init by line view

        byLineView.setTitle(VgTextUtil.getString("titleProductSalesTopSelling"), "");
        byLineView.setNoDataMessage(VgTextUtil.getString("title_noDataFound"));
        // The line and market lists start collapsed, while the overall list starts expanded.
        byLineView.setMode(ProductSalesTopListView.MODE.COLLAPSED);
        byLineView.setOnItemClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final ProductSalesProduct product = (ProductSalesProduct) v.getTag();

                //  Generate URLs

                String urlPage = ServiceUtils.resolveBaseParams(v.getContext(), "url_product_sales_line");
                String urlPdf = ProductSalesConfigurator.getDownloadUrl(v.getContext(), "url_product_sales_line_pdf");
                String urlExcel = ProductSalesConfigurator.getDownloadUrl(v.getContext(), "url_product_sales_line_excel");

                if (product.getId() != null) {
                    // The line list filters with the "id" parameter instead of "sku", giving
                    // "&id=42" for id 42.
                    String additionalParam = "&id=" + product.getId();
                    urlPage = urlPage + additionalParam;
                    urlPdf = urlPdf + additionalParam;
                    urlExcel = urlExcel + additionalParam;
                }

                //  Go to graph view

                mPresenter.onTopItemClicked(product.getLabel(), urlPage, urlExcel, urlPdf);
            }
        });
        // The footer note explains the by-line totals and is set once, at view creation.
        byLineView.setFooter(VgTextUtil.getString("noteProductSalesProductsOverallByLine"));

        //  Init by market view

        byMarketView.setTitle(VgTextUtil.getString("titleProductSalesTopSelling"), "");
        byMarketView.setNoDataMessage(VgTextUtil.getString("title_noDataFound"));
        byMarketView.setMode(ProductSalesTopListView.MODE.COLLAPSED);
        byMarketView.setOnItemClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final ProductSalesProduct product = (ProductSalesProduct) v.getTag();

                //  Generate URLs

                String urlPage = ServiceUtils.resolveBaseParams(v.getContext(), "url_product_sales_market");
                String urlPdf = ProductSalesConfigurator.getDownloadUrl(v.getContext(), "url_product_sales_market_pdf");
                String urlExcel = ProductSalesConfigurator.getDownloadUrl(v.getContext(), "url_product_sales_market_excel");

                if (product.getId() != null) {
                    // The market list filters with the "market" parameter, giving "&market=42" for
                    // id 42.
                    String additionalParam = "&market=" + product.getId();
                    urlPage = urlPage + additionalParam;
                    urlPdf = urlPdf + additionalParam;
                    urlExcel = urlExcel + additionalParam;
                }

                //  Go to graph view

                mPresenter.onTopItemClicked(product.getLabel(), urlPage, urlExcel, urlPdf);
            }
        });
        byMarketView.setFooter(VgTextUtil.getString("noteProductSalesProductsOverallByBrandAffiliateMarket"));


        return mainView;
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so broadcasts stop reaching this fragment once
        // it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateSettingsReceiver);
    }

    public void setPresenter(ProductSalesContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Return current period name
     */
    public final String getSubtitle() {
        // Formats the stored period text through AccountUtils; requireContext throws
        // IllegalStateException when the fragment is not attached.
        return AccountUtils.getBusinessBuilderPeriod(VolumesSharedPreferences.getSelectedPeriodText(
                VolumesSharedPreferences.getVolumesPreferences(requireContext())), requireContext());
    }

    /**
     * Read fresh from preferences on each data load, so a filter change takes effect with the next
     * data the presenter pushes.
     */
    public final DisplayType getDisplayType() {
        return VolumesSharedPreferences.getProductSalesTheByFilter(
                VolumesSharedPreferences.getVolumesPreferences(requireContext()));
    }

    /**
     * Sends the "productsales" key to the host when it listens, and records the filters screen
     * view either way.
     */
    public void showFiltersView() {
        if(activityMenuListener != null)
            activityMenuListener.onSettingsClick("productsales");

        //tracking
        AnalyticsUtils.trackScreen("product_sales_filters", getActivity());
    }

    @Override
    public void showContent(boolean shown) {
        // Hides or shows the whole inflated layout, including the lists and the no-data message
        // inside it.
        mainView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoDataFound(boolean shown) {
        noDataView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleLoadingView(boolean shown) {
        // Changing the visibility of the stub itself affects only its first inflation.
        stubCircle.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleUnauthorized() {
        if(getActivity() != null)
            VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still added to an activity, so the presenter can tell if
        // its view is usable.
        return isAdded();
    }

    @Override
    public void updateListsTitles(String initialDate) {
        // The overall list's subtitle is the date text alone. The line and market subtitles append
        // their localized suffix right after it with no separator, so date text X and suffix Y
        // give XY.
        overallView.setTitle(VgTextUtil.getString("titleProductSalesTopSelling"), initialDate);
        byLineView.setTitle(VgTextUtil.getString("titleProductSalesTopSelling"),
                initialDate + VgTextUtil.getString("titleProductSalesProductsOverallByLine"));
        byMarketView.setTitle(VgTextUtil.getString("titleProductSalesTopSelling"),
                initialDate + VgTextUtil.getString("titleProductSalesProductOverallByBrandAffiliateMarket"));
    }

    /**
     * A non-null message is looked up as a text key; null falls back to the generic service
     * failure text.
     */
    @Override
    public void showErrorSnackBar(String errorMessage) {
        //when an error occurs, show a message
        Snackbar.make(
                getActivity().findViewById(android.R.id.content),
                errorMessage != null ?
                        VgTextUtil.getString(errorMessage) :
                        VgTextUtil.getString("description_serviceFailError"),
                Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void goToProductGraph(String title, String webUrl, String excelUrl, String pdfUrl,
            String tableRef) {
        // The graph activity receives the title, the web, Excel and PDF URLs and the table
        // reference, and the screen view is recorded after launching it.
        startActivity(ProductSalesGraphActivity.makeIntent(getContext(), title,
                    webUrl, excelUrl, pdfUrl, tableRef));
        //tracking
        AnalyticsUtils.trackScreen("product_sales_graph", getActivity());
    }

    @Override
    public void showCatalogSection(boolean visible){
        // Section toggles switch a whole card, header and footer included, not just its list.
        catalogView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOverallSection(boolean visible){
        overallSectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showByLineSection(boolean visible){
        byLineSectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showByMarketSection(boolean visible){
        byMarketSectionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCatalogLoadingIndicator() {
        // Loading and no-data states are delegated to each section's own view, separate from the
        // full-screen stub.
        catalogView.showLoadingIndicator();
    }

    @Override
    public void showOverallLoadingIndicator() {
        overallView.showLoadingIndicator();
    }

    @Override
    public void showByLineLoadingIndicator() {
        byLineView.showLoadingIndicator();
    }

    @Override
    public void showByMarketLoadingIndicator() {
        byMarketView.showLoadingIndicator();
    }

    @Override
    public void showCatalogNoData() {
        catalogView.showNoDataView();
    }

    @Override
    public void showOverallNoData() {
        overallView.showNoDataView();
    }

    @Override
    public void showByLineNoData() {
        byLineView.showNoDataView();
    }

    @Override
    public void showByMarketNoData() {
        byMarketView.showNoDataView();
    }

    @Override
    public void showCategories(List<ProductSalesCategory> categories) {
        // Categories are drawn with the current display type read from preferences.
        categoriesView.setData(getDisplayType(), categories);
    }

    @Override
    public void loadCatalog(List<ProductSalesProduct> catalog) {
        getDisplayType();
        // The catalog receives only the list, while the top lists below also receive the display
        // type.
        catalogView.setData(catalog);
    }

    @Override
    public void loadOverallProducts(List<ProductSalesProduct> items) {
        // The first item is relabeled as the overall total row, so the list needs at least one
        // item; an empty list throws IndexOutOfBoundsException here.
        items.get(0).setLabel(VgTextUtil.getString("titleProductSalesOverallTotal"));
        overallView.setData(getDisplayType(), items);
    }

    @Override
    public void loadByLineProducts(List<ProductSalesProduct> items) {
        // As with the overall list, the first item becomes the by-line total row.
        items.get(0).setLabel(VgTextUtil.getString("titleProductSalesProductsOverallByLineTotal"));
        byLineView.setData(getDisplayType(), items);
    }

    @Override
    public void loadByMarketProducts(List<ProductSalesProduct> items) {
        // The first item becomes the by-market total row before the list is shown.
        items.get(0).setLabel(VgTextUtil.getString("titleProductSalesProductsOverallByMarketTotal"));
        byMarketView.setData(getDisplayType(), items);
    }
}
