/*
 * Error categories that the image data sources report through ImagesCallback.onError.
 */
package com.bradetro.android.module.images.data.source;

/**
 * Error Types
 */
public enum ErrorType {
    UNKNOWN_ERROR,
    NETWORK_ERROR,
    UNAUTHORIZED,
    NO_INTERNET,
    FORBIDDEN,
}
