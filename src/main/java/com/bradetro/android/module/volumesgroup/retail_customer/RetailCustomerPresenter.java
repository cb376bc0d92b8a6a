/*
 * Fetches the retail customer list and acts as its own data-source callback, so the repository
 * reports results straight back to this presenter. syncRetailCustomerList shows the loading view
 * and hides the empty state before requesting. onItemLoaded, onEmptyData and onError then settle
 * the view. Item taps go through openRetailCustomerDetails to the injected listener.
 */
package com.bradetro.android.module.volumesgroup.retail_customer;

import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.RetailCustomerDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implementation of contract presenter
 */
public class RetailCustomerPresenter implements RetailCustomerContract.Presenter, VolumesCallback<RetailCustomer[]> {

    public final RetailCustomerDataSource mRepository;
    public final RetailCustomerContract.View mView;
    public final RetailCustomerContract.RetailCustomerItemListener mItemListener;

    /**
     * All three collaborators are required; a null one throws NullPointerException here rather
     * than failing on first use.
     */
    public RetailCustomerPresenter(RetailCustomerDataSource repository, RetailCustomerContract.View view,
                                   RetailCustomerContract.RetailCustomerItemListener itemListener) {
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

        if (itemListener != null) {
            mItemListener = itemListener;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onEmptyData() {
        // The refresh indicator is hidden here; the shared empty-state handling in BaseViewUtils
        // follows.
        mView.hideRefreshIndicator();

        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType type) {
        mView.hideRefreshIndicator();
        BaseViewUtils.handleRequestError(mView, type, true);
    }

    @Override
    public void openRetailCustomerDetails(RetailCustomer retailCustomer) {
        if (retailCustomer != null) {
            mItemListener.onRetailCustomerItemClick(retailCustomer);
        }
    }

    @Override
    public void syncRetailCustomerList(boolean b) {
        mView.toggleLoadingView(true);
        mView.showNoDataFound(false);
        mRepository.getRetailCustomerList(this);
    }

    @Override
    public void onItemLoaded(RetailCustomer[] customers) {
        // Stale results are dropped once the view is inactive; onEmptyData and onError make no
        // such check.
        if (!mView.isActive()) {
            return;
        }

        mView.toggleLoadingView(false);
        mView.hideRefreshIndicator();
        // The array is copied into a new ArrayList because the view takes an ArrayList and
        // Arrays.asList returns a fixed-size list.
        mView.showRetailCustomers(new ArrayList<>(Arrays.asList(customers)));
        mView.showRetailCustomerHeader(true);
    }
}
