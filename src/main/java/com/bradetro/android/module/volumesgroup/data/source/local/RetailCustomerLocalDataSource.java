/*
 * Serves one retail customer and one order from fields filled by setRetailCustomer and setRcOrder.
 * getRetailCustomerItem and getRetailCustomerOrder ignore their oid or id, and report onEmptyData
 * while the matching field is null. The list, orders and ADR lookups do nothing and never call
 * back. The two fields are independent, so setting one leaves the other as it was.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import com.bradetro.android.module.volumesgroup.data.RcAdr;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.data.source.RetailCustomerDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

public class RetailCustomerLocalDataSource implements RetailCustomerDataSource {

    public RetailCustomer mRetailCustomer;

    public RcOrder mRcOrder;

    @Override
    public void getRetailCustomerItem(VolumesCallback<RetailCustomer> pVgCallback, String oid) {
        // Whatever customer was last set is returned for any oid, so an earlier entry also answers
        // requests for a different customer.
        if (null == mRetailCustomer) {
            pVgCallback.onEmptyData();
        } else {
            pVgCallback.onItemLoaded(mRetailCustomer);
        }
    }

    @Override
    public void getRetailCustomerList(VolumesCallback<RetailCustomer[]> pVgCallback) {

    }

    @Override
    public void getRetailCustomerOrders(VolumesCallback<RcOrder[]> pVgCallback, String id) {

    }

    @Override
    public void getRetailCustomerAdr(VolumesCallback<RcAdr> pVgCallback, String id) {

    }

    @Override
    public void getRetailCustomerOrder(VolumesCallback<RcOrder> pVgCallback, String id) {
        // Same rule as the customer: the last order set is returned regardless of id.
        if (null == mRcOrder) {
            pVgCallback.onEmptyData();
        } else {
            pVgCallback.onItemLoaded(mRcOrder);
        }
    }

    public void setRetailCustomer(RetailCustomer retailCustomer) {
        mRetailCustomer = retailCustomer;
    }

    public void setRcOrder(RcOrder rcOrder) {
        // Passing null clears the order, so getRetailCustomerOrder reports empty data again.
        mRcOrder = rcOrder;
    }
}
