package com.bradetro.android.library.utilities.util;

import java.util.Map;
import java.util.LinkedHashMap;

import okhttp3.HttpUrl;

/**
 * This class is an util to create the Url with query strings.
 * This will use our format of Url creation.
 *
 */
public class UrlBuilder {

    // Url without query string Params
    public String relativeUrl;

    // Map for save query string params
    public final Map<String, Object> uriVariables = new LinkedHashMap<>();

    /**
     * Constructor
     * @param relativeUrl The url without query string params
     */
    public UrlBuilder(String relativeUrl) {
        // relativeUrl must be an absolute url, or HttpUrl.parse in buildUrl returns null.
        this.relativeUrl = relativeUrl;
    }

    /**
     * Replace the $key$ placeholder of the url with the given value
     * @param key name of the placeholder
     * @param value The value to put in place of the placeholder
     *
     * @return This Builder to finish the url build
     */
    public UrlBuilder addPathParam(String key, Object value) {
        if (relativeUrl == null) throw new AssertionError();
        // Every occurrence is replaced: key "id" with value 5 turns "/a/$id$" into "/a/5". value
        // must not be null.
        relativeUrl = relativeUrl.replace("$" + key + "$", value.toString());
        return this;
    }

    /**
     * Build the final URL with all query string params.
     *
     * @return The final Url
     */
    public String buildUrl() {

        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(relativeUrl).newBuilder();

        if (!uriVariables.isEmpty()) {
            for (Map.Entry<String, Object> entry : uriVariables.entrySet()) {
                // addQueryParameter encodes each pair; the map's iteration order sets the
                // parameter order.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }
        return httpUrlBuilder.build().toString();
    }
}
