package com.bradetro.android.module.volumesgroup.data.source;

/**
 * Failure categories handed to onError by the callbacks and listeners in this package. The
 * repositories pass them on unchanged.
 */
public enum ErrorType {
    UNKNOWN_ERROR,
    NETWORK_ERROR,
    UNAUTHORIZED,
    NO_INTERNET,
    FORBIDDEN,
    /**
     * The terms and conditions must be accepted before the data can be used.
     */
    TERMS_AND_CONDITIONS
}
