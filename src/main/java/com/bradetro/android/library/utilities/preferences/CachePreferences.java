package com.bradetro.android.library.utilities.preferences;

/**
 * Cache preferences helpers. The time units live in the top-level enum CachePreferences$CacheTime;
 * a nested type named CacheTime would compile to that same class name, so CacheTime is a constant
 * whose HOUR and MINUTE fields let callers write CachePreferences.CacheTime.HOUR in Java and Kotlin.
 */
public final class CachePreferences {

    public static final Units CacheTime = new Units();

    private CachePreferences() {
    }

    /** The units of CachePreferences$CacheTime, reachable through CachePreferences.CacheTime. */
    public static final class Units {
        public final CachePreferences$CacheTime HOUR = CachePreferences$CacheTime.HOUR;
        public final CachePreferences$CacheTime MINUTE = CachePreferences$CacheTime.MINUTE;

        private Units() {
        }
    }
}
