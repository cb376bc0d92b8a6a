package com.bradetro.android.library.utilities.exceptions;

/**
 * This exception is a wrapper to encapsulate any sort of problems that may occur during a configuration.
 *
 */
public class ConfigurationException extends Exception {
    /**
     * Only a cause can be given; the message is taken from it.
     */
    public ConfigurationException(Throwable cause) {
        super(cause);
    }
}
