/*
 * Passes each pay-now request, with its flag and callback unchanged, to the remote source given at
 * construction.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.PayMeData;

public class PayMeRepository implements PayMeDataSource {

    public PayMeDataSource mRemoteDataSource;

    public static PayMeRepository INSTANCE = null;

    /**
     * A null remote source fails here with NullPointerException rather than on the first request.
     */
    public PayMeRepository(@NonNull PayMeDataSource remoteDataSource) {
        if (remoteDataSource == null) throw new NullPointerException();
        this.mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void payMeNow(boolean finalConfirm, VolumesCallback<PayMeData.BalanceDetail> callback) {
        mRemoteDataSource.payMeNow(finalConfirm, callback);
    }
}
