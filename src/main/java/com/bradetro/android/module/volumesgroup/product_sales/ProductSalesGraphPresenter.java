/*
 * Shows one product's sales graph. setInitialValues stores a category id and a url. start turns on
 * loading and asks the repository for graph data, passing this presenter as the callback.
 * onSuccess then hides loading and hands the data to the view, and errors go to the shared
 * request-error handler.
 */
package com.bradetro.android.module.volumesgroup.product_sales;

import com.bradetro.android.module.volumesgroup.data.productsales.ProductSalesDataSource;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

public class ProductSalesGraphPresenter implements ProductSalesContract.PresenterGraph,
        ResponseCallback<ProductSalesProductsData> {

    public final ProductSalesDataSource mProductSalesRepository;

    public final ProductSalesContract.ViewGraph mView;

    public String mCategoryId;
    public String mUrl;

    public ProductSalesGraphPresenter(ProductSalesDataSource productSalesRepository,
            ProductSalesContract.ViewGraph productSalesGraphView) {

        mProductSalesRepository = productSalesRepository;
        mView = productSalesGraphView;
        // The view gets its presenter as soon as the presenter is constructed, so it can call
        // start.
        mView.setPresenter(this);
    }

    @Override
    public void onError(ErrorType errorType) {

        BaseViewUtils.handleRequestError(mView, errorType, true);
    }

    @Override
    public void setInitialValues(String categoryId, String url) {
        mCategoryId = categoryId;
        mUrl = url;
    }

    @Override
    public void start() {

        mView.toggleLoadingView(true);

        // mCategoryId and mUrl are still null at this point unless setInitialValues ran first.
        mProductSalesRepository.fetchGraphData(mCategoryId, mUrl, this);
    }

    @Override
    public void onSuccess(ProductSalesProductsData response) {

        // The response can arrive after the view has become inactive; returning here leaves that
        // view untouched and its loading view still on.
        if (!mView.isActive()) {
            return;
        }

        mView.toggleLoadingView(false);

        mView.showGraph(response);
    }
}
