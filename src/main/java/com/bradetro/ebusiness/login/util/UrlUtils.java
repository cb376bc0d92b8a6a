package com.bradetro.ebusiness.login.util;

import android.net.Uri;

import com.bradetro.android.library.utilities.util.FileManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {

    public static Map<String, String> getLoginUrlParts(String sUrl) {
        Map<String, String> mLoginUrlParts = new HashMap<>();
        URL url = null;
        // A malformed URL is logged and yields an empty map; any port in the URL is not carried
        // into base.
        try {
            url = new URL(sUrl);
        } catch (MalformedURLException e) {
            FileManager.logError(e);
        }
        if (url != null) {
            String path = url.getPath();
            Uri.Builder builder = new Uri.Builder()
                    .scheme(url.getProtocol())
                    .authority(url.getHost());
            mLoginUrlParts.put("path", path.startsWith("/") ? path.substring(1) : path);
            mLoginUrlParts.put("base", builder.toString());
        }
        return mLoginUrlParts;
    }


}
