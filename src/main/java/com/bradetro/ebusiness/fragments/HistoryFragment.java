/*
 * Shows a contact's history tab: a swipe-to-refresh list of summary rows and, when the presenter
 * supplies one, a paged graph hosted in a child fragment with previous, next and fullscreen
 * controls. It acts as the passive view of HistoryContract. onCreate reads the arguments,
 * onCreateView builds the views and listeners, and onActivityCreated asks the presenter to sync
 * using distId. The presenter must be injected through setPresenter. Each control forwards its
 * action to the presenter, which calls back into the show, hide, enable and toggle methods to
 * update the screen.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.history.HistoryContract;
import com.bradetro.android.module.volumesgroup.history.HistoryGraphPresenter;
import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.HistoryGraphActivity;
import com.bradetro.ebusiness.adapters.HistoryAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment to display the History tab in Contact FlowDetails.
 */

public class HistoryFragment extends Fragment implements HistoryContract.View {

    /**
     * Read from the arguments; it only decides which analytics screen name goToFullScreen records.
     */
    public String origin;
    /**
     * Passed to the presenter on the first sync and on each pull-to-refresh.
     */
    public String distId;
    /**
     * Handed unchanged to the graph child fragment and to the fullscreen activity.
     */
    public HashMap<String, String> marketValues;
    public HistoryAdapter mAdapter;
    public HistoryContract.Presenter mPresenter;

    public TextView noDataView;
    public SwipeRefreshLayout refreshView;

    public LinearLayout controls;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public TextView titleTextView;
    public ImageButton fullscreenButton;
    public FrameLayout childContainer;

    /**
     * Created on the first showGraph call and reused afterwards, so later reports refresh the
     * existing graph instead of adding another fragment.
     */
    public HistoryGraphFragment childFragment;

    public HistoryFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null; the map is read back from the serializable
        // extra with an unchecked cast.
        Bundle bundle = getArguments();
        if (bundle != null) {
            origin = bundle.getString("origin");
            distId = bundle.getString("distId");
            marketValues = (HashMap<String, String>) bundle.getSerializable("map.market");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_volumes_history, container, false);
        if (rootView != null) {
            ViewStub stubLoading = rootView.findViewById(R.id.history_stub_loading);

            noDataView = rootView.findViewById(R.id.no_data_message);
            controls = rootView.findViewById(R.id.controls);
            prevButton = rootView.findViewById(R.id.prev);
            nextButton = rootView.findViewById(R.id.next);
            titleTextView = rootView.findViewById(R.id.title);
            fullscreenButton = rootView.findViewById(R.id.fullscreen);
            childContainer = rootView.findViewById(R.id.child_history_fragment_container);

            // Adapter is created here, but it's filled in by the presenter.
            mAdapter = new HistoryAdapter();
            RecyclerView historyListView = rootView.findViewById(R.id.rv_history);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            historyListView.setLayoutManager(manager);
            historyListView.setItemAnimator(new DefaultItemAnimator());
            historyListView.setAdapter(mAdapter);
            historyListView.setNestedScrollingEnabled(false);

            refreshView = rootView.findViewById(R.id.refresh);
            refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            // These listeners call mPresenter with no null check, so setPresenter must have run
            // before the user can refresh or tap the controls.
            refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.refreshHistory(distId);
                }
            });

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadPrevGraph();
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadNextGraph();
                }
            });

            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onFullscreenClicked();
                }
            });


            // Default state is hidden
            controls.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views exist here because onCreateView has already returned; the empty-state text
        // comes from the localized strings.
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        setHasOptionsMenu(true);

        // The first load runs only if a presenter was injected before this point.
        if (mPresenter != null) mPresenter.syncHistory(distId);
    }

    @Override
    public void setPresenter(HistoryContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showHistoryList(ArrayList<TableSummaryItem> summaryItems) {
        // Rows go to the adapter that the list view was given in onCreateView.
        mAdapter.addSummaryItems(summaryItems);
    }

    @Override
    public void showGraph(HistoryGraphReport graphReport, int currentReport) {
        if (childFragment == null) {
            // The child gets its own presenter and replaces whatever the container holds; commit
            // is asynchronous, so the graph is attached on a later pass of the fragment manager.
            childFragment = HistoryGraphFragment.newInstance(marketValues, graphReport, currentReport);
            HistoryGraphPresenter graphPresenter = new HistoryGraphPresenter(childFragment);
            childFragment.setPresenter(graphPresenter);
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.child_history_fragment_container, childFragment, null);
            transaction.commit();
        } else {
            childFragment.refreshGraphReport(graphReport, currentReport);
        }
        controls.setVisibility(View.VISIBLE);
        fullscreenButton.setVisibility(View.VISIBLE);
        childContainer.setVisibility(View.VISIBLE);

        // currentReport must be a valid index into graphReport.reports, or this line throws.
        titleTextView.setText(graphReport.reports.get(currentReport).title);
    }

    @Override
    public void hideGraph() {
        controls.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
        childContainer.setVisibility(View.GONE);
    }

    @Override
    public void goToFullScreen(HistoryGraphReport report, int curIndex) {
        Intent intent = HistoryGraphActivity.newGraphIntent(getActivity(), marketValues, report, curIndex);
        startActivity(intent);

        // Calling equals on the literal means a null origin falls through to the default screen
        // name.
        if ("proxy".equals(origin)) {
            VolumesAnalyticsUtils.trackScreen(getActivity(), "contact_details_proxy_history_expanded");
        } else if ("actioncenter".equals(origin)) {
            VolumesAnalyticsUtils.trackScreen(getActivity(), "action_center_contact_details_history_expanded");
        } else {
            VolumesAnalyticsUtils.trackScreen(getActivity(), "contact_details_history_expanded");
        }
    }

    @Override
    public void showNoDataFound(boolean show) {
        // The message is toggled only while the list is empty; once rows exist, calls leave its
        // visibility as it is.
        if (mAdapter.getItemCount() == 0) {
            if (show) noDataView.setVisibility(View.VISIBLE);
            else noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefreshView() {
        // Does nothing if the view has not been created yet.
        if (refreshView != null) refreshView.setRefreshing(false);
    }

    @Override
    public void enablePrevButton(boolean enabled) {
        prevButton.setEnabled(enabled);
    }

    @Override
    public void enableNextButton(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void toggleLoadingView(boolean show) {
        // The host activity shows the loading state, so this has an effect only when the host is a
        // ContactPageActivity.
        if (getActivity() instanceof ContactPageActivity) {
            ((ContactPageActivity) getActivity()).toggleLoadingView(show);
        }
    }

    @Override
    public void showErrorSnackBar(String errorMsg) {
        // errorMsg is a localization key, turned into display text before the snackbar is built on
        // the activity's content view.
        String error = LocalizeStringUtils.getString(errorMsg);
        Snackbar.make(getActivity().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently attached to its activity.
        return isAdded();
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }
}
