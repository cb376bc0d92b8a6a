/*
 * Shows one retail-customer order in a RecyclerView. onActivityCreated starts the presenter, and
 * the presenter answers through showOrderDetail, which builds a new detail adapter wrapped in a
 * header adapter on every call. Tapping a tracking entry goes back to the presenter's
 * onTrackIdClicked, and the presenter can then call showTrackLink to open the URL in another app.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RcOrderDetailContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.RcOrderDetailAdapter;

public class RcOrderDetailFragment extends Fragment implements RcOrderDetailContract.View {

    public RcOrderDetailContract.Presenter mPresenter;
    public RecyclerView mRecyclerView;

    public RcOrderDetailFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_adr_details, container, false);
        if(root != null) {
            // The list is found in the fragment_adr_details layout.
            mRecyclerView = root.findViewById(R.id.rv_adr_details);
            VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, getActivity());
        }
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mPresenter!=null)
            mPresenter.start();
    }

    public void setPresenter(RcOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showErrorSnackBar(String error) {
        //TODO - Nothing to handle for now.
    }

    @Override
    public void showOrderDetail(RcOrder order, boolean showHeader) {

        // Each call builds a new adapter, so a repeat call replaces the previous order instead of
        // adding to it.
        RcOrderDetailAdapter mAdapter = new RcOrderDetailAdapter(order, new RcOrderDetailAdapter.OnTrackClickListener() {
            @Override
            public void onClick(String link) {
                // The presenter decides what a tracking tap does, and the fragment only forwards
                // the link.
                mPresenter.onTrackIdClicked(link);
            }
        });


        // The header adapter wraps the detail adapter and receives showHeader, so it is the one
        // set on the RecyclerView.
        RcOrderDetailAdapter.DetailsHeaderAdapter mHeaderDetailsAdapter = new RcOrderDetailAdapter.DetailsHeaderAdapter(mAdapter, order, showHeader);

        // Guards against a call that arrives before onCreateView has found the list.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mHeaderDetailsAdapter);
        }

    }

    @Override
    public void showNoDataFound(boolean show) {
        //TODO - Nothing to handle for now.
    }



    @Override
    public void toggleLoadingView(boolean mShowLoadingView) {
        //TODO - Nothing to handle for now.
    }

    @Override
    public void showTrackLink(String url) {
        // ACTION_VIEW on the parsed URL lets the system choose an app that handles the URL's
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void handleUnauthorized() {
        //TODO -  Nothing to do for this call
    }

}
