/*
 * Contract for the qualifying detail screen, where the presenter fetches detail rows by id and
 * passes them to the view. The view supplies fillDetailsRows, a main-view toggle and a way to stop
 * the refresh indicator.
 */
package com.bradetro.android.module.volumesgroup.qualifying.detail;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;

import java.util.ArrayList;

public interface QualifyingDetailContract {

    interface View extends BaseView<Presenter> {
        void fillDetailsRows(ArrayList<QualifyingDetailData.Row> detailRows);
        void showMainView(boolean display);
        void hideRefreshView();
    }

    interface Presenter extends BasePresenter {
        void refreshDetailsData();
        void syncDetailsData();
    }
}
