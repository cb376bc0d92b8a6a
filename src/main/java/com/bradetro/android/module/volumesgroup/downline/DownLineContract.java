/*
 * Declares interfaces only, with no behavior: a View and Presenter pair marked deprecated, a
 * ViewDetail bound to a PresenterDetail that extends VolumesContract.BasePresenter, and a listener
 * whose three callbacks pass a name with flag items, a name with a TempDownLine user and a value,
 * or the user alone.
 */
package com.bradetro.android.module.volumesgroup.downline;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.android.module.volumesgroup.model.TempDownLine;

import java.util.ArrayList;

public interface DownLineContract {
    @Deprecated
    interface View extends BaseView<DownLineContract.Presenter> {
    }

    @Deprecated
    interface Presenter extends BasePresenter {
    }

    interface ViewDetail extends BaseView<DownLineContract.PresenterDetail>{
    }

    interface PresenterDetail extends VolumesContract.BasePresenter {
    }
    interface DownLineItemListener{
        void onDownLineFlagContainersClick(String name, ArrayList<FlagItem> itemList);
        void onDownLinePercentClick(String name, TempDownLine user, String value);
        void onDownLineContactClick(TempDownLine user);
    }
}
