/*
 * One contract line item: sku, description, quantity and prices, all kept as strings.
 */
package com.bradetro.android.module.volumesgroup.data;

public class AdrItem {
    public String sku;
    public String desc;
    public String quantity;
    public String totalPrice;
    public String unitPrice;
    public String psv;
}
