/*
 * Failure categories delivered to the onError methods of the data callbacks.
 */
package com.bradetro.ebusiness.data.source;

import androidx.annotation.Keep;

@Keep
public enum ErrorType {
    UNKNOWN_ERROR, NETWORK_ERROR, UNAUTHORIZED, NO_INTERNET, FORBIDDEN
}
