/*
 * Orders access: fetchOrders answers through the nested FetchListener with a list, an empty result
 * or an ErrorType; refreshData sets whether the next fetch should go remote.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.Order;

import java.util.List;

public interface OrdersDataSource {
    interface FetchListener {
        void onDataFetched(List<Order> data);
        void onEmptyData();
        void onError(ErrorType errorType);
    }
    void fetchOrders(FetchListener callback);
    void refreshData(boolean refresh);
    void saveOrders(List<Order> orders);
    void reloadVgData();
}
