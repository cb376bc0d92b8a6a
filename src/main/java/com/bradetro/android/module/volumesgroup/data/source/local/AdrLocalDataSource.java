/*
 * Serves the ADR contract from one in-memory field filled through setAdrDetailContract, and
 * answers getAdrContractItem from it without looking at the oid. The list and refresh methods do
 * nothing, so their callbacks are never invoked.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import com.bradetro.android.module.volumesgroup.data.Adr;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.source.AdrDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class AdrLocalDataSource implements AdrDataSource {
    public AdrContractModel mAdrContractModel;

    @Override
    public void getAdrContractItem(VolumesCallback<AdrContractModel> pVg, String oid) {

        if (mAdrContractModel == null) {
            pVg.onEmptyData();
        } else {
            pVg.onItemLoaded(mAdrContractModel);
        }
    }

    @Override
    public void getAdrList(VolumesCallback<Adr> pVg) {

    }

    @Override
    public void getDistAdrList(String dist, VolumesCallback<Adr> pVg) {

    }

    @Override
    public void refreshAdr() {

    }

    /**
     * Passing null clears the contract, so getAdrContractItem reports empty data again.
     */
    public void setAdrDetailContract(AdrContractModel contractModel) {
        mAdrContractModel = contractModel;
    }
}
