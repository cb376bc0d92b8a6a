/*
 * Sends a pay-now request with a finalConfirm flag and answers with a BalanceDetail through a
 * VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.PayMeData;

public interface PayMeDataSource {
    void payMeNow(boolean finalConfirm, VolumesCallback<PayMeData.BalanceDetail> callback);
}
