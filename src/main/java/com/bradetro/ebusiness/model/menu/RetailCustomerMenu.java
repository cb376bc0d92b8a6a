/*
 * Gson target for a retail customer menu entry; order_detail fills orderDetailUrl and
 * return_detail fills adrDetailUrl, next to the usual service_url.
 */
package com.bradetro.ebusiness.model.menu;

import com.google.gson.annotations.SerializedName;

public class RetailCustomerMenu {
    public String title;
    public String track;
    public String type;
    public Urls urls;

    public static class Urls {
        @SerializedName("service_url")
        public String serviceUrl;
        @SerializedName("order_detail")
        public String orderDetailUrl;
        @SerializedName("return_detail")
        public String adrDetailUrl;
    }
}
