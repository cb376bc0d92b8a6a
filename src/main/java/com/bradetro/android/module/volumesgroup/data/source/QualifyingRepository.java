/*
 * Forwards the three qualifying requests, with wsNumber and callback unchanged, to the remote
 * source given at construction. It adds only the null check there and holds no cache.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;

public class QualifyingRepository implements com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource {

    /**
     * Written with its fully qualified name, but it is the same QualifyingDataSource from this
     * package.
     */
    public com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource mRemoteDataSource;

    /**
     * Starts null, and this class never assigns it.
     */
    public static QualifyingRepository INSTANCE = null;

    /**
     * A null remote source throws NullPointerException here, so the three methods below can call
     * it without checking.
     */
    public QualifyingRepository(@NonNull com.bradetro.android.module.volumesgroup.data.source.QualifyingDataSource remoteDataSource) {
        if (remoteDataSource == null) throw new NullPointerException();
        this.mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getSummary(@NonNull String wsNumber, VolumesCallback<QualifyingSummaryData> callback) {
        mRemoteDataSource.getSummary(wsNumber, callback);
    }

    @Override
    public void getDetails(@NonNull String wsNumber, ResponseCallback<QualifyingDetailData> callback) {
        mRemoteDataSource.getDetails(wsNumber, callback);
    }

    @Override
    public void getBlocks(@NonNull String wsNumber, VolumesCallback<QualifyingBlockData> callback) {
        mRemoteDataSource.getBlocks(wsNumber, callback);
    }
}
