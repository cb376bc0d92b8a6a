/*
 * Shows one retail customer's details, orders and ADR contracts in a single RecyclerView and
 * handles actions on them. The fragment is both the presenter's view and the adapter's listener,
 * because the adapter receives `this` when it is created. Item and action taps therefore come back
 * to onOrderItemClick, onAdrItemClick and onActionClick. The presenter, started in
 * onActivityCreated, feeds the customer, the orders and the ADRs into the same adapter in separate
 * calls, and each call also logs its own analytics screen name.
 */
package com.bradetro.ebusiness.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RetailCustomerDetailContract;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.RetailCustomerDetailAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.Permissions;

import java.util.ArrayList;

public class RetailCustomerDetailFragment extends Fragment implements RetailCustomerDetailContract.View, RetailCustomerDetailContract.RetailCustomerDetailListener {

    public RetailCustomerDetailContract.Presenter mPresenter;
    public RetailCustomerDetailAdapter mAdapter;
    public ViewStub stubCircle;

    public RetailCustomerDetailFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_retail_customer_detail, container, false);
        if(root != null) {
            RecyclerView customerView =  root.findViewById(R.id.rv_retail_customer_detail);
            VolumesFragmentUtils.setupRecyclerView(customerView, R.drawable.line_divider_one, getActivity());

            stubCircle = root.findViewById(R.id.customer_stub_loading);

            // Passing this makes the fragment the adapter's click listener for items and actions.
            mAdapter = new RetailCustomerDetailAdapter(getContext(), this);

            customerView.setAdapter(mAdapter);
        }
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mPresenter != null)
            mPresenter.start();
    }

    public void setPresenter(RetailCustomerDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showErrorSnackBar(String error) {
        String errorMsg = LocalizeStringUtils.getString(error);
        // Error keys are localized before display, so the presenter passes keys rather than
        // display text.
        VolumesFragmentUtils.showSnackBar(getActivity(), errorMsg);
    }

    @Override
    public void showRetailCustomerDetails(RetailCustomer retailCustomerDetail) {
        mAdapter.setRetailCustomer(retailCustomerDetail);
        // Each data type logs a separate analytics screen, so one visit can log up to three screen
        // names.
        VolumesAnalyticsUtils.trackScreen(getActivity(), "retail_customer_details");
    }

    @Override
    public void showNoDataFound(boolean show) {
        //TODO - Nothing to handle for now.
    }

    @Override
    public void toggleLoadingView(boolean mShowLoadingView) {
        stubCircle.setVisibility(mShowLoadingView?View.VISIBLE:View.GONE);
    }

    @Override
    public void showRetailCustomerOrder(ArrayList<RcOrder> orders) {
        mAdapter.setOrders(orders);
        VolumesAnalyticsUtils.trackScreen(getActivity(), "retail_customer_orders_details");
    }

    @Override
    public void showRetailCustomerAdr(ArrayList<AdrContractModel> adr) {
        mAdapter.setAdrs(adr);
        VolumesAnalyticsUtils.trackScreen(getActivity(), "retail_customer_adr_details");
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public void onOrderItemClick(RcOrder rcOrder) {
        // Order and ADR taps go to the presenter, which decides how the details open.
        mPresenter.openOrderDetails(rcOrder);
    }

    @Override
    public void onAdrItemClick(AdrContractModel adrContractModel) {
        mPresenter.openAdrDetails(adrContractModel);
    }

    @Override
    public void onActionClick(String action, String value) {

        // intent stays null for an unknown action or a refused permission check, and then nothing
        // is started.
        Intent intent = null;
        // All three strings are looked up on every call, whichever action is taken.
        String chooserTitle = LocalizeStringUtils.getString("title_retailCustomerEmail");
        String title = LocalizeStringUtils.getString("description_permissionPhoneCall");
        String positiveButton = LocalizeStringUtils.getString("action_ok");

        if ("email".equalsIgnoreCase(action)) {
            // Uri.fromParts puts the value in as the mailto address, and the chooser lets the user
            // pick the email app.
            Intent emailIntentChooser = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", value, null));
            intent = Intent.createChooser(emailIntentChooser, chooserTitle);
        } else if ("phone".equalsIgnoreCase(action) && Permissions.checkSinglePermission(getActivity(), title, positiveButton, Manifest.permission.CALL_PHONE, 1)) {
            // ACTION_CALL places the call directly, which is why the permission check must pass
            // first.
            intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + value));
        }

        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }
}
