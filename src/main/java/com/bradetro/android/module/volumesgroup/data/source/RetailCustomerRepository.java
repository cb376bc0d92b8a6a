/*
 * Routes retail customer requests between two sources without caching or fallback. The address,
 * the customer list and the order list come from the remote source, while a single customer and a
 * single order come from the local source. Callbacks pass through unchanged, so the caller
 * receives whatever the chosen source reports. A shared instance is made lazily by getInstance and
 * kept in INSTANCE.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.RcAdr;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;

public class RetailCustomerRepository implements RetailCustomerDataSource {

    public static RetailCustomerRepository INSTANCE = null;

    public final RetailCustomerDataSource mRemoteDataSource;
    public final RetailCustomerDataSource mLocalDataSource;

    /**
     * Both sources are required; a null one throws NullPointerException.
     */
    public RetailCustomerRepository(RetailCustomerDataSource retailCustomerRemoteDataSource,
                                    RetailCustomerDataSource retailCustomerLocalDataSource) {
        if (retailCustomerRemoteDataSource == null) {
            throw new NullPointerException();
        }
        mRemoteDataSource = retailCustomerRemoteDataSource;
        if (retailCustomerLocalDataSource == null) {
            throw new NullPointerException();
        }
        mLocalDataSource = retailCustomerLocalDataSource;
    }

    /**
     * Builds the instance on the first call only. Later calls return that same object and ignore
     * the sources they pass, so the first caller's sources stay in use.
     */
    public static RetailCustomerRepository getInstance(RetailCustomerDataSource retailCustomerRemoteDataSource,
                                                       RetailCustomerDataSource retailCustomerLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new RetailCustomerRepository(retailCustomerRemoteDataSource, retailCustomerLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getRetailCustomerAdr(VolumesCallback<RcAdr> callback, String vgId) {
        mRemoteDataSource.getRetailCustomerAdr(callback, vgId);
    }

    @Override
    public void getRetailCustomerItem(VolumesCallback<RetailCustomer> callback, String vgId) {
        mLocalDataSource.getRetailCustomerItem(callback, vgId);
    }

    @Override
    public void getRetailCustomerList(VolumesCallback<RetailCustomer[]> callback) {
        mRemoteDataSource.getRetailCustomerList(callback);
    }

    @Override
    public void getRetailCustomerOrder(VolumesCallback<RcOrder> callback, String gscOrderId) {
        mLocalDataSource.getRetailCustomerOrder(callback, gscOrderId);
    }

    @Override
    public void getRetailCustomerOrders(VolumesCallback<RcOrder[]> callback, String bradetroUid) {
        mRemoteDataSource.getRetailCustomerOrders(callback, bradetroUid);
    }
}
