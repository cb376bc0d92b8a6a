/*
 * GPS report access: reads answer through VolumesCallback, saveGpsReport stores a report, and
 * refreshReport requests a fresh read.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.GPSReport;

public interface GpsDataSource {
    void getGpsReport(VolumesCallback<GPSReport> callback);

    void refreshReport();

    void reloadVgData();

    void saveGpsReport(GPSReport report);

    void reloadPeriodVgData();
}
