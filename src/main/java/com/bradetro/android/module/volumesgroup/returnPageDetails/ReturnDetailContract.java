/*
 * Declares the return detail screen's view, which renders a single Return, and its presenter,
 * which adds nothing beyond the base presenter.
 */
package com.bradetro.android.module.volumesgroup.returnPageDetails;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.Return;

public interface ReturnDetailContract {

    interface View extends BaseView<Presenter> {

        void showReturnDetails(Return adrReturn);
    }

    interface Presenter extends BasePresenter {

    }
}
