/*
 * Declares the retail customer list screen: the presenter syncs the list into the view and
 * forwards item taps to a RetailCustomerItemListener supplied from outside.
 */
package com.bradetro.android.module.volumesgroup.retail_customer;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RetailCustomerContract {

    interface View extends BaseView<Presenter> {
        void showRetailCustomers(ArrayList<RetailCustomer> retailCustomers);

        void hideRefreshIndicator();

        void showRetailCustomerHeader(boolean show);
    }

    interface Presenter extends BasePresenter {
        void openRetailCustomerDetails(RetailCustomer retailCustomer);

        void syncRetailCustomerList(boolean b);
    }

    /**
     * Kept apart from the presenter so that the host decides what a tap does;
     * RetailCustomerPresenter only forwards non-null customers to it.
     */
    interface RetailCustomerItemListener {
        void onRetailCustomerItemClick(RetailCustomer retailCustomer);
    }
}
