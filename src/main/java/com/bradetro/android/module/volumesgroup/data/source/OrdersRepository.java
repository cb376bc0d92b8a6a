/*
 * Returns the order list from the local source unless a refresh is requested or the 24-hour
 * "orderslist" cache entry has expired; in those cases it asks the remote source. Remote data, or
 * an empty list when the remote side reports none, is saved locally and the cache key stamped
 * before the listener is told. A remote error is reported and then answered again from the local
 * source.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.model.Order;

import java.util.ArrayList;
import java.util.List;

public class OrdersRepository implements OrdersDataSource {

    public OrdersDataSource mRemoteDataSource;
    public OrdersDataSource mLocalDataSource;
    public Context mContext;
    public SharedPreferences cachePref;
    /**
     * Stays as set by refreshData, because fetchOrders never clears it. After refreshData(true),
     * every fetch stays remote until refreshData(false).
     */
    public boolean mRefresh;

    public OrdersRepository(Context context, OrdersDataSource localDataSource, OrdersDataSource remoteDataSource) {
        this.mContext = context;
        this.mLocalDataSource = localDataSource;
        this.mRemoteDataSource = remoteDataSource;
        cachePref = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void fetchOrders(final FetchListener callback) {
        // The cache age is only checked when no refresh was requested
        boolean resync = mRefresh || SafeParcelWriter.isCacheExpired(mContext, "orderslist", CachePreferences.CacheTime.HOUR, 24);
        if (resync) {
            mRemoteDataSource.fetchOrders(new FetchListener() {
                @Override
                public void onDataFetched(List<Order> data) {
                    // The key is stamped through the Context here, and again through cachePref
                    // inside saveOrders.
                    SafeParcelWriter.setCacheKey(mContext, "orderslist");
                    saveOrders(data);
                    callback.onDataFetched(data);
                }

                @Override
                public void onEmptyData() {
                    // Unlike the goals and GPS repositories, an empty remote answer is stored too,
                    // as an empty list with the key stamped.
                    List<Order> list = new ArrayList<>();
                    SafeParcelWriter.setCacheKey(mContext, "orderslist");
                    saveOrders(list);
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                    // The same listener can receive onError and then the locally stored orders.
                    mLocalDataSource.fetchOrders(callback);
                }
            });
        } else {
            mLocalDataSource.fetchOrders(callback);
        }
    }

    @Override
    public void refreshData(boolean refresh) {
        mRefresh = refresh;
    }

    @Override
    public void saveOrders(List<Order> orders) {
        mLocalDataSource.saveOrders(orders);
        SafeParcelWriter.setCacheKey(cachePref, "orderslist");
    }

    @Override
    public void reloadVgData() {
        mLocalDataSource.reloadVgData();
    }
}
