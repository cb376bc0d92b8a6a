/*
 * Loads ADR data from a URL through AdrService and wraps each call in a VolumesCallbackAdapter,
 * which maps the HTTP result onto the caller's VolumesCallback. getInstance creates one shared
 * instance, and later calls only update its URL. The same URL serves the plain list directly and
 * the distributor list after its distributor placeholder is filled in.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.Adr;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.source.AdrDataSource;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

/** Remote data source of ADR details */
public class AdrRemoteDataSource implements AdrDataSource {
    public AdrService mService;
    public String mUrl;

    public volatile static AdrRemoteDataSource INSTANCE;

    public AdrRemoteDataSource(String url, AdrService service) {
        this.mUrl = url;
        this.mService = service;
    }

    /**
     * The first call builds the instance from both arguments; later calls keep the existing
     * service and only overwrite mUrl when the new url differs, so every holder of INSTANCE sees
     * the new URL.
     */
    public static AdrRemoteDataSource getInstance(String url, AdrService service) {
        if (INSTANCE == null) {
            INSTANCE = new AdrRemoteDataSource(url, service);

        } else {
            if (!INSTANCE.mUrl.equals(url)) {
                INSTANCE.mUrl = url;
            }
        }
        return INSTANCE;
    }

    public String DISTRIBUTOR_ID_PARAM = "$DISTRIBUTOR_ID$";

    @Override
    public void getAdrList(VolumesCallback<Adr> callback) {
        // Only null is rejected here; an empty URL is still handed to Retrofit.
        if (mUrl != null) {
            mService.getAdr(mUrl).enqueue(new VolumesCallbackAdapter(callback));
        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void refreshAdr() {
        // nothing to implement
    }

    @Override
    public void getAdrContractItem(VolumesCallback<AdrContractModel> callback, String code) {
        //nothing to implement
    }

    @Override
    public void getDistAdrList(String uid, VolumesCallback<Adr> callback) {

        if (mUrl != null) {
            // Example: a URL ending "/$DISTRIBUTOR_ID$/adr" with uid "42" requests one ending
            // "/42/adr"; a URL without the token is requested unchanged.
            String url = mUrl.replace(DISTRIBUTOR_ID_PARAM, uid);
            mService.getAdr(url).enqueue(new VolumesCallbackAdapter(callback));

        } else {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
