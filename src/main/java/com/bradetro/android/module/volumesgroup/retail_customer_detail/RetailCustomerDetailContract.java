/*
 * Declares the retail customer detail screen, which shows a customer with its orders and ADR
 * contracts; the presenter forwards order and ADR taps to a RetailCustomerDetailListener.
 */
package com.bradetro.android.module.volumesgroup.retail_customer_detail;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RetailCustomerDetailContract {

    interface View extends BaseView<Presenter> {

        void showRetailCustomerDetails(RetailCustomer retailCustomer);

        void showRetailCustomerOrder(ArrayList<RcOrder> result);

        void showRetailCustomerAdr(ArrayList<AdrContractModel> result);
    }

    interface Presenter extends BasePresenter {

        void openAdrDetails(AdrContractModel adr);

        void openOrderDetails(RcOrder order);
    }

    /**
     * Implemented outside the presenter. RetailCustomerDetailPresenter calls only the two
     * item-click methods, and always with a non-null item.
     */
    interface RetailCustomerDetailListener {
        void onOrderItemClick(RcOrder order);

        void onAdrItemClick(AdrContractModel adr);

        void onActionClick(String action, String value);
    }
}
