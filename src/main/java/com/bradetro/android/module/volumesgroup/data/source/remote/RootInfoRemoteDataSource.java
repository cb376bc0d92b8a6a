/*
 * Loads root info details with a GET and marks alerts as viewed with a POST, each through
 * RootInfoService and each guarded by its own nullable URL. A null URL reports UNKNOWN_ERROR to
 * the callback immediately, without a request. Otherwise the call is enqueued and its outcome
 * passes through CallbackUtils.responseCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoDataSource;

import retrofit2.Call;

/**
 * Concrete implementation to load vgRootInfo from the API.
 */
public class RootInfoRemoteDataSource implements RootInfoDataSource {

    public static volatile RootInfoRemoteDataSource INSTANCE = null;

    @Nullable
    public String mVgRootInfoUrl;
    @Nullable
    public String mMarkAlertsAsViewedUrl;
    public RootInfoService mService;

    public RootInfoRemoteDataSource(@Nullable String vgRootInfoUrl, @Nullable String viewedUrl, RootInfoService service) {
        mVgRootInfoUrl = vgRootInfoUrl;
        mMarkAlertsAsViewedUrl = viewedUrl;
        mService = service;
    }

    @Override
    public void getRootInfoDetails(@NonNull final ResponseCallback<RootInfoDetail> callback) {
        if(mVgRootInfoUrl != null) {
            Call<RootInfoDetail> rootInfoCall = mService.fetchRootInfo(mVgRootInfoUrl);
            rootInfoCall.enqueue(CallbackUtils.responseCallback(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void resetAvailableBalance() {

    }

    @Override
    public void updateUserDetails(@NonNull ResponseCallback<RootInfoDetail> callback) {

    }

    @Override
    public void saveRootInfoDetails(@NonNull RootInfoDetail rootInfoDetail) {

    }

    /**
     * Replaces the root info URL used by the next getRootInfoDetails call; passing null makes that
     * call fail with UNKNOWN_ERROR. The alerts URL has no setter and stays as constructed.
     */
    @Override
    public void setVgRootInfoUrl(String vgRootInfoUrl) {
        this.mVgRootInfoUrl = vgRootInfoUrl;
    }

    @Override
    public void markAlertsAsViewed(String[] alerts, final ResponseCallback<Void> callback) {
        if(mMarkAlertsAsViewedUrl != null) {
            // The Retrofit converter serializes the alert ids array as the POST body. The response
            // type is Void, so only success or failure reaches the callback, with no body content.
            Call<Void> markAlertsAsViewedCall = mService.markAlertsAsViewed(mMarkAlertsAsViewedUrl, alerts);
            markAlertsAsViewedCall.enqueue(CallbackUtils.responseCallback(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

}
