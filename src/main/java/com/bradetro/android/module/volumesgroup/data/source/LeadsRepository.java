/*
 * Forwards the three lead calls to the remote source given at construction, with each callback
 * unchanged. A null source fails with NullPointerException.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

public class LeadsRepository implements LeadsDataSource {
    /**
     * Starts null, and nothing in this class sets it.
     */
    public static LeadsRepository INSTANCE = null;

    @NonNull
    public LeadsDataSource mLeadsRemoteRepository;

    public LeadsRepository(@NonNull LeadsDataSource leadsRemoteRepository) {
        if (leadsRemoteRepository == null) throw new NullPointerException();
        this.mLeadsRemoteRepository = leadsRemoteRepository;
    }


    @Override
    public void leadOptIn(ResponseCallback<Void> callback) {
        mLeadsRemoteRepository.leadOptIn(callback);
    }

    @Override
    public void leadOptOut(ResponseCallback<Void> callback) {
        mLeadsRemoteRepository.leadOptOut(callback);
    }

    @Override
    public void markLeadOptInAsViewed(ResponseCallback<Void> callback) {
        mLeadsRemoteRepository.markLeadOptInAsViewed(callback);
    }
}
