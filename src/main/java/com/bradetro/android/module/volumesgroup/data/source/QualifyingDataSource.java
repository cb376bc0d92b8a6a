/*
 * Qualifying data for a wsNumber: details, summary and blocks. Details answer through a
 * ResponseCallback, while summary and blocks use a VolumesCallback, so callers need the matching
 * callback type.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;

public interface QualifyingDataSource {
    void getDetails(@NonNull String wsNumber, ResponseCallback<QualifyingDetailData> callback);

    void getSummary(@NonNull String wsNumber, VolumesCallback<QualifyingSummaryData> callback);

    void getBlocks(@NonNull String wsNumber, VolumesCallback<QualifyingBlockData> callback);
}
