/*
 * Forwards a graph report and index straight to its view, then clears the view's loading state.
 * The constructor rejects a null view and registers itself with it, so the view holds its
 * presenter before any refresh arrives.
 */
package com.bradetro.android.module.volumesgroup.history;

import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;

/**
 * Passes the graph data to the UI ({@link HistoryGraphContract.View}) and updates it as required.
 */

public class HistoryGraphPresenter implements HistoryGraphContract.Presenter {

    public final HistoryGraphContract.View mView;

    public HistoryGraphPresenter(HistoryGraphContract.View view) {

        if (view == null) {
            throw new NullPointerException();
        }
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void refreshGraph(HistoryGraphReport graphReports, int selectedGraph) {
        mView.showGraph(graphReports, selectedGraph);
        mView.toggleLoadingView(false);
    }
}
