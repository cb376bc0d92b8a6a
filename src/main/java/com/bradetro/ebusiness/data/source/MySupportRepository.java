/*
 * Serves support and account manager data from a local or a remote source, chosen by the mRefresh
 * flag set through refreshData. With refresh on, a remote result is forwarded and then saved
 * locally. An empty or failed remote result is forwarded and followed by a local fetch. The flag
 * stays as set until refreshData is called again.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.ebusiness.model.Support;

public class MySupportRepository implements MySupportDataSource {

    public static MySupportRepository INSTANCE;

    public MySupportDataSource mLocalDataSource;
    public MySupportDataSource mRemoteDataSource;
    /**
     * False by default, so fetches go straight to the local source until refreshData(true).
     */
    public boolean mRefresh;


    /**
     * Neither source is checked for null here.
     */
    public MySupportRepository(MySupportDataSource localDataSource, MySupportDataSource remoteDataSource) {
        this.mLocalDataSource = localDataSource;
        this.mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void saveMySupport(Support.SupportResult result) {

    }

    @Override
    public void saveContactDetails(ContactDetail contactDetail) {

    }

    @Override
    public void fetchMySupport(FetchListener listener, String salesForceId) {
        if (mRefresh) {
            mRemoteDataSource.fetchMySupport(new FetchListener() {
                @Override
                public void onDataFetched(Support.SupportResult result) {
                    // Save data to local data source
                    listener.onDataFetched(result);
                    mLocalDataSource.saveMySupport(result);
                }

                @Override
                public void onEmptyData() {
                    // Because the signal is forwarded before falling back, one request can reach
                    // the listener twice, e.g. onEmptyData from remote and then onDataFetched with
                    // local data.
                    listener.onEmptyData();
                    // Fall back to the local data source
                    mLocalDataSource.fetchMySupport(listener, salesForceId);
                }

                @Override
                public void onError(ErrorType code) {
                    // Errors follow the same pattern: onError first, then the local source's
                    // answer.
                    listener.onError(code);
                    // Fall back to the local data source
                    mLocalDataSource.fetchMySupport(listener, salesForceId);
                }
            }, salesForceId);
        } else {
            mLocalDataSource.fetchMySupport(listener, salesForceId);
        }
    }

    @Override
    public void fetchAccountManager(ContactFetchListener listener, String salesForceId) {
        if (mRefresh) {
            // Same remote-first flow as fetchMySupport, applied to contact details.
            mRemoteDataSource.fetchAccountManager(new ContactFetchListener() {
                @Override
                public void onDataFetched(ContactDetail contactDetail) {
                    // Save data to local data source
                    listener.onDataFetched(contactDetail);
                    // The listener gets the contact before it is saved, so an exception while
                    // saving comes after delivery.
                    mLocalDataSource.saveContactDetails(contactDetail);
                }

                @Override
                public void onEmptyData() {
                    listener.onEmptyData();
                    // Fall back to the local data source
                    mLocalDataSource.fetchAccountManager(listener, salesForceId);

                }

                @Override
                public void onError(ErrorType code) {
                    listener.onError(code);
                    // Fall back to the local data source
                    mLocalDataSource.fetchAccountManager(listener, salesForceId);
                }
            }, salesForceId);
        } else {
            mLocalDataSource.fetchAccountManager(listener, salesForceId);
        }
    }

    @Override
    public void refreshData(boolean refresh) {
        this.mRefresh = refresh;
    }

}
