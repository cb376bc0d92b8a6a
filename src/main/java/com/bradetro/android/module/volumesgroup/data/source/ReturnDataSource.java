/*
 * Contract for loading one return by id or the list of return responses, each reported through a
 * VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.ReturnResponse;

public interface ReturnDataSource {

    void getReturnItem(VolumesCallback<Return> callback, String vgId);

    void getReturnList(VolumesCallback<ReturnResponse[]> callback);
}
