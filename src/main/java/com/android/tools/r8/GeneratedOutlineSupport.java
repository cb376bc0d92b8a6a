package com.android.tools.r8;

import com.bradetro.ebusiness.data.source.RemoteConfigRepository;

/**
 * Code sequences that the shrinker pulled out of several call sites.
 */
public final class GeneratedOutlineSupport {

    private GeneratedOutlineSupport() {
    }

    /**
     * Reads a boolean remote config flag, e.g. "has_chatbot". A key absent from the fetched
     * config answers with its default from the remote config defaults.
     */
    public static boolean outline41(String key) {
        return RemoteConfigRepository.getInstance().getBoolean(key);
    }
}
