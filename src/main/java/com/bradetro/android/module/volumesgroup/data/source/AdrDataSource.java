/*
 * Contract for loading an Adr list, an Adr list for a distributor id, and an AdrContractModel by
 * key through VolumesCallback, plus refreshAdr, which takes no arguments.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.Adr;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;

public interface AdrDataSource {
    void getAdrList(VolumesCallback<Adr> mAdrView);

    void getAdrContractItem(VolumesCallback<AdrContractModel> mAdrView, String modelItem);

    void getDistAdrList(final String distId, VolumesCallback<Adr> mAdrView);

    void refreshAdr();
}
