/*
 * Fetches product sales categories and product lists over HTTP by filling placeholders in stored
 * URL templates and enqueuing the matching ProductSalesService call. Each fetch runs its template
 * through replaceParams, which reads the selected period and view filter from
 * VolumesSharedPreferences at call time, so changing those preferences affects the next request
 * without touching this object. Results reach the caller's ResponseCallback through a
 * CallbackUtils wrapper. One shared instance is kept in the companion object; getInstance
 * refreshes its URL templates on each call.
 */
package com.bradetro.android.module.volumesgroup.data.productsales

import android.content.Context
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesData
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback
import com.bradetro.android.module.volumesgroup.data.source.remote.CallbackUtils

/**
 * The URL fields are mutable so getInstance can swap templates on the shared instance; the context
 * and service stay as they were at creation.
 */
class ProductSalesRemoteDataSource private constructor(var mContext: Context,
                                   var mCategoriesUrl: String,
                                   var mOverallUrl: String,
                                   var mByLineUrl: String,
                                   var mByMarketUrl: String,
                                   val mService: ProductSalesService) : ProductSalesDataSource {

    //Gets data of a overall analysis filtered by choice
    override fun fetchOverallData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>) {
        val url = replaceParams(mOverallUrl, categoryId)
        mService.fetchOverallProducts(url).enqueue(CallbackUtils(callback))
    }

    //Gets data of by line analysis filtered by choice
    override fun fetchByLineData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>) {
        val url = replaceParams(mByLineUrl, categoryId)
        mService.fetchByLineProducts(url).enqueue(CallbackUtils(callback))
    }

    //Gets data of by market analysis filtered by choice
    override fun fetchByMarketData(categoryId: String, callback: ResponseCallback<ProductSalesProductsData>) {
        val url = replaceParams(mByMarketUrl, categoryId)
        mService.fetchByMarketProducts(url).enqueue(CallbackUtils(callback))
    }

    override fun fetchCategoriesData(callback: ResponseCallback<ProductSalesCategoriesData>) {
        // A null category leaves any $CATEGORY_ID$ placeholder in the template unchanged; only
        // period and view are filled.
        val url = replaceParams(mCategoriesUrl, null)
        mService.fetchCategories(url).enqueue(CallbackUtils(callback))
    }

    override fun fetchGraphData(categoryId: String, url: String, callback: ResponseCallback<ProductSalesProductsData>) {
        val newUrl = replaceParams(url, categoryId)
        mService.fetchGraphData(newUrl).enqueue(CallbackUtils(callback))
    }

    //Replaces url parameters with appropriate data
    private fun replaceParams(url: String, categoryId: String?): String {
        // Example: template "x/$CATEGORY_ID$/$PERIOD$/$VIEW$", category "7", no saved period and
        // view "a" gives "x/7/undefined/a".
        var newUrl = url
        val preferences = VolumesSharedPreferences.getVolumesPreferences(mContext)
        var period = VolumesSharedPreferences.getSelectedPeriod(preferences)

        var view = VolumesSharedPreferences.getProductSalesTheByFilter(preferences).paramValue

        // A null or blank category is not substituted, so the placeholder text stays in the URL.
        if (categoryId != null && !categoryId.isNullOrBlank())
            newUrl = newUrl.replace("\$CATEGORY_ID\$", categoryId!!)

        // A missing or blank period or view is written as the literal text undefined rather than
        // left as a placeholder.
        if (period != null && !period.isNullOrBlank()) {
            newUrl = newUrl.replace("\$PERIOD\$", period!!)
        } else {
            newUrl = newUrl.replace("\$PERIOD\$", "undefined")
        }

        if (view != null && !view.isNullOrBlank()) {
            newUrl = newUrl.replace("\$VIEW\$", view!!)
        } else {
            newUrl = newUrl.replace("\$VIEW\$", "undefined")
        }
        return newUrl
    }


    companion object {

        /**
         * Held for the process lifetime, together with the context passed on the first call.
         */
        private var INSTANCE: ProductSalesRemoteDataSource? = null

        fun getInstance(context: Context, categoriesUrl: String, overallUrl: String, byLineUrl: String,
                        byMarketUrl: String, service: ProductSalesService): ProductSalesRemoteDataSource {
            // Only the first call constructs; later calls copy any changed URL templates onto the
            // existing instance, while their context and service arguments are ignored.
            if (INSTANCE == null) {
                INSTANCE = ProductSalesRemoteDataSource(context, categoriesUrl, overallUrl,
                        byLineUrl, byMarketUrl, service)
            } else {
                if (INSTANCE!!.mCategoriesUrl != categoriesUrl) {
                    INSTANCE!!.mCategoriesUrl = categoriesUrl
                }

                if (INSTANCE!!.mOverallUrl != overallUrl) {
                    INSTANCE!!.mOverallUrl = overallUrl
                }

                if (INSTANCE!!.mByLineUrl != byLineUrl) {
                    INSTANCE!!.mByLineUrl = byLineUrl
                }

                if (INSTANCE!!.mByMarketUrl != byMarketUrl) {
                    INSTANCE!!.mByMarketUrl = byMarketUrl
                }

            }

            return INSTANCE as ProductSalesRemoteDataSource
        }
    }
}
