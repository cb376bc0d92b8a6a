/*
 * Fetches the feature toggles through the Retrofit FeatureToggleService, passing the stored
 * endpoint as the request URL. There is one shared instance, and it keeps the service it was first
 * created with. Later getInstance calls that pass a different endpoint only replace the endpoint.
 */
package com.bradetro.android.module.featuretoggle.data.source;

import com.bradetro.android.module.featuretoggle.data.model.FeatureToggles;
import com.bradetro.android.module.featuretoggle.service.FeatureToggleService;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fetches the feature toggles from a remote endpoint.
 */
public class FeatureToggleRemoteDataSource {

    public static volatile FeatureToggleRemoteDataSource INSTANCE;

    public FeatureToggleService mService;
    public String mEndPoint;


    public FeatureToggleRemoteDataSource(String endPoint, FeatureToggleService service) {
        mEndPoint = endPoint;
        mService = service;

    }

    public static FeatureToggleRemoteDataSource getInstance(String endPoint, FeatureToggleService service) {
        if (INSTANCE == null) {
            INSTANCE = new FeatureToggleRemoteDataSource(endPoint, service);
        } else if (!INSTANCE.mEndPoint.equals(endPoint)) {
            INSTANCE.setEndPoint(endPoint);
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private void setEndPoint(String endPoint) {
        mEndPoint = endPoint;
    }

    /**
     * Fetches the toggles from the endpoint; does nothing if no endpoint is set.
     */
    public void getToggles(Callback<FeatureToggles> callBack) {
        // When the endpoint is null or empty, the callback is never invoked at all.
        if (mEndPoint != null && !mEndPoint.isEmpty()) {
            Call<FeatureToggles> call = mService.fetchToggles(mEndPoint);
            // The request runs asynchronously, and Retrofit delivers either the result or the
            // failure to callBack.
            call.enqueue(callBack);
        }
    }

}
