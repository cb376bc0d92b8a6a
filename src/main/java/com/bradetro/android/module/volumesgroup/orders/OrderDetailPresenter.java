/*
 * Loads one order for the detail screen and builds tracking links. loadOrder shows the loading
 * view, hides the empty state and fetches. The listener then shows the order or the empty state,
 * or passes the error on. A tracking link is the stored base URL with the tracking number
 * appended.
 */
package com.bradetro.android.module.volumesgroup.orders;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.OrderDetailDataSource;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.OrderDetail;

public class OrderDetailPresenter implements OrdersContract.PresenterDetail {

    public final OrdersContract.ViewDetail mView;
    public final OrderDetailDataSource mRepository;
    public String mOrderTrackingUrl;

    public OrderDetailPresenter(
            OrderDetailDataSource repository,
            OrdersContract.ViewDetail orderDetailView,
            String orderTrackingUrl) {
        this.mRepository = repository;
        this.mView = orderDetailView;
        this.mOrderTrackingUrl = orderTrackingUrl;

        mView.setPresenter(this);
    }

    @Override
    public void loadOrder() {
        mView.toggleLoadingView(true);
        mView.showNoDataFound(false);

        mRepository.fetchOrder(new OrderDetailDataSource.FetchListener() {
            @Override
            public void onDataFetched(OrderDetail order) {
                // Results that arrive after the view is no longer active are dropped.
                if (!mView.isActive()) {
                    return;
                }

                // A ship-to address counts as available if any one of its five parts is non-empty,
                // e.g. an order with only a zip code still yields true.
                boolean shipToAddressAvailable = !order.address1.isEmpty() ||
                        !order.address2.isEmpty() ||
                        !order.city.isEmpty() ||
                        !order.state.isEmpty() ||
                        !order.zip.isEmpty();

                mView.showOrderDetail(order, shipToAddressAvailable);
                mView.toggleLoadingView(false);
            }

            @Override
            public void onEmptyData() {
                if (!mView.isActive()) {
                    return;
                }

                mView.toggleLoadingView(false);
                mView.showNoDataFound(true);
            }

            @Override
            public void onError(ErrorType errorType) {
                BaseViewUtils.handleRequestError(mView, errorType, false);
            }
        });
    }

    @Override
    public void onTrackIdClicked(String trackingNumber) {
        // This is plain concatenation: base "track?id=" and number "123" give "track?id=123", so
        // the base must end exactly where the number belongs.
        String trackLink = mOrderTrackingUrl + trackingNumber;

        mView.showTrackLink(trackLink);
    }
}
