/*
 * Fetches the user's order list over Retrofit and passes it to a FetchListener, with the class
 * acting as its own Retrofit callback. fetchOrders fills the $USER_ID$ placeholder in a copy of
 * mUrl from the stored credentials and creates a VolumesService for that URL. It then stores the
 * listener and enqueues the call, and onResponse and onFailure report through the stored listener.
 * reloadVgData, refreshData and saveOrders do nothing.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import android.content.Context;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.OrdersDataSource;
import com.bradetro.android.module.volumesgroup.login.model.BusinessEntity;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.network.VolumesService;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;

import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersRemoteDataSource implements OrdersDataSource, Callback<Order.OrdersResult> {

    public final Context mContext;
    public FetchListener mCallback;
    public String mUrl;

    public OrdersRemoteDataSource(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void reloadVgData() {
    }

    @Override
    public void refreshData(boolean periodChanged) {
    }

    @Override
    public void fetchOrders(FetchListener callback) {

        Context context = mContext;
        String url = mUrl;

        // Without a business entity, the placeholder stays in the URL and the request is sent with
        // it unreplaced.
        BusinessEntity businessEntity = PersistentSharedPreferences.readCredentials(context).businessEntity;
        if (businessEntity != null) {
            // The account id from AccountUtils fills the placeholder; for example, a template
            // ending in /orders/$USER_ID$ with account 42 becomes /orders/42.
            String userId = AccountUtils.getBusinessBuilderAccount(businessEntity.id, context);
            // Only the local copy changes, so mUrl keeps its placeholder for the next call.
            url = url.replace("$USER_ID$", userId);
        }

        VolumesService volumesService = VolumesServices.createVolumesService(mContext, url);

        Call<Order.OrdersResult> call = null;

        if (volumesService != null) {
            call = volumesService.getOrders(url);
        }

        // With no service or no call, nothing is enqueued and the listener is not notified.
        if (call != null) {
            // The stored listener is replaced on each fetch and is read later by onResponse and
            // onFailure.
            this.mCallback = callback;
            call.enqueue(this);
        }
    }

    @Override
    public void saveOrders(List<Order> orders) {
    }

    // Orders Callback
    @Override
    public void onResponse(Call<Order.OrdersResult> call, Response<Order.OrdersResult> response) {
        if (response.isSuccessful()) {
            Collection<Order> orders = response.body().getOrder();
            // Only a null collection counts as empty data; an empty but non-null list is passed to
            // onDataFetched as is.
            if (orders == null) {
                mCallback.onEmptyData();
            } else {
                mCallback.onDataFetched((List<Order>) orders);
            }
        } else {
            // Any unsuccessful HTTP status, including 401, is reported as UNKNOWN_ERROR.
            mCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onFailure(Call<Order.OrdersResult> call, Throwable t) {
        // Failures are logged and then reported as NETWORK_ERROR, whereas unsuccessful replies
        // give UNKNOWN_ERROR.
        FileManager.logFailure(t);
        mCallback.onError(ErrorType.NETWORK_ERROR);
    }
}
