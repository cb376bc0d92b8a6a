/*
 * One returned product line: sku, desc, reason, receivedDate, psv, csv, authQty, actualQty and
 * price.
 */
package com.bradetro.android.module.volumesgroup.data;

public class ReturnItem {
    public String sku;
    public String desc;
    public String reason;
    public String receivedDate;
    public String psv;
    public String csv;
    public String authQty;
    public String actualQty;
    public String price;
}
