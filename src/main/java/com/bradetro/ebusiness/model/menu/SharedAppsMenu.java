/*
 * Gson target for a shared-app menu entry; its Url reads android_package_name into androidAppLink
 * and android_deep_link into androidDeepLink.
 */
package com.bradetro.ebusiness.model.menu;

import com.google.gson.annotations.SerializedName;

public class SharedAppsMenu {
    public String track;
    public String type;
    public Url urls;

    public static class Url {
        @SerializedName("android_package_name")
        public String androidAppLink;
        @SerializedName("android_deep_link")
        public String androidDeepLink;
    }
}
