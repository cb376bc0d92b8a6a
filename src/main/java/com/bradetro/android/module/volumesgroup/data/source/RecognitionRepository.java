/*
 * Passes recognition requests for a token straight to one remote source, which reports the result
 * through the given callback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.Recognition;

public class RecognitionRepository implements RecognitionDataSource {

    public static volatile RecognitionRepository INSTANCE = null;

    public RecognitionDataSource mRemoteDataSource;

    public RecognitionRepository(RecognitionDataSource remoteDataSource) {
        // A null source fails at construction with NullPointerException instead of at the first
        // request.
        if (remoteDataSource == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getRecognitions(String token, VolumesCallback<Recognition> callback) {
        mRemoteDataSource.getRecognitions(token, callback);
    }
}
