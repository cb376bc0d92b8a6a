/*
 * Contract for loading retail customer data asynchronously: an address or a customer by vgId, the
 * customer list, one order by gscOrderId, or the orders for a bradetroUid, each reported through a
 * VolumesCallback.
 */
package com.bradetro.android.module.volumesgroup.data.source;

import com.bradetro.android.module.volumesgroup.data.RcAdr;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;

public interface RetailCustomerDataSource {

    void getRetailCustomerAdr(VolumesCallback<RcAdr> callback, String vgId);

    void getRetailCustomerItem(VolumesCallback<RetailCustomer> callback, String vgId);

    void getRetailCustomerList(VolumesCallback<RetailCustomer[]> callback);

    void getRetailCustomerOrder(VolumesCallback<RcOrder> callback, String gscOrderId);

    void getRetailCustomerOrders(VolumesCallback<RcOrder[]> callback, String bradetroUid);

}
