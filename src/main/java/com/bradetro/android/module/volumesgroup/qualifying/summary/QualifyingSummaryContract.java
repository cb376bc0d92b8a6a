/*
 * Contract for the qualifying summary screen, where the presenter fetches a summary by id. The
 * presenter sets a header caption and a list of table items in the view, and controls main-view
 * visibility and the refresh indicator.
 */
package com.bradetro.android.module.volumesgroup.qualifying.summary;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;

import java.util.ArrayList;

public interface QualifyingSummaryContract {

    interface View extends BaseView<Presenter> {
        void fillMainViewHeader(String caption);
        void fillSummaryList(ArrayList<TableSummaryItem> summaryItems);
        void showMainView(boolean display);
        void hideRefreshView();
    }

    interface Presenter extends BasePresenter {
        void refreshSummaryData();
        void syncSummaryData();
    }
}
