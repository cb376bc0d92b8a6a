/*
 * One product, with volume and quantity each held as a Float and as a String, plus id, label and
 * url.
 */
package com.bradetro.android.module.volumesgroup.data.productsales.model

data class ProductSalesProduct(
        var id: String?,
        var label: String?,
        var vol: Float,
        var volString: String?,
        var qty: Float,
        var qtyString: String?,
        var url: String?
)
