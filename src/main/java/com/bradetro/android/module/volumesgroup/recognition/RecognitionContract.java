/*
 * Declares the recognition screen's roles: the presenter fetches recognition data for a channel,
 * and the view shows the data, a forbidden message, and the loading and refresh states.
 */
package com.bradetro.android.module.volumesgroup.recognition;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.model.Recognition;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface RecognitionContract {

    interface View extends BaseView<Presenter> {

        void showForbiddenMessage();

        void showRecognitionData(Recognition recognition);

        void hideRefreshIndicator();
    }

    interface Presenter extends VolumesContract.BasePresenter {
        /**
         * Both presenter methods pass the channel string straight to the data source.
         */
        void loadRecognitionDetail(String channel);

        void refreshRecognitionDetail(String channel);
    }
}
