/*
 * Groups a list of products with a list of month-value graph entries.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

data class ProductSalesProductsData(
        var products: List<ProductSalesProduct>,
    val data: List<GraphData>
)
