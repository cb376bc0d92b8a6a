/*
 * Pairs a presenter that syncs month history with a view that draws a graph from parallel arrays
 * of amounts, labels and periods, plus the largest amount.
 */
package com.bradetro.android.module.volumesgroup.earnings.history;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;

public interface MonthHistoryGraphContract {

    interface Presenter extends BasePresenter {

        void syncMonthHistory();
    }

    interface View extends BaseView<Presenter> {

        void showGraph(Number[] allDisplayableAmounts, String[] displayableLabels, String[] periodAmounts,
                       Number maxDisplayableAmount);
    }
}
