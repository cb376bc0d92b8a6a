/*
 * Drives the product sales screen. start hides the overall section and fetches categories. Once
 * the categories are shown, onCategoryChanged selects one by index and maps its id to a request
 * parameter. It then refreshes the overall products, which fill both the overall and catalog
 * sections, plus the by-market products, and the by-line products only for gold accounts. Each
 * fetch stores its response in a field and gives the view a copy with a blank totals row in front.
 * A settings broadcast for the productsales page reloads the categories.
 */
package com.bradetro.android.module.volumesgroup.product_sales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bradetro.android.module.volumesgroup.data.productsales.ProductSalesDataSource;
import com.bradetro.android.module.volumesgroup.data.productsales.model.Category;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesData;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategory;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSalesPresenter implements ProductSalesContract.Presenter {

    public final ProductSalesDataSource mProductSalesRepository;

    public final ProductSalesContract.View mView;

    /**
     * Null until refreshCategories succeeds; onCategoryChanged and onTopItemClicked index into it,
     * so they depend on categories having loaded.
     */
    public ProductSalesCategoriesData mCategoriesData;
    public ProductSalesProductsData mOverallProductsData;
    public ProductSalesProductsData mByLineProductsData;
    public ProductSalesProductsData mByMarketProductsData;

    /**
     * Position in the category list, kept so onTopItemClicked can send the current category's id.
     */
    public int mSelectedCategory = 0;
    /**
     * When false, category changes never request by-line data.
     */
    public boolean mIsBrandPartnerGold;

    public ProductSalesPresenter(ProductSalesDataSource productSalesRepository,
            ProductSalesContract.View productSalesView,
            boolean accountIsBrandPartnerGold) {

        mProductSalesRepository = productSalesRepository;
        mView = productSalesView;
        mIsBrandPartnerGold = accountIsBrandPartnerGold;
    }

    /**
     * Inserts a product with null text fields and zero numbers at index 0 and returns the same
     * list, now mutated. For example, a three-product list becomes four, with the blank row first.
     * Callers pass a fresh ArrayList copy, so the list held in the stored response is not changed.
     */
    public final List<ProductSalesProduct> addTotals(List<ProductSalesProduct> productList) {

        ProductSalesProduct totals = new ProductSalesProduct(null,
                null,
                0f,
                null, 0f,
                null, null);
        productList.add(0, totals);
        return productList;
    }

    @Override
    public void onCategoryChanged(int selectedCategory) {

        mSelectedCategory = selectedCategory;

        // The index must be within the loaded categories; for example, index 2 with only two
        // categories throws IndexOutOfBoundsException from List.get.
        String categoryString = mCategoriesData.getCategories().get(mSelectedCategory).getId();
        // The three fetches receive the mapped Category's param value, not the raw id string.
        Category category = Category.Companion.fromSring(categoryString);

        mView.updateListsTitles(mCategoriesData.getCategories().get(mSelectedCategory).getLabel());
        refreshOverallProducts(category.getParamValue());

        if (mIsBrandPartnerGold) {
            refreshByLineProducts(category.getParamValue());
        }

        refreshByMarketProducts(category.getParamValue());
    }

    @Override
    public void onSettingsReceive(Context context, Intent intent) {

        Bundle extra = intent.getExtras();
        // Only intents whose extras name the productsales page trigger a reload. Calling equals on
        // the literal also copes with a missing key, because the null from getString just fails
        // the check.
        if (extra != null && "productsales".equals(extra.getString("bundle.track.page"))) {

            if (!mView.isActive()) {
                return;
            }

            mView.toggleLoadingView(true);
            // Clears any earlier screen-wide no-data state before the categories are requested
            // again.
            mView.showNoDataFound(false);

            refreshCategories();
        }
    }

    @Override
    public void onTopItemClicked(String id, String label, String value,
            String url) {

        // Unlike the fetches, the graph screen gets the category's raw id, not the mapped param
        // value.
        String categoryID = mCategoriesData.getCategories().get(mSelectedCategory).getId();

        mView.goToProductGraph(id, categoryID, label, value, url);
    }

    public void refreshByLineProducts(String category) {

        // The section and its loading indicator are shown before the request, so they are visible
        // while waiting.
        mView.showByLineSection(true);
        mView.showByLineLoadingIndicator();

        mProductSalesRepository.fetchByLineData(category,
                new ResponseCallback<ProductSalesProductsData>() {
                    @Override
                    public void onError(ErrorType errorType) {

                        if (!mView.isActive()) {
                            return;
                        }

                        // On failure the section shows its own no-data state and the error handler
                        // reports the error. showNoDataFound(false) then runs last, so the
                        // screen-wide no-data view ends up hidden.
                        mView.showByLineNoData();
                        BaseViewUtils.handleRequestError(mView, errorType, true);
                        mView.showNoDataFound(false);
                    }

                    @Override
                    public void onSuccess(ProductSalesProductsData byLineProductsData) {

                        if (!mView.isActive()) {
                            return;
                        }

                        mByLineProductsData = byLineProductsData;

                        // A null response and an empty product list are both treated as no data.
                        if (mByLineProductsData == null || mByLineProductsData.getProducts()
                                .isEmpty()) {

                            mView.showByLineNoData();
                        } else {

                            // The copy keeps mByLineProductsData's own list free of the totals
                            // row.
                            List<ProductSalesProduct> by_line = new ArrayList<>(
                                    mByLineProductsData.getProducts());
                            addTotals(by_line);

                            mView.loadByLineProducts(by_line);
                        }
                    }
                });
    }

    public void refreshByMarketProducts(String category) {

        mView.showByMarketSection(true);
        mView.showByMarketLoadingIndicator();

        mProductSalesRepository.fetchByMarketData(category,
                new ResponseCallback<ProductSalesProductsData>() {
                    @Override
                    public void onError(ErrorType errorType) {

                        if (!mView.isActive()) {
                            return;
                        }

                        // Same failure handling as the by-line section: section no-data, shared
                        // error handler, then the screen-wide no-data view hidden.
                        mView.showByMarketNoData();
                        BaseViewUtils.handleRequestError(mView, errorType, true);
                        mView.showNoDataFound(false);
                    }

                    @Override
                    public void onSuccess(ProductSalesProductsData byMarketProductsData) {

                        if (!mView.isActive()) {
                            return;
                        }

                        mByMarketProductsData = byMarketProductsData;

                        if (mByMarketProductsData == null || mByMarketProductsData.getProducts()
                                .isEmpty()) {

                            mView.showByMarketNoData();
                        } else {

                            // The copy keeps mByMarketProductsData's own list free of the totals
                            // row.
                            List<ProductSalesProduct> by_market = new ArrayList<>(
                                    mByMarketProductsData.getProducts());
                            addTotals(by_market);

                            mView.loadByMarketProducts(by_market);
                        }
                    }
                });
    }

    public void refreshCategories() {

        mProductSalesRepository.fetchCategoriesData(
                new ResponseCallback<ProductSalesCategoriesData>() {
                    @Override
                    public void onError(ErrorType errorType) {

                        // Unlike the product callbacks, no isActive check comes before this call.
                        BaseViewUtils.handleRequestError(mView, errorType, true);
                    }

                    @Override
                    public void onSuccess(ProductSalesCategoriesData categoriesData) {

                        if (!mView.isActive()) {
                            return;
                        }

                        mView.toggleLoadingView(false);

                        mCategoriesData = categoriesData;

                        // With data, the categories become the list that mSelectedCategory
                        // indexes. A null response hides the content and shows the screen-wide
                        // no-data view instead.
                        if (mCategoriesData != null) {
                            mView.showContent(true);
                            mView.showCategories(mCategoriesData.getCategories());
                        } else {
                            mView.showContent(false);
                            mView.showNoDataFound(true);
                        }
                    }
                });
    }

    public void refreshOverallProducts(String category) {

        // One overall request feeds two sections, so both are shown and put into loading together.
        mView.showCatalogSection(true);
        mView.showOverallSection(true);
        mView.showCatalogLoadingIndicator();
        mView.showOverallLoadingIndicator();

        mProductSalesRepository.fetchOverallData(category,
                new ResponseCallback<ProductSalesProductsData>() {
                    @Override
                    public void onError(ErrorType errorType) {

                        if (!mView.isActive()) {
                            return;
                        }

                        // Both sections fed by this request show no data when it fails.
                        mView.showOverallNoData();
                        mView.showCatalogNoData();
                        BaseViewUtils.handleRequestError(mView, errorType, true);
                        mView.showNoDataFound(false);
                    }

                    @Override
                    public void onSuccess(ProductSalesProductsData overallProductsData) {

                        if (!mView.isActive()) {
                            return;
                        }

                        mOverallProductsData = overallProductsData;

                        // Null or empty data hides the catalog section entirely, while the overall
                        // section stays visible with its no-data state below.
                        if (mOverallProductsData == null || mOverallProductsData.getProducts()
                                .isEmpty()) {

                            mView.showCatalogSection(false);
                        } else {
                            // The catalog receives the stored product list itself, without a
                            // totals row.
                            mView.loadCatalog(mOverallProductsData.getProducts());
                            mView.showCatalogSection(true);
                        }

                        if (mOverallProductsData == null || mOverallProductsData.getProducts()
                                .isEmpty()) {

                            mView.showOverallNoData();
                        } else {

                            // Only the overall section gets the totals row, on a copy, so the
                            // catalog's list is not affected.
                            List<ProductSalesProduct> overall = new ArrayList<>(
                                    mOverallProductsData.getProducts());
                            addTotals(overall);

                            mView.loadOverallProducts(overall);
                        }
                    }
                });
    }

    @Override
    public void start() {

        // The overall section stays hidden until refreshOverallProducts shows it again after a
        // category is chosen.
        mView.showOverallSection(false);
        mView.toggleLoadingView(true);

        // Only categories are fetched here; products are requested only through onCategoryChanged.
        refreshCategories();
    }
}
