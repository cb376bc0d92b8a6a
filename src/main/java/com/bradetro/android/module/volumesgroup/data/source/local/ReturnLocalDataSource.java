/*
 * Holds one Return set through setReturn and hands it to getReturnItem for any oid, or calls
 * onEmptyData when none is set. getReturnList never calls back.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.ReturnResponse;
import com.bradetro.android.module.volumesgroup.data.source.ReturnDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class ReturnLocalDataSource implements ReturnDataSource {

    public Return mReturn;

    @Override
    public void getReturnItem(VolumesCallback<Return> pVgCallback, String oid) {
        if (mReturn == null) {
            pVgCallback.onEmptyData();
        } else {
            pVgCallback.onItemLoaded(mReturn);
        }
    }

    @Override
    public void getReturnList(VolumesCallback<ReturnResponse[]> pVgCallback) {

    }

    /**
     * Passing null clears the stored return, so later lookups report empty data.
     */
    public void setReturn(Return aReturn) {
        mReturn = aReturn;
    }
}
