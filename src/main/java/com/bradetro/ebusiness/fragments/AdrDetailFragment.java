/*
 * Shows one contract's details as a sectioned list. onCreateView binds the RecyclerView, and
 * onActivityCreated starts the presenter if one was injected through setPresenter. showAdrDetails
 * builds the section headers and installs a new section adapter wrapping an AdrDetailAdapter. The
 * error, loading, no-data and unauthorized callbacks from the contract do nothing here.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.adrDetail.AdrDetailContract;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.AdrDetailAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdrDetailFragment extends Fragment implements AdrDetailContract.View {

    public AdrDetailContract.Presenter mPresenter;
    public RecyclerView mRecyclerView;
    public AdrDetailAdapter adapter;

    public AdrDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Reports true only while the fragment is attached to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start() is skipped when no presenter was injected before this lifecycle point.
        if (mPresenter != null)
            mPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_adr_details, container, false);

        if (view != null) {
            mRecyclerView = view.findViewById(R.id.rv_adr_details);
            // Passes 0 where the contract report list passes a one-line divider drawable.
            VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, getActivity());
        }

        return view;
    }

    @Override
    public void handleUnauthorized() {

    }

    @Override
    public void showErrorSnackBar(String s) {

    }

    @Override
    public void setPresenter(AdrDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showAdrDetails(AdrContractModel adrContractModel, boolean hasShipToAddress) {
        // Counts the extra rows that come before the shipping-address header; it becomes 1 only
        // when a totals section is added.
        int shippingAddressSize = 0;
        List<AdrDetailAdapter.AdrDetailsHeaderAdapter.Header> headers
                = new ArrayList<>();
        headers.add(new AdrDetailAdapter.AdrDetailsHeaderAdapter.Header(0, LocalizeStringUtils.getString("title_adrShippingDetails"), ""));
        headers.add(new AdrDetailAdapter.AdrDetailsHeaderAdapter.Header(1, LocalizeStringUtils.getString("title_adrItems").toUpperCase(), LocalizeStringUtils.getString("title_adrQuantity")));
        // The first header argument grows with the item count, so later headers land after the
        // item rows. Example: with 3 items and a totals section, totals gets 4 and the shipping
        // address gets 5; without totals the address header gets 4.
        if (AdrDetailAdapter.hasAdrTotalSection(adrContractModel)) {
            headers.add(new AdrDetailAdapter.AdrDetailsHeaderAdapter.Header(adrContractModel.items.size() + 1, LocalizeStringUtils.getString("title_adrContractTotals"), ""));
            shippingAddressSize = 1;
        }
        if (hasShipToAddress)
            headers.add(new AdrDetailAdapter.AdrDetailsHeaderAdapter.Header(adrContractModel.items.size() + shippingAddressSize + 1, LocalizeStringUtils.getString("title_adrShippingAddress").toUpperCase(), ""));
        // Each call builds a new adapter pair, which replaces whatever the list showed before.
        adapter = new AdrDetailAdapter(adrContractModel);
        BaseSectionedRecyclerViewAdapter sectionAdapter = new AdrDetailAdapter.AdrDetailsHeaderAdapter(adapter);
        sectionAdapter.setSections(headers.toArray(new BaseSectionedRecyclerViewAdapter.Section[headers.size()]));
        // Guards against a call before onCreateView bound the list; in that case the built adapter
        // is simply not shown.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(sectionAdapter);
        }
    }

    @Override
    public void showNoDataFound(boolean state) {

    }

    @Override
    public void toggleLoadingView(boolean state) {

    }
}
