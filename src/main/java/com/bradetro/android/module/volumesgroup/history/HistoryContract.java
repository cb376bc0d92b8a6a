/*
 * Declares the paired view and presenter roles for the history screen. The presenter is given a
 * start date to fetch history and steps through graphs by index. The view shows the list and the
 * chosen graph, and enables or disables the previous and next controls, a refresh indicator and a
 * fullscreen view.
 */
package com.bradetro.android.module.volumesgroup.history;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;

import java.util.ArrayList;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface HistoryContract {

    interface View extends BaseView<Presenter> {

        void hideRefreshView();

        void enableNextButton(boolean enable);
        
        void enablePrevButton(boolean enable);

        void hideGraph();

        void showGraph(HistoryGraphReport graphData, int selectedGraph);

        void showHistoryList(ArrayList<TableSummaryItem> myVolumesItems);

        void goToFullScreen(HistoryGraphReport graphReport, int selectedGraph);
    }

    interface Presenter extends BasePresenter {

        void refreshHistory(String startDate);

        void syncHistory(String startDate);

        void onFullscreenClicked();

        void loadNextGraph();

        void loadPrevGraph();
    }
}
