/*
 * Pairs a view and a presenter for a single ADR contract's detail screen, where the view receives
 * the contract together with a flag that tells whether it has contact data.
 */
package com.bradetro.android.module.volumesgroup.adrDetail;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.AdrContractModel;

public interface AdrDetailContract {

    interface View extends BaseView<Presenter> {

        void showAdrDetails(AdrContractModel adr, boolean hasContact);
    }

    interface Presenter extends BasePresenter {

    }

}
