/*
 * Shows a distributor's CG summary as a sticky-header list with pull-to-refresh, acting as the
 * view side of a presenter contract. onCreate reads distId from the arguments. onCreateView
 * inflates the layout and wires the adapter, recycler view and refresh layout. onActivityCreated
 * sets the localized no-data text and asks the presenter for the first sync. The presenter must be
 * set through setPresenter beforehand for that first load, and the refresh listener calls it
 * directly.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.cgsummary.CGSummaryContract;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.ui.headers.StickyLayoutManager;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.CGSummaryAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class CGSummaryFragment extends Fragment implements CGSummaryContract.View {

    public CGSummaryAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public TextView noDataView;
    public String distId;
    public CGSummaryContract.Presenter mPresenter;
    public ViewStub stubCircle;
    public SwipeRefreshLayout refreshView;

    @Override
    public void handleUnauthorized() {
        // Handling of an unauthorized response is passed to the shared VolumesFragmentUtils helper
        // for the host activity.
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Translate no data message for UI
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        setHasOptionsMenu(true);

        // Load the CG summary for the distributor
        if (mPresenter != null) {
            mPresenter.syncCGSummary(distId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, distId stays null and the presenter receives null.
            distId = arguments.getString("distId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cg_summary, container, false);

        if (view != null) {

            //  Get the screen views
            stubCircle = view.findViewById(R.id.cg_summary_stub_loading);
            noDataView = view.findViewById(R.id.no_data_message);

            // The CGSummary adapter
            mAdapter = new CGSummaryAdapter();

            // Create the CGSummary Recyclerview
            mRecyclerView = view.findViewById(R.id.rv_cg_summary);
            // The sticky layout manager is given the adapter as well as the context.
            mRecyclerView.setLayoutManager(new StickyLayoutManager(getActivity(), mAdapter));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mAdapter);


            // Initialize the swipe refresh layout
            refreshView = view.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.refreshCGSummary(distId);
                }
            });
        }
        return view;
    }

    public void setPresenter(CGSummaryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Shared error handling such as BaseViewUtils.handleRequestError does nothing when this
        // returns false, that is, once the fragment is no longer added.
        return isAdded();
    }

    @Override
    public void showNoDataFound(boolean isEmpty) {
        // The no-data message changes only while the adapter is empty, so a failed refresh over an
        // existing list leaves the message as it was.
        if (mAdapter.getItemCount() == 0) {
            noDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void toggleLoadingView(boolean isLoading) {
        stubCircle.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorSnackBar(String localizeStringKey) {
        String headErrorMessage = LocalizeStringUtils.getString(localizeStringKey);
        // Needs an attached activity to find the content view that anchors the snackbar.
        Snackbar.make(getActivity().findViewById(android.R.id.content),headErrorMessage,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCGSummaryList(ArrayList<TableSummaryItem> tableSummaryItems) {
        mAdapter.addSummaryItems(tableSummaryItems);
    }

    @Override
    public void hideRefreshView() {
        // The refresh layout exists only after onCreateView, so a call that comes earlier is
        // ignored.
        if (refreshView != null) {
            refreshView.setRefreshing(false);
        }
    }

}
