/*
 * Sends order detail fetches to the second constructor argument, the remote source. No null check
 * is made on either argument.
 */
package com.bradetro.android.module.volumesgroup.data.source;

public class OrderDetailRepository implements OrderDetailDataSource {

    public OrderDetailDataSource mRemoteDataSource;

    public OrderDetailRepository(OrderDetailDataSource localDataSource, OrderDetailDataSource remoteDataSource) {
        this.mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void fetchOrder(FetchListener listener) {
        mRemoteDataSource.fetchOrder(listener);
    }
}
