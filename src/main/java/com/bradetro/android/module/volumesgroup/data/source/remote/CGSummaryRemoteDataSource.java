/*
 * Fetches one distributor's CG summary by filling the distributor id into a URL template and
 * enqueuing a CGSummaryService request. VolumesCallbackAdapter maps the HTTP result onto the
 * callback, and a null or empty template fails at once with UNKNOWN_ERROR.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.CGSummary;
import com.bradetro.android.module.volumesgroup.data.source.CGSummaryDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

/** Remote data source of CG summary */

public class CGSummaryRemoteDataSource implements CGSummaryDataSource {

    public String mUrl;
    public CGSummaryService mService;

    public static volatile CGSummaryRemoteDataSource INSTANCE;

    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";

    public CGSummaryRemoteDataSource(String url, CGSummaryService service) {
        this.mUrl = url;
        this.mService = service;
    }


    @Override
    public void getDistCGSummary(String uid, VolumesCallback<CGSummary> callback) {
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        // Example: a template ending "/$DISTRIBUTOR_ID$/summary" with uid "D7" requests a URL
        // ending "/D7/summary".
        String url = mUrl.replace(DISTRIBUTOR_ID_PARAM, uid);

        mService.getCGSummary(url).enqueue(new VolumesCallbackAdapter(callback));
    }

}
