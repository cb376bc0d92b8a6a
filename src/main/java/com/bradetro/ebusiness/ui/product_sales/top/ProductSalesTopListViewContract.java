/*
 * An empty marker interface that ProductSalesTopListView implements.
 */
package com.bradetro.ebusiness.ui.product_sales.top;

public interface ProductSalesTopListViewContract {

}
