/*
 * Shows the details of one order in a RecyclerView, driven by a presenter supplied through
 * setPresenter. Once the activity is created, the presenter is asked to load the order and answers
 * through showOrderDetail, which installs a header adapter. Taps on a tracking id are passed to
 * the presenter, and showTrackLink opens a given link with an ACTION_VIEW intent.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.model.OrderDetail;
import com.bradetro.android.module.volumesgroup.orders.OrdersContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.OrderDetailsAdapter;
import com.bradetro.ebusiness.adapters.OrderDetailsHeaderAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public class OrderDetailFragment extends VolumesFragment implements OrdersContract.ViewDetail{

    public OrdersContract.PresenterDetail mPresenter;
    public RecyclerView mRecyclerView;

    public OrderDetailFragment() {

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no presenter is set, nothing is loaded and the list stays empty.
        if (mPresenter != null) {
            mPresenter.loadOrder();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);

        mRecyclerView = view.findViewById(R.id.scorecard_list_view);

        VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, getActivity());

        // mLoadingView and noDataView are fields of VolumesFragment; the no-data text is localized
        // through LocalizeStringUtils.
        mLoadingView = view.findViewById(R.id.stub_loading);
        noDataView = view.findViewById(R.id.no_data_message);
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

        return view;
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail, boolean showOrderAgainButton) {
        // Skipped while the view is not created yet, so a result that arrives before onCreateView
        // is dropped.
        if (mRecyclerView != null) {
            OrderDetailsHeaderAdapter adapter = new OrderDetailsHeaderAdapter(orderDetail, showOrderAgainButton, new OrderDetailsAdapter.OnTrackClickListener() {
                @Override
                public void onClick(String url) {
                    // Tracking clicks go to the presenter rather than opening the link here.
                    mPresenter.onTrackIdClicked(url);
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showTrackLink(String link) {
        // startActivity throws ActivityNotFoundException when no installed app can handle the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    @Override
    public void setPresenter(OrdersContract.PresenterDetail presenter) {
        this.mPresenter = presenter;
    }
}
