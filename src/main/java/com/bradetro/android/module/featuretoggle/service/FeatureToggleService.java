/*
 * Retrofit GET for the toggles, where the endpoint passed at call time, via @Url, serves as the
 * request URL.
 */
package com.bradetro.android.module.featuretoggle.service;

import com.bradetro.android.module.featuretoggle.data.model.FeatureToggles;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FeatureToggleService {

    @GET
    Call<FeatureToggles> fetchToggles(
            @Url String endPoint
            );

}
