/*
 * Contract for the volumes summary: fetch it, force a refresh, save it, and reload period or
 * general data.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.VolumesSummary;

public interface VolumesSummaryDataSource {

    void getVolumesSummary(VolumesCallback<VolumesSummary> callback);

    void refreshReport();

    void reloadPeriodVgData();

    void reloadVgData();

    void saveVolumesSummary(VolumesSummary volumesSummary);
}
