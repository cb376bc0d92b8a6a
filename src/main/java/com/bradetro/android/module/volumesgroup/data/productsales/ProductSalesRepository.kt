/*
 * Provides a single shared entry point for product sales data that forwards every fetch, with its
 * arguments and callback unchanged, to the data source it was built with. No caching or
 * transformation happens here, and because the class is open, subclasses can override individual
 * fetches.
 */
package com.bradetro.android.module.volumesgroup.data.productsales

import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesData
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback

open class ProductSalesRepository(remoteDataSource: ProductSalesDataSource) : ProductSalesDataSource {

    /**
     * The data source given at construction; it is never replaced afterwards, so every fetch goes
     * to the same delegate.
     */
    val mRemoteDataSource: ProductSalesDataSource = remoteDataSource

    override fun fetchOverallData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>) {
        mRemoteDataSource.fetchOverallData(categoryId, callback)
    }

    override fun fetchByMarketData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>) {
        mRemoteDataSource.fetchByMarketData(categoryId, callback)
    }

    override fun fetchByLineData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>) {
        mRemoteDataSource.fetchByLineData(categoryId, callback)
    }

    override fun fetchCategoriesData(callback: ResponseCallback<ProductSalesCategoriesData>) {
        mRemoteDataSource.fetchCategoriesData(callback)
    }

    override fun fetchGraphData(categoryId: String, url: String, callback: ResponseCallback<ProductSalesProductsData>) {
        mRemoteDataSource.fetchGraphData(categoryId, url, callback)
    }

    companion object {
        private var INSTANCE: ProductSalesRepository? = null

        fun getInstance(remoteDataSource: ProductSalesDataSource): ProductSalesRepository {
            // Only the first call's data source is used; later calls return that same repository
            // and ignore their argument.
            if (INSTANCE == null)
                INSTANCE = ProductSalesRepository(remoteDataSource)

            return INSTANCE as ProductSalesRepository
        }
    }
}
