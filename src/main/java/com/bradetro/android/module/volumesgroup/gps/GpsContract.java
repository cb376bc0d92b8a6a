/*
 * Declares the GPS report screen's presenter and view pair plus a listener for taps on graph
 * items. The presenter handles period picking, settings, profile editing and report syncing, and
 * it drives the view's period buttons, subtitle, menu and graph through the methods below.
 */
package com.bradetro.android.module.volumesgroup.gps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.model.GPSReport;

public interface GpsContract {

    interface Presenter extends BasePresenter {

        void launchPeriodsPicker();

        void launchSettings();

        void saveNewPeriod(int selectedPeriod);

        void setupPeriods(String document);

        void syncGpsReport(boolean forceSync);

        void onConfigurationChange(Configuration newConfig);

        void onSettingsReceive(Context context, Intent intent);

        void launchEditProfile();
    }

    interface View extends BaseView<Presenter> {

        /**
         * selectedPicker is an index into periodOptions, taken from the presenter's stored picker
         * position.
         */
        void setUpAvailablePeriodButtons(String[] periodOptions, int selectedPicker);

        void updatePeriodBtnText(String date);

        void showSettings();

        void showGpsReport(GPSReport report, boolean isMyWhyEditable);

        /**
         * GpsPresenter passes the inverse of its filter-visibility flag as monthFilterVisible.
         */
        void refreshMenu(boolean isEditable, boolean monthFilterVisible);

        void showGpsGraph(String filter);

        void showPeriodDialog(String[] periodOptions, int selectedPicker);

        void setActivitySubtitle(String subtitle);

        void showFilterView(boolean isFilterVisible);

        void periodHasChanged(Intent intent);

        void showEditProfile();
    }


    interface GpsItemListener {

        void onGraphItemClick(String filter);
    }
}
