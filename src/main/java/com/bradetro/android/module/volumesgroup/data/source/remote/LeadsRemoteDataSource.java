/*
 * Posts lead view, opt-in and opt-out events through a LeadsService, using one URL per action.
 * Each method sends nothing and reports UNKNOWN_ERROR when its URL is null; otherwise the enqueued
 * call reports back through a ResponseCallbackWrapper. Only the opt-out URL can be replaced after
 * construction.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.LeadsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;

public class LeadsRemoteDataSource implements LeadsDataSource {

    public static volatile LeadsRemoteDataSource INSTANCE;
    public String mLeadViewUrl;
    public String mLeadsOptInUrl;
    public String mLeadsOptOutUrl;
    public LeadsService mService;

    /**
     * Any of the three URLs may be null; a null URL disables only the matching action.
     */
    public LeadsRemoteDataSource(String leadViewUrl, String leadsOptInUrl,
                                 String leadsOptOutUrl, LeadsService service) {
        this.mLeadViewUrl = leadViewUrl;
        this.mLeadsOptInUrl = leadsOptInUrl;
        this.mLeadsOptOutUrl = leadsOptOutUrl;
        mService = service;
    }

    @Override
    public void markLeadOptInAsViewed(ResponseCallback<Void> responseCallback) {
        if (mLeadViewUrl != null) {
            // The view is recorded by a POST with no body to the view URL.
            mService.leadView(mLeadViewUrl).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void leadOptOut(ResponseCallback<Void> responseCallback) {
        if (mLeadsOptOutUrl != null) {
            mService.leadOptOut(mLeadsOptOutUrl).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void leadOptIn(ResponseCallback<Void> responseCallback) {
        if (mLeadsOptInUrl != null) {
            mService.leadOptIn(mLeadsOptInUrl).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(responseCallback));
        } else {
            responseCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    /**
     * Replaces the opt-out URL used by later leadOptOut calls; a null value makes leadOptOut fail
     * with UNKNOWN_ERROR.
     */
    public void setLeadsOptOutServiceUrl(String leadsOptOutUrl) {
        this.mLeadsOptOutUrl = leadsOptOutUrl;
    }
}
