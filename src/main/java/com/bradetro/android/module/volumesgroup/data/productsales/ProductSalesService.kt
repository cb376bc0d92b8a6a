/*
 * Retrofit interface whose GET methods each take a complete request URL and return a Call that the
 * remote data source enqueues, with the body parsed into categories or product data.
 */
package com.bradetro.android.module.volumesgroup.data.productsales

import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesData
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ProductSalesService {

    @GET
    fun fetchCategories(@Url url: String): Call<ProductSalesCategoriesData>

    @GET
    fun fetchOverallProducts(@Url url: String): Call<ProductSalesProductsData>

    @GET
    fun fetchByLineProducts(@Url url: String): Call<ProductSalesProductsData>

    @GET
    fun fetchByMarketProducts(@Url url: String): Call<ProductSalesProductsData>

    @GET
    fun fetchGraphData(@Url url: String): Call<ProductSalesProductsData>
}
