/*
 * Declares the callback that receives the newly selected category index.
 */
package com.bradetro.ebusiness.ui.product_sales.category;

public interface ProductSalesCategoryViewContract {
    interface OnCategoryChangeListener {
        void onChange(int categoryPosition);
    }
}
