/*
 * Fetches history for a start date from the data source and receives the outcome through its own
 * callback methods. It keeps the loaded graph report and the index of the graph on show. A
 * successful load resets the index to zero and pushes the list and first graph to the view. Next
 * and previous requests move the index within the report's bounds and recompute which navigation
 * buttons are enabled.
 */
package com.bradetro.android.module.volumesgroup.history;

import com.bradetro.android.module.volumesgroup.data.History;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.HistoryDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;

import java.util.ArrayList;

/**
 * Listens to user actions from the UI ({@link HistoryFragment}), retrieves the data and updates the
 * UI as required.
 */

public class HistoryPresenter implements HistoryContract.Presenter, VolumesCallback<History> {

    public final HistoryDataSource mRepository;

    public final HistoryContract.View mView;

    public HistoryGraphReport graphReports;

    /**
     * Index into graphReports.reports, reset to 0 on each successful load and kept between 0 and
     * size minus 1 by the navigation methods.
     */
    public int selectedGraph = 0;

    public HistoryPresenter(HistoryDataSource repository, HistoryContract.View view) {
        if (repository == null) {
            throw new NullPointerException();
        }
        mRepository = repository;

        if (view == null) {
            throw new NullPointerException();
        }
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void loadNextGraph() {
        int maxGraphs = 0;
        if (graphReports != null && graphReports.reports != null) {
            maxGraphs = graphReports.reports.size();
        }
        // Moves forward only while a later graph exists: with three graphs the index stops at 2,
        // and an absent report or empty list leaves it untouched.
        if (maxGraphs > 0 && selectedGraph < maxGraphs - 1) {
            selectedGraph++;
            refreshGraphNavButtons();
            mView.showGraph(graphReports, selectedGraph);
        }
    }

    @Override
    public void loadPrevGraph() {
        // Only the lower bound is checked, since this path only decreases the index; from 2 it
        // goes to 1, and at 0 nothing happens.
        if (selectedGraph > 0) {
            selectedGraph--;
            refreshGraphNavButtons();
            mView.showGraph(graphReports, selectedGraph);
        }
    }

    @Override
    public void onEmptyData() {
        mView.hideRefreshView();

        // Dropping the report makes later next and fullscreen requests see zero graphs and do
        // nothing.
        graphReports = null;
        mView.hideGraph();
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType errorType) {
        mView.hideRefreshView();
        BaseViewUtils.handleRequestError(mView, errorType, true);
    }

    @Override
    public void onFullscreenClicked() {
        int maxGraphs = 0;
        if (graphReports != null && graphReports.reports != null) {
            maxGraphs = graphReports.reports.size();
        }
        if (maxGraphs > 0) {
            mView.goToFullScreen(graphReports, selectedGraph);
        }
    }

    public final void refreshGraphNavButtons() {
        int maxGraphs = 0;
        if (graphReports != null && graphReports.reports != null) {
            maxGraphs = graphReports.reports.size();
        }

        if (selectedGraph == 0) {
            mView.enablePrevButton(false);
        }else{
            mView.enablePrevButton(true);
        }
        // With no report maxGraphs is 0, so the test becomes selectedGraph >= -1 and next stays
        // disabled; with three graphs next is enabled only at indices 0 and 1.
        if (selectedGraph >= maxGraphs - 1) {
            mView.enableNextButton(false);
        }else{
            mView.enableNextButton(true);
        }
    }

    @Override
    public void refreshHistory(String startDate) {
        mView.showNoDataFound(false);
        mRepository.fetchHistory(startDate, this);
    }

    @Override
    public void syncHistory(String startDate) {
        mView.toggleLoadingView(true);
        refreshHistory(startDate);
    }

    @Override
    public void onItemLoaded(History historyItem) {
        // Results that arrive after the view has become inactive are ignored, so nothing is pushed
        // to it.
        if (!mView.isActive()) {
            return;
        }
        mView.hideRefreshView();

        mView.toggleLoadingView(false);
        if (historyItem != null) {
            graphReports = historyItem.historyGraphReports;
            // Each successful load starts over at the first graph, so the refresh below disables
            // the previous button.
            selectedGraph = 0;

            mView.showHistoryList(historyItem.items);

            mView.showGraph(graphReports, selectedGraph);
            refreshGraphNavButtons();
        } else {
            mView.showNoDataFound(true);
            mView.hideGraph();
        }
    }
}
