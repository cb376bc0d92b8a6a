package com.bradetro.android.module.volumesgroup.leads;

import com.bradetro.android.module.volumesgroup.BaseView;

public interface CompanyLeadsContract {

    /**
     * This specifies the contract between the view and the presenter.
     */
    interface View extends BaseView<Presenter> {

        void showSaveProgressDialog();

        void dismissProgressDialog();

        /**
         * Stores the opt-in state the server accepted.
         */
        void updateLeadsOptedIn(boolean totalOptedIn);

        /**
         * Sets the switch to the given state.
         */
        void showLeadsOptedIn(boolean optedIn);
    }

    interface Presenter {

        /**
         * The user switched company leads on.
         */
        void onOptIn();

        /**
         * The user switched company leads off.
         */
        void onOptOut();
    }
}
