/*
 * Shows a qualifying summary list as a passive view that a presenter drives through
 * QualifyingSummaryContract. onCreateView inflates the layout, stores the loading stub, no-data
 * text, refresh layout and header container in public fields, and attaches a new adapter to the
 * RecyclerView. onActivityCreated then sets the localized no-data text and asks the presenter for
 * the first sync. The presenter must be handed in through setPresenter before onActivityCreated,
 * or that first sync is skipped. After that, presenter callbacks fill the list and header and
 * switch the loading, no-data and refresh indicators.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.qualifying.summary.QualifyingSummaryContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.QualifyingSummaryAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class QualifyingSummaryFragment extends Fragment implements QualifyingSummaryContract.View {

    public QualifyingSummaryContract.Presenter mPresenter;
    public ViewStub stubCircle;
    public TextView noDataView;
    public SwipeRefreshLayout refreshView;
    public QualifyingSummaryAdapter mAdapter;
    public View mainView;

    public QualifyingSummaryFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_qualifying_summary, container, false);
        // All view lookups sit behind this check, so a null root leaves every view field unset.
        if (root != null) {
            stubCircle = root.findViewById(R.id.stub_loading);
            noDataView = root.findViewById(R.id.no_data_message);

            refreshView = root.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe calls refreshSummaryData, while the first load in onActivityCreated
                    // calls syncSummaryData.
                    mPresenter.refreshSummaryData();
                }
            });

            mainView = root.findViewById(R.id.main_view);

            mAdapter = new QualifyingSummaryAdapter();

            RecyclerView summaryView = root.findViewById(R.id.rv_qualifying);
            summaryView.setLayoutManager(new LinearLayoutManager(getActivity()));
            summaryView.setItemAnimator(new DefaultItemAnimator());
            summaryView.setAdapter(mAdapter);
            // Stops the list from dispatching nested scroll events to an enclosing scrolling
            // parent.
            summaryView.setNestedScrollingEnabled(false);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text is set here rather than in onCreateView, after the view hierarchy exists.
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        if(mPresenter != null)
            mPresenter.syncSummaryData();
    }

    @Override
    public void setPresenter(QualifyingSummaryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still attached, so the presenter can check before
        // pushing results.
        return isAdded();
    }

    @Override
    public void showErrorSnackBar(String error) {
        String errorMsg = LocalizeStringUtils.getString(error);
        // The snackbar is anchored on the activity's content view, so getActivity must be non-null
        // when this runs.
        Snackbar.make(getActivity().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void fillSummaryList(ArrayList<TableSummaryItem> result) {
        mAdapter.addSummaryItems(result);
    }

    @Override
    public void fillMainViewHeader(String distId) {

        // The header title and caption are looked up inside mainView, so fillMainViewHeader needs
        // onCreateView to have run.
        TextView title = mainView.findViewById(R.id.summary_title);
        TextView caption = mainView.findViewById(R.id.caption);

        title.setText(LocalizeStringUtils.getString("title_qualifyingBrand"));
        caption.setText(distId);

    }

    @Override
    public void showMainView(boolean show) {
        mainView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoDataFound(boolean show) {
        // The flag only takes effect while the adapter is empty. With 3 items loaded,
        // showNoDataFound(true) leaves the message's visibility unchanged.
        if (mAdapter.getItemCount() == 0) {
            noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void toggleLoadingView(boolean mShowLoadingView) {
        stubCircle.setVisibility(mShowLoadingView?View.VISIBLE:View.GONE);
    }

    @Override
    public void hideRefreshView() {
        // The check lets this callback arrive before onCreateView has set refreshView.
        if(refreshView!=null)
        refreshView.setRefreshing(false);
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

}
