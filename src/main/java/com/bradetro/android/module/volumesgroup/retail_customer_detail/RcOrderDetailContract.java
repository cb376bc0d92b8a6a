/*
 * Declares the order detail screen: the view shows an order with a flag telling whether delivery
 * details exist, and it opens a tracking link that the presenter builds from a track id.
 */
package com.bradetro.android.module.volumesgroup.retail_customer_detail;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.RcOrder;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RcOrderDetailContract {

    interface View extends BaseView<Presenter> {
        void showOrderDetail(RcOrder order, boolean hasDetail);

        void showTrackLink(String trackingLink);
    }

    interface Presenter extends BasePresenter {
        void onTrackIdClicked(String trackId);
    }
}
