package com.bradetro.android.library.utilities.util;

import java.util.Map;

/**
 * This is the interface needed to get the headers for the calls
 *
 */
public interface Headers {
    /**
     * Returns header names mapped to the values sent with the calls.
     */
    Map<String, String> getHeaders();
}
