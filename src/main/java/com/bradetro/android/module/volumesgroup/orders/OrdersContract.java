/*
 * Declares the orders list and order detail screens with their presenters, plus a click listener
 * for list rows. The list presenter loads orders, reacts to settings results and asks its view to
 * open settings or a detail. The detail presenter loads one order and turns a tracking number into
 * a link.
 */
package com.bradetro.android.module.volumesgroup.orders;

import android.content.Context;
import android.content.Intent;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.model.OrderDetail;

import java.util.List;

public interface OrdersContract {

    interface View extends BaseView<Presenter> {

        void showOrders(List<Order> orders);

        void showOrderDetail(String orderId);

        void setupMenu(boolean isBradetroOrdersEnabled);

        void showSettings();

        void setActivitySubtitle(String activitySubtitle);
    }

    interface Presenter extends BasePresenter {

        /**
         * The flag is passed to the data source's refreshData before the fetch.
         */
        void loadOrders(boolean forced);

        void onSettingsReceive(Context context, Intent intent);

        void launchSettings();

        void launchOrderDetail(String orderId);
    }

    interface ViewDetail extends BaseView<PresenterDetail> {

        void showOrderDetail(OrderDetail orderDetail, boolean shipToAddressAvailable);

        void showTrackLink(String trackLink);
    }

    /**
     * The detail presenter extends VolumesContract.BasePresenter, not the BasePresenter that the
     * other presenters here extend.
     */
    interface PresenterDetail extends VolumesContract.BasePresenter {

        void loadOrder();

        void onTrackIdClicked(String trackingNumber);
    }

    interface OrderListListener {

        void onOrderClicked(String orderId);
    }
}
