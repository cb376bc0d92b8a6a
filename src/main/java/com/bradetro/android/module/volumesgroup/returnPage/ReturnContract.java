/*
 * Declares the two sides of the returns list screen. The view shows the sorted list, toggles the
 * header and stops the refresh indicator, while the presenter fetches the list and opens a chosen
 * return.
 */
package com.bradetro.android.module.volumesgroup.returnPage;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.Return;

import java.util.ArrayList;

public interface ReturnContract {

    interface View extends BaseView<Presenter> {

        void showReturnList(ArrayList<Return> adrReturnList);

        void showReturnHeader(boolean shouldShow);

        void hideRefreshIndicator();
    }

    interface Presenter extends BasePresenter {

        /**
         * When forceDroplet is true, the presenter leaves the loading and no-data views as they
         * are.
         */
        void syncReturnList(boolean forceDroplet);

        void openReturnDetails(Return adrReturn);

    }
}
