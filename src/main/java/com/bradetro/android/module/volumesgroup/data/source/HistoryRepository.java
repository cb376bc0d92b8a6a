/*
 * Passes history requests straight to the remote source given at construction; a null source
 * throws NullPointerException.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.History;

public class HistoryRepository implements HistoryDataSource {

    /**
     * volatile makes a value stored here by one thread visible to other threads that read it. The
     * class itself never assigns it.
     */
    public static volatile HistoryRepository INSTANCE = null;

    @NonNull
    public final HistoryDataSource mRemoteDataSource;

    public HistoryRepository(@NonNull HistoryDataSource remoteDataSource) {
        if (remoteDataSource == null) throw new NullPointerException();
        this.mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void fetchHistory(String wsNumber, VolumesCallback<History> callback) {
        mRemoteDataSource.fetchHistory(wsNumber, callback);
    }

}
