/*
 * Presents the GPS report and its period selection. setupPeriods builds the available periods and
 * their labels from a document. saveNewPeriod then stores a chosen index, label and date in the
 * shared "volumes_preferences" store and hands the view an intent with the same extras that
 * onSettingsReceive reads. Report loads go through the repository with this presenter as the
 * callback, and the edit menu depends on an editable flag and on the chosen period not passing the
 * default period index. Whether the period filter view is shown is read once at construction and
 * decides between period buttons and a subtitle.
 */
package com.bradetro.android.module.volumesgroup.gps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GpsDataSource;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.fragments.SettingsDialog;
import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.android.module.volumesgroup.utility.PeriodsUtils;

import java.util.List;

public class GpsPresenter implements GpsContract.Presenter, VolumesCallback<GPSReport> {

    public final GpsDataSource mRepository;
    public final GpsContract.View mView;
    public final SharedPreferences volumesPreferences;
    /**
     * This list runs parallel to periodOptions by index, and both stay null until setupPeriods
     * runs, so start with the filter visible, saveNewPeriod and launchPeriodsPicker rely on it
     * having run first.
     */
    public List<AvailablePeriod> mAvailablePeriods;
    public String[] periodOptions;
    public boolean isFilterVisible;

    public GpsPresenter(Context context, GpsDataSource repository,
                        GpsContract.View view) {
        if (context == null) throw new NullPointerException();
        if (repository == null) throw new NullPointerException();
        mRepository = repository;

        if (view == null) throw new NullPointerException();
        mView = view;

        volumesPreferences = context.getSharedPreferences("volumes_preferences"
                , Context.MODE_PRIVATE);
        // Read only here, so a change to the stored flag takes effect only in a newly built
        // presenter.
        isFilterVisible = volumesPreferences.getBoolean("visible.filter", false);
    }

    @Override
    public void start() {
        mView.showFilterView(isFilterVisible);
        // The month filter menu item is offered only when the filter view is hidden, and period
        // buttons are set up only when it is shown.
        mView.refreshMenu(isEditEnable(), !isFilterVisible);
        if (isFilterVisible)
            mView.setUpAvailablePeriodButtons(periodOptions,
                    VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences));
    }

    @Override
    public void saveNewPeriod(int selectedPeriod) {
        // Choosing the index already stored does nothing. Otherwise, for example with 2 stored and
        // 0 selected, the button shows periodOptions[0], and index 0, that label and the date of
        // mAvailablePeriods.get(0) are saved. The view then receives a new-period intent for the
        // "gpsreport" page with no account change. selectedPeriod must be a valid index in both
        // lists.
        boolean hasChanges = VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences) != selectedPeriod;
        if (hasChanges) {
            String selectedDate = mAvailablePeriods.get(selectedPeriod).mDate;
            mView.updatePeriodBtnText(periodOptions[selectedPeriod]);
            VolumesSharedPreferences.setSelectedPickerPeriod(volumesPreferences, selectedPeriod);
            VolumesSharedPreferences.setSelectedPeriodText(volumesPreferences, periodOptions[selectedPeriod]);
            VolumesSharedPreferences.setSelectedPeriod(volumesPreferences, selectedDate);
            Intent intent = new Intent("updateSettingsReceiver");
            intent.putExtra("hasNewPeriod", true);
            intent.putExtra("bundle.track.page", "gpsreport");
            intent.putExtra("hasDifferentAccount", false);
            mView.periodHasChanged(intent);
        }
    }

    @Override
    public void setupPeriods(String document) {
        mAvailablePeriods = PeriodsUtils.generateAvailablePeriods(document, volumesPreferences);
        periodOptions = SettingsDialog.getAvailablePeriodFilters(mAvailablePeriods, document);
        // With the filter view shown, the subtitle is left unchanged.
        if (!isFilterVisible) {
            mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));
        }
    }

    @Override
    public void syncGpsReport(boolean forceSync) {
        // The period button label is refreshed from the stored text on every sync, forced or not.
        mView.updatePeriodBtnText(VolumesSharedPreferences
                .getSelectedPeriodText(volumesPreferences));
        if (forceSync) mRepository.refreshReport();
        mView.toggleLoadingView(true);
        mRepository.getGpsReport(this);
    }

    @Override
    public void onItemLoaded(GPSReport report) {
        if (!mView.isActive()) {
            return;
        }
        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
        // The "my why" part counts as editable unless the stored flag is explicitly false.
        boolean isEditable = volumesPreferences.getBoolean("gps.myWhy.is.editable", true);
        mView.showGpsReport(report, isEditable);
        mView.refreshMenu(isEditEnable(), !isFilterVisible);
    }

    @Override
    public void onEmptyData() {
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void onError(ErrorType error) {
        BaseViewUtils.handleRequestError(mView, error, true);
    }

    @Override
    public void launchSettings() {
        mView.showSettings();
    }

    @Override
    public void onConfigurationChange(Configuration newConfig) {
        // The graph opens only on a switch to landscape while the view is active; other
        // configuration changes do nothing here.
        if (mView.isActive() && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            mView.showGpsGraph("gps_graph");
    }

    @Override
    public void onSettingsReceive(Context context, Intent intent) {
        // Extras are required because they are read without a check, and missing flags default to
        // false.
        Bundle extras = intent.getExtras();
        boolean hasDifferentAccount = extras.getBoolean("hasDifferentAccount");
        boolean hasNewPeriod = extras.getBoolean("hasNewPeriod");
        String trackPage = extras.getString("bundle.track.page");
        if ("gpsreport".equals(trackPage)) {
            mView.toggleLoadingView(true);
            mView.showNoDataFound(false);
            if (!isFilterVisible)
                mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));
            // An account change reloads all data and does not sync here; a new period alone
            // reloads period data and forces a sync; with neither flag the report is fetched again.
            if (hasDifferentAccount && hasNewPeriod) {
                mRepository.reloadVgData();
            } else if (hasDifferentAccount) {
                mRepository.reloadVgData();
            } else if (hasNewPeriod) {
                mRepository.reloadPeriodVgData();
                syncGpsReport(true);
            } else {
                syncGpsReport(false);
            }
        } else if (intent.getAction().equals("editProfile")) {
            // Reached only when the page is not "gpsreport". The intent must then have an action,
            // and an "editProfile" action forces a fresh report without touching the subtitle.
            mView.toggleLoadingView(true);
            mView.showNoDataFound(false);
            syncGpsReport(true);
        }
    }

    @Override
    public void launchEditProfile() {
        mView.showEditProfile();
    }

    @Override
    public void launchPeriodsPicker() {
        mView.showPeriodDialog(periodOptions, VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences));
    }

    public final boolean isEditEnable() {
        boolean isEditable = volumesPreferences.getBoolean("gps.is.editable", true);
        // Editing is allowed only if "gps.is.editable" is not false and the selected index is at
        // most the default index. With default index 1, selections 0 and 1 are editable and 2 is
        // not.
        return isEditable && VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences)
                <= VolumesSharedPreferences.getDefaultPeriodIndex(volumesPreferences);
    }

}
