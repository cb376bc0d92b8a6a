/*
 * Repository that forwards getDistCGSummary, with its id and callback unchanged, to the remote
 * source given at construction. A null source throws NullPointerException, and the final field
 * keeps the source fixed afterwards.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.CGSummary;

public class CGSummaryRepository implements CGSummaryDataSource {
    public static volatile CGSummaryRepository INSTANCE = null;

    public final CGSummaryDataSource mRemoteDataSource;

    public CGSummaryRepository(CGSummaryDataSource mRemoteDataSource) {
        if (mRemoteDataSource == null) {
            throw new NullPointerException();
        }

        this.mRemoteDataSource = mRemoteDataSource;
    }

    @Override
    public void getDistCGSummary(final String dist_id, final VolumesCallback<CGSummary> callback) {
        mRemoteDataSource.getDistCGSummary(dist_id, callback);
    }
}
