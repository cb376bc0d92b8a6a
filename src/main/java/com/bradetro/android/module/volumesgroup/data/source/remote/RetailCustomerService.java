/*
 * Retrofit GET calls for the ADR record, the customer list and a customer's orders, each aimed at
 * a full URL passed through @Url; response bodies are turned into the declared types by the
 * Retrofit instance's converter.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.bradetro.android.module.volumesgroup.data.RcAdr;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RetailCustomerService {
    @GET
    Call<RcAdr> getRetailCustomerAdrs(@Url String adr_details_url);

    @GET
    Call<RetailCustomer[]> getRetailCustomer(@Url String customer_url);

    @GET
    Call<RcOrder[]> getRetailCustomerOrders(@Url String order_details_url);
}
