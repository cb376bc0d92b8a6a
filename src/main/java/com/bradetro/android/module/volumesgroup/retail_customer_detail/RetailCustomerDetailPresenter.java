/*
 * Loads a retail customer by id and shows it. Then, depending on the customer's flags, it issues
 * separate requests for the orders and the ADR contracts. The two completion flags are shared by
 * the nested callbacks, so the loading view is switched off only once both outstanding requests
 * have finished, whether they succeeded, came back empty or failed. The presenter is itself the
 * callback for the customer request, and item taps are forwarded to the injected listener.
 */
package com.bradetro.android.module.volumesgroup.retail_customer_detail;

import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.RcAdr;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.RetailCustomerDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Implementation of contract presenter
 */
public class RetailCustomerDetailPresenter implements RetailCustomerDetailContract.Presenter,
        VolumesCallback<RetailCustomer> {

    public final RetailCustomerDataSource mRepository;
    public final RetailCustomerDetailContract.View mView;
    public RetailCustomerDetailContract.RetailCustomerDetailListener mListener;
    /**
     * Both flags start true, meaning nothing is pending, so a request that is never issued cannot
     * hold the loading view open.
     */
    public boolean ordersRequestComplete = true;
    public boolean adrRequestComplete = true;
    public String mCustomerId;

    /**
     * All four arguments are required; any null throws NullPointerException at construction.
     */
    public RetailCustomerDetailPresenter(String customerId, RetailCustomerDataSource repository,
                                         RetailCustomerDetailContract.View view,
                                         RetailCustomerDetailContract.RetailCustomerDetailListener listener) {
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

        if (listener != null) {
            mListener = listener;
        } else {
            throw new NullPointerException();
        }

        if (customerId != null) {
            mCustomerId = customerId;
        } else {
            throw new NullPointerException();
        }

    }

    @Override
    public void onEmptyData() {
        // Reached when the customer request returns nothing; only the loading view is cleared.
        mView.toggleLoadingView(false);
    }

    @Override
    public void onError(ErrorType type) {

        // The customer, orders and ADR requests all report errors through this same handler with
        // the flag false.
        BaseViewUtils.handleRequestError(mView, type, false);
    }

    @Override
    public void openAdrDetails(AdrContractModel adr) {
        if (adr != null) {
            mListener.onAdrItemClick(adr);
        }
    }

    @Override
    public void openOrderDetails(RcOrder order) {
        if (order != null) {
            mListener.onOrderItemClick(order);
        }
    }

    @Override
    public void start() {
        mRepository.getRetailCustomerItem(this, mCustomerId);
    }

    @Override
    public void onItemLoaded(RetailCustomer retailCustomer) {
        // The customer's hasADP field decides whether the ADR request is made, and hasOrders
        // decides whether the orders request is made.
        boolean hasADR = retailCustomer.hasADP;
        boolean hasOrders = retailCustomer.hasOrders;

        // Loading stays visible only when at least one follow-up request will be issued; with
        // hasOrders true and hasADP false, it stays on until the orders callback returns.
        if (!hasOrders && !hasADR) {
            mView.toggleLoadingView(false);
        } else {
            mView.toggleLoadingView(true);
        }

        mView.showRetailCustomerDetails(retailCustomer);

        if (hasOrders) {
            // Set to pending before the request, so that if the ADR request finishes first, the
            // loading view stays on until this one completes.
            ordersRequestComplete = false;

            mRepository.getRetailCustomerOrders(new VolumesCallback<RcOrder[]>() {
                @Override
                public void onEmptyData() {
                    ordersRequestComplete = true;
                    if (ordersRequestComplete && adrRequestComplete) {
                        mView.toggleLoadingView(false);
                    }
                }

                @Override
                public void onError(ErrorType type) {
                    // Completion is recorded before the error is reported, so a failure still lets
                    // the loading view close once the other request is done.
                    ordersRequestComplete = true;
                    if (ordersRequestComplete && adrRequestComplete) {
                        mView.toggleLoadingView(false);
                    }
                    BaseViewUtils.handleRequestError(mView, type, false);
                }

                @Override
                public void onItemLoaded(RcOrder[] orders) {
                    ordersRequestComplete = true;
                    // The array is copied into an ArrayList so that it can be sorted in place;
                    // DESCENDING_COMPARATOR sets the order the view shows.
                    ArrayList<RcOrder> result = new ArrayList<>(Arrays.asList(orders));

                    Collections.sort(result, RcOrder.DESCENDING_COMPARATOR);
                    mView.showRetailCustomerOrder(result);
                    // Loading is hidden after the orders reach the view, and only if the ADR
                    // request is not still pending.
                    if (ordersRequestComplete && adrRequestComplete) {
                        mView.toggleLoadingView(false);
                    }
                }
            }, mCustomerId);
        }

        if (hasADR) {
            adrRequestComplete = false;

            mRepository.getRetailCustomerAdr(new VolumesCallback<RcAdr>() {
                @Override
                public void onEmptyData() {
                    adrRequestComplete = true;
                    if (ordersRequestComplete && adrRequestComplete) {
                        mView.toggleLoadingView(false);
                    }
                }

                @Override
                public void onError(ErrorType type) {
                    adrRequestComplete = true;
                    if (ordersRequestComplete && adrRequestComplete) {
                        mView.toggleLoadingView(false);
                    }
                    BaseViewUtils.handleRequestError(mView, type, false);
                }

                @Override
                public void onItemLoaded(RcAdr adr) {
                    adrRequestComplete = true;
                    // adr.data is copied before sorting, so the RcAdr object's own list keeps its
                    // order.
                    ArrayList<AdrContractModel> result = new ArrayList<>(adr.data);

                    Collections.sort(result, AdrContractModel.DESCENDING_COMPARATOR);
                    mView.showRetailCustomerAdr(result);

                    if (ordersRequestComplete && adrRequestComplete) {
                        mView.toggleLoadingView(false);
                    }
                }
            }, mCustomerId);
        }
    }
}
