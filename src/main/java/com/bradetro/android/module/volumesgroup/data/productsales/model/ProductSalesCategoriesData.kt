/*
 * Wraps a replaceable list of product sales categories.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

data class ProductSalesCategoriesData(
        var categories: List<ProductSalesCategory>
)
