/*
 * Contract for fetching one distributor's CGSummary by id through a VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.CGSummary;

public interface CGSummaryDataSource {
    void getDistCGSummary(final String dist_id, final VolumesCallback<CGSummary> callback);
}
