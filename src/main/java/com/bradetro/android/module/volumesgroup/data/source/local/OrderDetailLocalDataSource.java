/*
 * Implements OrderDetailDataSource with a fetchOrder that returns without ever calling the
 * FetchListener.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import com.bradetro.android.module.volumesgroup.data.source.OrderDetailDataSource;

public class OrderDetailLocalDataSource implements OrderDetailDataSource {

    @Override
    public void fetchOrder(FetchListener fetchListener) {

    }
}
