/*
 * Fetches Recognition data for a given wsNumber, answering through a VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.Recognition;

public interface RecognitionDataSource {
    void getRecognitions(String wsNumber, VolumesCallback<Recognition> callback);
}
