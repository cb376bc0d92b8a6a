/*
 * Loads the return list over HTTP through an AdrService proxy that Retrofit builds in the
 * constructor. The list URL starts unset and is supplied by setReturnListUrl, which must run
 * before getReturnList because the field is passed to the call as it stands. getReturnList
 * enqueues the request and delivers one outcome: a non-empty array, empty data, or an ErrorType
 * derived from the status code or the failure type.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.ReturnResponse;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ReturnDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnRemoteDataSource implements ReturnDataSource {

    public static ReturnRemoteDataSource INSTANCE = null;

    public AdrService mService;
    public String returnListUrl;

    public ReturnRemoteDataSource(Retrofit retrofit) {
        // Retrofit.create derives the AdrService implementation from its annotations, using the
        // passed Retrofit's client and converters.
        mService = retrofit.create(AdrService.class);
    }

    public void setReturnListUrl(String url) {
        returnListUrl = url;
    }

    @Override
    public void getReturnList(@NonNull final VolumesCallback<ReturnResponse[]> callback) {
        Call<ReturnResponse[]> adrReturnCall = mService.getAdrReturn(returnListUrl);
        adrReturnCall.enqueue(new Callback<ReturnResponse[]>() {
            @Override
            public void onResponse(Call<ReturnResponse[]> call, Response<ReturnResponse[]> response) {
                // A 2xx status with a null body or a zero-length array goes to onEmptyData, not to
                // an error.
                if (response.isSuccessful()) {
                    ReturnResponse data[] = response.body();

                    if (data != null && data.length > 0) {
                        callback.onItemLoaded(data);
                    } else {
                        callback.onEmptyData();
                    }
                } else {
                    // Example: 401 gives UNAUTHORIZED, and 403 or 503 gives NETWORK_ERROR; an
                    // IOException in onFailure gives NO_INTERNET, and any other throwable gives
                    // UNKNOWN_ERROR.
                    if (response.code() == 401){
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReturnResponse[]> call, Throwable t) {
                if (t instanceof IOException){
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void getReturnItem(@NonNull VolumesCallback<Return> callback, @NonNull String adrId) {
    }
}
