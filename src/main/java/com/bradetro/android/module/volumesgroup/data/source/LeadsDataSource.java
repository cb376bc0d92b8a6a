/*
 * Lead opt-in, opt-out and mark-as-viewed calls, each reporting a Void result through a
 * ResponseCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

public interface LeadsDataSource {
    void leadOptIn(ResponseCallback<Void> callback);

    void leadOptOut(ResponseCallback<Void> callback);

    void markLeadOptInAsViewed(ResponseCallback<Void> callback);
}
