package com.bradetro.android.library.utilities;

import com.bradetro.android.library.utilities.util.Headers;

/**
 * This Injector can be placed on any fragment that needs to get authorization data
 *
 */

public interface Injector {
    /**
     * Implementations supply the Headers that carry authorization data for calls.
     */
    Headers getHeaders();
}
