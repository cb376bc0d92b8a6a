package com.bradetro.android.library.utilities.preferences;

    public enum CachePreferences$CacheTime {
        HOUR(0),
        MINUTE(1);

        /**
         * Numeric code for each unit: HOUR is 0, MINUTE is 1.
         */
        public final int code;

        CachePreferences$CacheTime(int code) {

            this.code = code;
        }
    }
