/*
 * Fetches one OrderDetail and reports data, an empty result or an ErrorType through the nested
 * FetchListener.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.model.OrderDetail;

public interface OrderDetailDataSource {
    interface FetchListener {
        void onDataFetched(OrderDetail data);
        void onEmptyData();
        void onError(ErrorType errorType);
    }
    void fetchOrder(FetchListener listener);
}
