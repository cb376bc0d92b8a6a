/*
 * Contract for fetching contact details for a vgId and detail info for a locale, each reported
 * through a VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.VgDetailInfo;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;

public interface VgContactDetailDataSource
{
    void getContactVgDetail(String vgId, VolumesCallback<VgContactDetail> callback);
    void getVgDetailsInfo(String locale, VolumesCallback<VgDetailInfo> callback);
}
