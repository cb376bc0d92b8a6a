/*
 * Fetches a distributor's history by substituting the customer id into the history URL template
 * and enqueuing the HistoryService call. Results are delivered through a
 * CallbackUtils.VolumesCallbackAdapter, and a null template reports UNKNOWN_ERROR instead.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.History;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.HistoryDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class HistoryRemoteDataSource implements HistoryDataSource {

    public static volatile HistoryRemoteDataSource INSTANCE;

    public String mUrl;
    /**
     * The placeholder text that fetchHistory replaces with the customer id.
     */
    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";

    public HistoryService mService;

    public HistoryRemoteDataSource(String historyUrl,
                                   HistoryService apiService) {
        mUrl = historyUrl;
        mService = apiService;
    }

    @Override
    public void fetchHistory(String customerId, VolumesCallback<History> callback) {
        if (mUrl != null) {
            // Every $DISTRIBUTOR_ID$ is replaced: "dist/$DISTRIBUTOR_ID$/history" with id "A1"
            // gives "dist/A1/history". A null customerId throws NullPointerException.
            String url = mUrl.replace(DISTRIBUTOR_ID_PARAM, customerId);
            mService.fetchHistory(url).enqueue(new CallbackUtils.VolumesCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
