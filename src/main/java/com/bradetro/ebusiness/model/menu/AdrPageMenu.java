/*
 * Gson target for a menu entry whose only URL, serviceUrl, comes from the JSON key service_url.
 */
package com.bradetro.ebusiness.model.menu;

import com.google.gson.annotations.SerializedName;

public class AdrPageMenu {
    public String title;
    public String track;
    public String type;
    public Urls urls;

    public static class Urls{
        @SerializedName("service_url")
        public String serviceUrl;
    }
}
