/*
 * Reads and writes the order collection through VolumesDBHelper and reports to a FetchListener. It
 * calls onError with UNKNOWN_ERROR when no helper exists, onDataFetched when the stored list
 * passes the emptiness check, and onEmptyData otherwise. saveOrders writes only when a helper is
 * present. refreshData ignores its flag. reloadVgData acts on the "store_cache" preferences and
 * the helper's tables.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.OrdersDataSource;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;

import java.util.List;

public class OrdersLocalDataSource implements OrdersDataSource {

    public static OrdersLocalDataSource INSTANCE;

    public VolumesDBHelper mDbHelper;

    public SharedPreferences cachePreferences;

    public OrdersLocalDataSource(Context context) {
        if (context == null) throw new NullPointerException();
        mDbHelper = VolumesDBHelper.getHelper(context);
        cachePreferences = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void fetchOrders(FetchListener fetchListener) {
        if (mDbHelper == null) { // in case we could not assign a database
            fetchListener.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        List<Order> orders = mDbHelper.getOrderCollection();
        // Only a list that passes the emptiness check reaches onDataFetched; anything else is
        // reported as empty data.
        if (!SafeParcelWriter.isEmpty(orders)) {
            fetchListener.onDataFetched(orders);
        } else {
            fetchListener.onEmptyData();
        }
    }

    @Override
    public void saveOrders(List<Order> orders) {
        // Unlike the other save methods, a null orders list is not filtered here and goes to the
        // helper as given.
        if (mDbHelper != null) {
            mDbHelper.saveOrders(orders);
        }
    }

    @Override
    public void refreshData(boolean clearCache) {
    }

    @Override
    public void reloadVgData() {
        SafeParcelWriter.deleteAll(cachePreferences);
        mDbHelper.clearTables();
    }
}
