/*
 * Holds CacheTime, an enum of cache time units with fixed int codes; the class itself is never
 * instantiated.
 */
package com.bradetro.android.library.utilities.preferences;

/**
 * Cache preferences helpers.
 */
public final class CachePreferences {

    private CachePreferences() {
    }

    public enum CacheTime {
        HOUR(0),
        MINUTE(1);

        public final int code;

        CacheTime(int code) {

            this.code = code;
        }
    }
}
