/*
 * Loads retail customer lists, a customer's orders and a customer's ADR record over HTTP through a
 * RetailCustomerService proxy built from the given Retrofit. The three endpoint URLs start unset
 * and are supplied afterwards by their setters; the order and ADR URLs are templates whose
 * "$CUST_ID$" token is filled with the customer id. The list, orders and ADR loads each enqueue an
 * asynchronous call and turn its result into one callback outcome: loaded data, empty data, or an
 * ErrorType.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.RcAdr;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.RetailCustomerDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailCustomerRemoteDataSource implements RetailCustomerDataSource {

    public static RetailCustomerRemoteDataSource INSTANCE = null;

    public RetailCustomerService mService;

    public String mRetailCustomerUrl;
    public String mOrderDetailsUrl;
    public String mAdrDetailsUrl;

    /**
     * Retrofit.create builds an implementation of RetailCustomerService from its annotations,
     * using the passed Retrofit's client and converters.
     */
    public RetailCustomerRemoteDataSource(Retrofit retrofit) {
        mService = retrofit.create(RetailCustomerService.class);
    }

    /**
     * Only the first call's Retrofit is used; later calls return the stored instance and ignore
     * their argument.
     */
    public static RetailCustomerRemoteDataSource getInstance(Retrofit retrofit) {
        if (INSTANCE == null) {
            INSTANCE = new RetailCustomerRemoteDataSource(retrofit);
        }
        return INSTANCE;
    }

    public void setRetailCustomerUrl(String retailCustomerUrl) {
        mRetailCustomerUrl = retailCustomerUrl;
    }

    public void setOrderDetailsUrl(String orderDetailsUrl) {
        mOrderDetailsUrl = orderDetailsUrl;
    }

    public void setAdrDetailsUrl(String adrDetailsUrl) {
        mAdrDetailsUrl = adrDetailsUrl;
    }

    /**
     * Passes mRetailCustomerUrl as it stands, so setRetailCustomerUrl must run before this method
     * to give the request a target.
     */
    @Override
    public void getRetailCustomerList(@NonNull final VolumesCallback<RetailCustomer[]> callback) {
        Call<RetailCustomer[]> retailCustomerCall = mService.getRetailCustomer(mRetailCustomerUrl);
        retailCustomerCall.enqueue(new Callback<RetailCustomer[]>() {
            @Override
            public void onResponse(Call<RetailCustomer[]> call, Response<RetailCustomer[]> response) {
                // isSuccessful covers status codes 200 through 299; a null body or a zero-length
                // array is reported as empty data rather than as an error.
                if (response.isSuccessful()) {
                    RetailCustomer data[] = response.body();

                    if (data != null && data.length > 0) {
                        callback.onItemLoaded(data);
                    } else {
                        callback.onEmptyData();
                    }
                } else {
                    // Example: a 401 maps to UNAUTHORIZED, while a 404 or 500 maps to
                    // NETWORK_ERROR.
                    if (response.code() == 401){
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }

            }

            @Override
            public void onFailure(Call<RetailCustomer[]> call, Throwable t) {
                // Retrofit reports transport failures, such as a lost connection or a timeout, as
                // IOException, which is mapped to NO_INTERNET; any other throwable becomes
                // UNKNOWN_ERROR.
                if (t instanceof IOException){
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void getRetailCustomerItem(@NonNull VolumesCallback<RetailCustomer> callback, @NonNull String customerId) {
    }

    @Override
    public void getRetailCustomerOrders(@NonNull final VolumesCallback<RcOrder[]> callback, @NonNull String customerId) {
        // Requires setOrderDetailsUrl to have run, since replace is called directly on the field.
        // Example: "/orders/$CUST_ID$" with customer "7" becomes "/orders/7".
        String url = mOrderDetailsUrl.replace("$CUST_ID$", customerId);
        Call<RcOrder[]> retailCustomerOrderCall = mService.getRetailCustomerOrders(url);
        retailCustomerOrderCall.enqueue(new Callback<RcOrder[]>() {
            @Override
            public void onResponse(Call<RcOrder[]> call, Response<RcOrder[]> response) {
                // Same mapping as the list load: a non-empty array goes to onItemLoaded, a null or
                // empty body to onEmptyData, 401 to UNAUTHORIZED, and other non-2xx codes to
                // NETWORK_ERROR.
                if (response.isSuccessful()) {
                    RcOrder data[] = response.body();
                    if (data != null &&  data.length > 0) {
                        callback.onItemLoaded(data);
                    } else {
                        callback.onEmptyData();
                    }
                } else {
                    if (response.code() == 401){
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<RcOrder[]> call, Throwable t) {
                if (t instanceof IOException){
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void getRetailCustomerOrder(@NonNull VolumesCallback<RcOrder> callback, @NonNull String userId) {

    }

    @Override
    public void getRetailCustomerAdr(@NonNull final VolumesCallback<RcAdr> callback,@NonNull String customerId) {
        // Requires setAdrDetailsUrl to have run first, as the template is dereferenced here; every
        // "$CUST_ID$" occurrence takes the customer id.
        String url = mAdrDetailsUrl.replace("$CUST_ID$", customerId);
        Call<RcAdr> retailCustomerAdrsCall = mService.getRetailCustomerAdrs(url);
        retailCustomerAdrsCall.enqueue(new Callback<RcAdr>() {
            @Override
            public void onResponse(Call<RcAdr> call, Response<RcAdr> response) {
                if (response.isSuccessful()) {
                    RcAdr retailCustomerAdr = response.body();
                    // Unlike the array loads, emptiness is judged on the body's data field through
                    // SafeParcelWriter.isEmpty, so a non-null body can still end in onEmptyData.
                    if (retailCustomerAdr != null && !SafeParcelWriter.isEmpty(retailCustomerAdr.data)) {
                        callback.onItemLoaded(retailCustomerAdr);
                    } else {
                        callback.onEmptyData();
                    }
                } else {
                    if (response.code() == 401){
                        callback.onError(ErrorType.UNAUTHORIZED);
                    } else {
                        callback.onError(ErrorType.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onFailure(Call<RcAdr> call, Throwable t) {
                if (t instanceof IOException){
                    callback.onError(ErrorType.NO_INTERNET);
                } else {
                    callback.onError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }


}
