package com.bradetro.android.module.volumesgroup.volumes_summary;

import android.content.Context;
import android.content.Intent;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;

/**
 * Declares the view and presenter sides of the volumes summary screen as nested interfaces. The
 * presenter turns period picks, settings results and data loads into calls on the view. The view
 * shows the summary, the period filter or menu, and the current period text, and BaseView types it
 * to this Presenter.
 */
public interface VolumesSummaryContract {

    interface View extends BaseView<Presenter> {

        void showFilterView(boolean showFilter);

        void refreshMenu(boolean showPeriod);

        /**
         * defaultPeriod is the index into periodOptions that the dialog preselects.
         */
        void showPeriodDialog(String[] periodOptions,
                              int defaultPeriod);

        void showVolumesSummary(final VolumesSummary volumesSummarySales);

        void periodHasChanged(final Intent intent);

        void showSettings();

        void setActivitySubtitle(String subtitle);

        void resetAdditionalLevel();

        void setUpAvailablePeriodButtons(final String[] availablePeriods, int mPeriodDefaultValue);

        void updatePeriodBtnText(String text);
    }

    interface Presenter extends BasePresenter {

        void launchPeriodsPicker();

        void saveNewPeriod(int periodPositionSelected);

        void syncReport(final boolean execute);

        void setupPeriods(final String periodType);

        void launchSettings();

        void onSettingsReceive(Context context,
                               Intent intent);

        void onError(ErrorType errorType);
    }
}
