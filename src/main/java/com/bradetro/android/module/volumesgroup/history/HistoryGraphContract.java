/*
 * Pairs a graph-only view with a presenter that hands it one report and the index of the graph to
 * draw, while the view shows or clears its loading state.
 */
package com.bradetro.android.module.volumesgroup.history;

import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;

public interface HistoryGraphContract {

    interface View {

        void setPresenter(Presenter presenter);

        void showGraph(HistoryGraphReport graphData, int selectedGraph);

        void toggleLoadingView(boolean isLoading);
    }

    interface Presenter {

        void refreshGraph(HistoryGraphReport reports, int selectedGraph);

    }
}
