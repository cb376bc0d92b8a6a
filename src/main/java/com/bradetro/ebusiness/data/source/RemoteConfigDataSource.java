/*
 * Declares only a callback that reports whether a remote config fetch completed or failed.
 */
package com.bradetro.ebusiness.data.source;

public interface RemoteConfigDataSource {

    interface FetchCallback {

        void onComplete();

        void onFailure(Exception e);
    }
}
