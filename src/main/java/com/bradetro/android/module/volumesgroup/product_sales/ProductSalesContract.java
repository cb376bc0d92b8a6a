/*
 * Declares two view/presenter pairs: one for the product sales lists and one for a single
 * product's graph. On the list screen, the presenter receives category changes by index, settings
 * broadcasts and top-item clicks, and it fills separate overall, catalog, by-line and by-market
 * sections. Each section has its own loading and no-data states. A top-item click ends in
 * goToProductGraph. That call carries what the graph presenter needs through setInitialValues.
 */
package com.bradetro.android.module.volumesgroup.product_sales;

import android.content.Context;
import android.content.Intent;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategory;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData;

import java.util.List;

public interface ProductSalesContract {

    interface View extends BaseView<Presenter> {

        void showContent(boolean show);

        void showCategories(List<ProductSalesCategory> categories);

        void updateListsTitles(String category);

        void showOverallSection(boolean show);

        void showCatalogSection(boolean show);

        void showOverallLoadingIndicator();

        void showCatalogLoadingIndicator();

        void loadOverallProducts(List<ProductSalesProduct> overall);

        void loadCatalog(List<ProductSalesProduct> catalog);

        void showByLineSection(boolean show);

        void showByLineLoadingIndicator();

        void loadByLineProducts(List<ProductSalesProduct> byLine);

        void showOverallNoData();

        void showCatalogNoData();

        void showByMarketSection(boolean show);

        void showByMarketLoadingIndicator();

        void loadByMarketProducts(List<ProductSalesProduct> byMarket);

        void showByLineNoData();

        void showByMarketNoData();

        /**
         * categoryID is the raw id of the currently selected category, taken from the loaded
         * category list rather than from the clicked item.
         */
        void goToProductGraph(String id, String categoryID, String label, String value, String url);
    }

    interface Presenter extends BasePresenter {

        /**
         * selectedCategory is a position in the list passed to showCategories, not a category id.
         */
        void onCategoryChanged(int selectedCategory);

        void onSettingsReceive(Context context, Intent intent);

        void onTopItemClicked(String id, String label, String value, String url);
    }

    interface ViewGraph extends BaseView<PresenterGraph> {

        void showGraph(ProductSalesProductsData productsData);

    }

    interface PresenterGraph extends BasePresenter {

        /**
         * Must be called before start, because start fetches using the stored category id and url.
         */
        void setInitialValues(String categoryId, String url);
    }
}
