/*
 * Shows qualifying detail rows in a vertical, pull-to-refresh list as the view side of a detail
 * presenter. onCreateView builds the list and its adapter. onActivityCreated asks the presenter to
 * sync if one was set through setPresenter. The presenter then hands rows to fillDetailsRows and
 * toggles the list, the empty message, the loading stub and the refresh spinner.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.qualifying.detail.QualifyingDetailContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.QualifyingDetailAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class QualifyingDetailFragment extends Fragment implements QualifyingDetailContract.View {

    public QualifyingDetailContract.Presenter mPresenter;

    public QualifyingDetailAdapter mAdapter;
    public RecyclerView detailsRecyclerView;

    public SwipeRefreshLayout refreshView;
    public TextView noDataView;
    public ViewStub stubCircle;

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_qualifying_details, container, false);

        if (root != null) {
            stubCircle = root.findViewById(R.id.stub_loading);
            noDataView = root.findViewById(R.id.no_data_message);

            refreshView = root.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh calls the presenter without a null check, so it must be set before
                    // the user pulls.
                    mPresenter.refreshDetailsData();
                }
            });

            detailsRecyclerView = root.findViewById(R.id.rv_qualifying);
            mAdapter = new QualifyingDetailAdapter();
            detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            detailsRecyclerView.setItemAnimator(new DefaultItemAnimator());
            detailsRecyclerView.setAdapter(mAdapter);
            detailsRecyclerView.setNestedScrollingEnabled(false);
        }

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

        if (mPresenter != null) {
            // Without a presenter, no initial data is requested.
            mPresenter.syncDetailsData();
        }
    }

    @Override
    public void fillDetailsRows(ArrayList<QualifyingDetailData.Row> rows) {
        mAdapter.setDetailsRows(rows);
    }

    @Override
    public void showErrorSnackBar(String errorCode) {
        String message = LocalizeStringUtils.getString(errorCode);
        // The error code is used as the localization key, and the snackbar needs an attached
        // activity for its content view.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMainView(boolean show) {
        // Only the list is hidden or shown; the empty message is controlled separately by
        // showNoDataFound.
        detailsRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoDataFound(boolean show) {
        // Acts only while the adapter has no items, so once rows are shown a request to show or
        // hide the message is ignored.
        if (mAdapter.getItemCount() == 0) {
            noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void toggleLoadingView(boolean show) {
        // The first VISIBLE inflates the stub's layout; hiding it before that inflates nothing.
        stubCircle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideRefreshView() {
        if(refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(QualifyingDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
