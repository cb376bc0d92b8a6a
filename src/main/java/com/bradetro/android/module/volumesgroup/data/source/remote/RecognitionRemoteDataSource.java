/*
 * Loads recognition data for a distributor by substituting its id into a stored URL template and
 * enqueueing a Retrofit GET through RecognitionService. The template can be swapped with
 * setServiceUrl; when it is null, getRecognitions reports UNKNOWN_ERROR synchronously and makes no
 * request.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.RecognitionDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.Recognition;

public class RecognitionRemoteDataSource implements RecognitionDataSource{
    public static volatile RecognitionRemoteDataSource INSTANCE = null;
    public RecognitionService mService;

    public String mUrl;

    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";

    public RecognitionRemoteDataSource(String url, RecognitionService recognitionService){
        this.mUrl = url;
        this.mService = recognitionService;
    }

    /**
     * Takes effect on the next getRecognitions call; passing null makes that call fail with
     * UNKNOWN_ERROR.
     */
    public void setServiceUrl(String url){
        mUrl = url;
    }

    @Override
    public void getRecognitions(@NonNull String id, @NonNull VolumesCallback<Recognition> callback) {
        if (mUrl != null){
            String developedUrl = mUrl.replace(DISTRIBUTOR_ID_PARAM, id);
            mService.getRecognitions(developedUrl).enqueue(CallbackUtils.volumesCallback(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
