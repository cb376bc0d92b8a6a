/*
 * Fetches one order's detail over Retrofit and reports it to a FetchListener, with the class
 * acting as its own Retrofit callback. fetchOrder builds a VolumesService for mUrl, stores the
 * listener in mCallback and enqueues the call. onResponse and onFailure then report through that
 * stored listener.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import android.content.Context;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.OrderDetailDataSource;
import com.bradetro.android.module.volumesgroup.model.OrderDetail;
import com.bradetro.android.module.volumesgroup.network.VolumesService;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailRemoteDataSource implements OrderDetailDataSource, Callback<OrderDetail> {

    public final Context mContext;
    public FetchListener mCallback;
    public String mUrl;

    public OrderDetailRemoteDataSource(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void fetchOrder(FetchListener callback) {

        // The same URL is used both to create the service and as the request target.
        VolumesService volumesService = VolumesServices.createVolumesService(mContext, mUrl);

        Call<OrderDetail> call = null;

        if (volumesService != null) {
            call = volumesService.getOrderDetail(mUrl);
        }

        // When no service or call is produced, nothing is enqueued and the listener is never
        // called.
        if (call != null) {
            // The listener has to be stored before enqueue because the callbacks read mCallback; a
            // later fetchOrder replaces it.
            this.mCallback = callback;
            call.enqueue(this);
        }
    }

    // OrderDetail Callback
    @Override
    public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
        if (response.isSuccessful()) {
            OrderDetail detail = response.body();
            // A detail whose item list is null or has zero entries counts as empty, so zero items
            // leads to onEmptyData.
            if (detail.item != null && detail.item.size() > 0) {
                mCallback.onDataFetched(detail);
            } else {
                mCallback.onEmptyData();
            }
        } else {
            mCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onFailure(Call<OrderDetail> call, Throwable t) {
        // Every failure is logged and reported as NETWORK_ERROR, whereas an unsuccessful HTTP
        // reply gives UNKNOWN_ERROR.
        FileManager.logFailure(t);
        mCallback.onError(ErrorType.NETWORK_ERROR);
    }
}
