/*
 * Loads one retail customer order by id when started, then tells the view whether any address,
 * phone or email details are present. The presenter is its own repository callback, and empty or
 * error results leave the view unchanged. A tracking link is built by appending the clicked track
 * id to the base URL given at construction.
 */
package com.bradetro.android.module.volumesgroup.retail_customer_detail;

import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.RetailCustomerDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;

/**
 * Implementation of contract presenter
 */
public class RcOrderDetailPresenter implements RcOrderDetailContract.Presenter, VolumesCallback<RcOrder> {

    public final RetailCustomerDataSource mRepository;
    public final RcOrderDetailContract.View mView;
    public String mOrderId;
    public String mOrderTrackingUrl;


    /**
     * The repository and the view must be non-null; orderId and orderTrackingUrl are stored as
     * given.
     */
    public RcOrderDetailPresenter(String orderId, RetailCustomerDataSource repository,
                                  RcOrderDetailContract.View view, String orderTrackingUrl) {
        if (repository != null) {
            mRepository = repository;
        } else {
            throw new NullPointerException();
        }

        if (view != null) {
            mView = view;
        } else {
            throw new NullPointerException();
        }

        mOrderId = orderId;
        mOrderTrackingUrl = orderTrackingUrl;
    }

    @Override
    public void onTrackIdClicked(String trackId) {
        // The two strings are joined with no separator, so the stored base must already end where
        // the id should begin; base "T" and id "123" give "T123".
        mView.showTrackLink(mOrderTrackingUrl + trackId);
    }

    @Override
    public void start() {
        mRepository.getRetailCustomerOrder(this, mOrderId);
    }

    @Override
    public void onEmptyData() {
        // Empty. No need to handle here
    }

    @Override
    public void onItemLoaded(RcOrder order) {
        // Becomes true if any address line is non-null and non-empty; a null or empty list leaves
        // it false.
        boolean hasDetail = false;

        if (order.addressLines != null && !order.addressLines.isEmpty()) {
            for (String s : order.addressLines) {
                if (s != null && !s.isEmpty()) {
                    hasDetail = true;
                }
            }
        }

        // The final flag is true when there is an address line, a shipping phone or an email. With
        // no address lines, phone "" and email "x", the flag is true. shipToPhone and email are
        // read without a null check, so both must be non-null.
        if (!hasDetail && order.shipToPhone.isEmpty() && order.email.isEmpty()) {
            hasDetail = false;
        } else {
            hasDetail = true;
        }

        mView.showOrderDetail(order, hasDetail);
    }

    @Override
    public void onError(ErrorType type) {
        // Empty. No need to handle here
    }
}
