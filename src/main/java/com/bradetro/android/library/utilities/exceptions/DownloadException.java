package com.bradetro.android.library.utilities.exceptions;

/**
 * This may occurred when trying to download data from the internet
 *
 */
public class DownloadException extends Exception {

    // The request or connection data
    public int responseCode;
    public String url;


    public DownloadException(Exception e) {
        super(e);
    }


    @Override
    public String getMessage() {

        // Without a cause, the message is built from the public responseCode and url fields.
        if (getCause() == null) {
            return "Response code: " + responseCode + " url: [" + url + "]";
        } else return super.getMessage();
    }
}
