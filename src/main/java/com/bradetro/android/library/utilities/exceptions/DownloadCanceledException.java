package com.bradetro.android.library.utilities.exceptions;

/**
 * This should be thrown when a download cancel occurred
 *
 */
public class DownloadCanceledException extends DownloadException {

    public DownloadCanceledException() {
        // No cause is passed, so getMessage reports the response code and url.
        super(null);
    }
}
