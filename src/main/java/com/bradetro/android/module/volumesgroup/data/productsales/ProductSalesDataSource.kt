/*
 * Declares the product sales fetches, each delivering its result asynchronously through a
 * ResponseCallback; the remote data source implements it over HTTP and the repository by
 * delegating.
 */
package com.bradetro.android.module.volumesgroup.data.productsales

import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesData
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback

interface ProductSalesDataSource {

    fun fetchOverallData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>)

    fun fetchByMarketData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>)

    fun fetchByLineData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>)

    fun fetchCategoriesData(callback: ResponseCallback<ProductSalesCategoriesData>)

    /**
     * Here the caller supplies the URL template instead of one held by the implementation.
     */
    fun fetchGraphData(categoryId: String, url: String, callback: ResponseCallback<ProductSalesProductsData>)
}
