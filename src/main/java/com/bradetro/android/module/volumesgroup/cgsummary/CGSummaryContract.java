/*
 * Defines a view that lists table summary items and hides a refresh indicator, and a presenter
 * that loads the summary for an id either with the full loading state or as a refresh.
 */
package com.bradetro.android.module.volumesgroup.cgsummary;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;

import java.util.ArrayList;

public interface CGSummaryContract {
    public interface View extends BaseView<Presenter>{
        void showCGSummaryList(ArrayList<TableSummaryItem> summaryItems);

        void hideRefreshView();
    }

    public interface Presenter extends BasePresenter{
        void refreshCGSummary(String distId);
        void syncCGSummary(String distId);
    }
}
