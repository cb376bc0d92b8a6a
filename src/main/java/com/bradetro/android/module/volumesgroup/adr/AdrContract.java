/*
 * Pairs a view and a presenter for the ADR contract list: the presenter syncs the list and opens
 * single items, while the view shows the header, the sorted items and the refresh state.
 */
package com.bradetro.android.module.volumesgroup.adr;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;

import java.util.ArrayList;

public interface AdrContract {

    interface View extends BaseView<Presenter> {

        void showAdrHeader(boolean show);

        void showAdrListItems(ArrayList<AdrContractModel> adrContracts);

        void hideRefreshIndicator();

    }

    interface Presenter extends BasePresenter {

        void openAdrDetails(AdrContractModel item);

        /**
         * An empty distId asks for the whole list, and any other value asks for the list of that
         * id.
         */
        void syncAdrList(boolean forceUpdate, final String distId);

    }

}
