/*
 * Gson target for a menu entry with three URLs; the graphs_url key fills getGraphServiceUrl, which
 * is a field and not a getter method.
 */
package com.bradetro.ebusiness.model.menu;

import com.google.gson.annotations.SerializedName;

public class CommissionMenu {
    public String title;
    public String track;
    public String type;
    public Urls urls;

    public static class Urls {
        @SerializedName("service_url")
        public String serviceUrl;
        @SerializedName("graphs_url")
        public String getGraphServiceUrl;
        @SerializedName("summary_url")
        public String summaryUrl;
    }
}
