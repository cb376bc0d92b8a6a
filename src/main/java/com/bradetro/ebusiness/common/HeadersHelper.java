package com.bradetro.ebusiness.common;

import com.bradetro.android.library.utilities.util.Headers;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link Headers} built from a fixed set of request headers, such as the ones given by
 * ServiceUtils.getRequestHeaders(). The interceptors add these to every call; the ticket, client
 * and URL placeholders are handled by the interceptors themselves.
 */
public class HeadersHelper implements Headers {

    /**
     * A HashMap, since AuthenticationAlarmReceiver puts it in an Intent as a Serializable HashMap.
     */
    private final HashMap<String, String> mHeaders;

    /**
     * The headers are copied, so later changes to the given map are not seen here. A null map
     * gives no headers.
     */
    public HeadersHelper(Map<String, String> headers) {
        mHeaders = headers != null ? new HashMap<>(headers) : new HashMap<String, String>();
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
