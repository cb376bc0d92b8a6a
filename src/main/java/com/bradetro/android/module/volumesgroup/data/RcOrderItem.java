/*
 * One order line: sku, desc, quantity, psv, csv and total, all strings.
 */
package com.bradetro.android.module.volumesgroup.data;

public class RcOrderItem {
    public String sku;
    public String desc;
    public String psv;
    public String quantity;
    public String csv;
    public String total;
}
