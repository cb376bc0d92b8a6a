/*
 * Sends a pay-me-now request to the balance URL through a PayMeService and returns the balance
 * detail to a VolumesCallback via a ResponseCallbackWrapper. A null URL, whether set at
 * construction or through setBalanceServiceUrl, makes payMeNow report UNKNOWN_ERROR without
 * sending a request.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.PayMeData;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.PayMeDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.model.PayMeNowPost;

public class PayMeRemoteDataSource implements PayMeDataSource {

    public static volatile PayMeRemoteDataSource INSTANCE;
    public String balanceUrl;
    public PayMeService mService;

    public PayMeRemoteDataSource(String balanceServiceUrl, PayMeService payMeService) {
        this.balanceUrl = balanceServiceUrl;
        mService = payMeService;
    }

    @Override
    public void payMeNow(boolean simulate, VolumesCallback<PayMeData.BalanceDetail> callback) {
        if (balanceUrl != null) {
            // Only the simulate flag is set on the posted body, so a simulated request and a real
            // one reach the same endpoint and differ only in that flag.
            PayMeNowPost post = new PayMeNowPost();
            post.simulate = simulate;
            mService.payMeNow(balanceUrl,post).enqueue(new CallbackUtils.ResponseCallbackWrapper<>(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    /**
     * Replaces the URL used by later payMeNow calls; null disables them.
     */
    public void setBalanceServiceUrl(String balanceServiceUrl) {
        this.balanceUrl = balanceServiceUrl;
    }
}
