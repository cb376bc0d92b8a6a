/*
 * Drives the orders list screen. The presenter is its own fetch listener: loadOrders shows the
 * loading view and calls fetchOrders with this, and the result comes back through onDataFetched,
 * onEmptyData or onError. start only sets up the menu from a flag read from the private
 * "volumes_preferences" store. A settings result for the orders list page with a different account
 * reloads data and forces a fresh load.
 */
package com.bradetro.android.module.volumesgroup.orders;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.OrdersDataSource;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class OrdersPresenter
    implements OrdersContract.Presenter, OrdersDataSource.FetchListener {

    public final OrdersContract.View mView;
    public final OrdersDataSource mRepository;
    public final SharedPreferences volumesPreferences;

    public OrdersPresenter(Context context,
                           OrdersDataSource repository,
                           OrdersContract.View orderView) {

        mRepository = repository;
        mView = orderView;
        mView.setPresenter(this);

        volumesPreferences = context.getSharedPreferences(
            "volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void loadOrders(boolean forceRefresh) {
        // refreshData is called before fetchOrders, so the flag is already set when the fetch
        // starts.
        mRepository.refreshData(forceRefresh);

        mView.toggleLoadingView(true);

        mRepository.fetchOrders(this);
    }

    @Override
    public void launchSettings() {
        mView.showSettings();
    }

    @Override
    public void launchOrderDetail(String orderId) {
        mView.showOrderDetail(orderId);
    }

    @Override
    public void onSettingsReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        boolean hasDifferentAccount =
            extras.getBoolean("hasDifferentAccount");
        boolean isSettingListPage =
            "orderslist".equals
                (extras.getString("bundle.track.page"));

        // Both conditions must hold, so a different account on another page, or the orders list
        // page with the same account, changes nothing.
        if (isSettingListPage && hasDifferentAccount) {
            mRepository.reloadVgData();
            // The subtitle is cleared before reloading, and loadOrders(true) passes the force
            // flag.
            mView.setActivitySubtitle("");
            loadOrders(true);
        }
    }

    @Override
    public void onEmptyData() {
        // Callbacks that arrive after the view stops being active are ignored. An empty result is
        // shown as an empty list, not as the no-data view.
        if (!mView.isActive()) {
            return;
        }

        mView.toggleLoadingView(false);
        mView.showOrders(new ArrayList<>());
    }

    @Override
    public void onDataFetched(List<Order> orders) {
        if (!mView.isActive()) {
            return;
        }

        mView.showOrders(orders);
        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
    }

    @Override
    public void onError(ErrorType errorType) {
        BaseViewUtils.handleRequestError(mView, errorType, false);
    }

    @Override
    public void start() {
        mView.setupMenu(AccountUtils.hasBusinessBuilderAccount(volumesPreferences));
    }
}
