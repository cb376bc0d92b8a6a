/*
 * Fetches History for a given wsNumber, answering through a VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.History;

public interface HistoryDataSource {
    void fetchHistory(String wsNumber, VolumesCallback<History> callback);
}
