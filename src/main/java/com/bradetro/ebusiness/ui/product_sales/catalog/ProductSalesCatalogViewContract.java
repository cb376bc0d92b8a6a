/*
 * Declares an empty interface, implemented by the catalog view, that adds no methods.
 */
package com.bradetro.ebusiness.ui.product_sales.catalog;

public interface ProductSalesCatalogViewContract {}
