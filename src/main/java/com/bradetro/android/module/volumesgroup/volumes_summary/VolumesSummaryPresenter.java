/*
 * Coordinates the volumes summary screen between a VolumesSummaryDataSource, a view and a private
 * SharedPreferences file that holds the selected period index, text and value. setupPeriods fills
 * the period lists that start, launchPeriodsPicker and saveNewPeriod index, so it has to run
 * before them. A new pick is saved and handed to the view as an intent. A settings intent for this
 * screen reloads data as needed, and syncReport requests the summary, which returns through
 * onItemLoaded or the error and empty callbacks.
 */
package com.bradetro.android.module.volumesgroup.volumes_summary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.data.source.VolumesSummaryDataSource;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.fragments.SettingsDialog;
import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.android.module.volumesgroup.utility.PeriodsUtils;

import java.util.List;

public class VolumesSummaryPresenter implements VolumesSummaryContract.Presenter, VolumesCallback<VolumesSummary> {

    /**
     * Display labels built by setupPeriods, index-aligned with mAvailablePeriods so one picker
     * position selects both.
     */
    public String[] periodOptions;

    @NonNull
    public final VolumesSummaryDataSource mRepository;

    @NonNull
    public final VolumesSummaryContract.View mView;

    public final SharedPreferences volumesPreferences;

    /**
     * Read once in the constructor; while true, the filter buttons replace the subtitle and the
     * menu period entry.
     */
    public boolean isFilterVisible;

    public List<AvailablePeriod> mAvailablePeriods;

    public VolumesSummaryPresenter(Context context,
                                   @NonNull VolumesSummaryDataSource volumesSummaryRepository,
                                   @NonNull VolumesSummaryContract.View pVolumesView) {

        // Explicit checks fail fast because the @NonNull annotations are not enforced at run time.
        if (context == null) throw new NullPointerException();
        if (volumesSummaryRepository == null) throw new NullPointerException();
        mRepository = volumesSummaryRepository;

        if (pVolumesView == null) throw new NullPointerException();
        mView = pVolumesView;

        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);

        isFilterVisible = volumesPreferences.getBoolean("visible.filter", false);
    }

    @Override
    public void launchPeriodsPicker() {
        mView.showPeriodDialog(periodOptions, VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences));
    }

    @Override
    public void launchSettings() {
        mView.showSettings();
    }

    @Override
    public void onError(ErrorType errorType) {
        BaseViewUtils.handleRequestError(mView, errorType, true);
    }

    @Override
    public void onSettingsReceive(Context context, Intent intent) {

        Bundle bundleReceived = intent.getExtras();
        boolean hasDifferentAccount = bundleReceived.getBoolean("hasDifferentAccount");
        boolean hasNewPeriod = bundleReceived.getBoolean("hasNewPeriod");

        // check route
        final String mWhoLoadedSettingsScreen = bundleReceived.getString("bundle.track.page");
        // Intents tagged for another screen are ignored, so none of the view or repository calls
        // below run for them.
        if ("volumessummary".equals(mWhoLoadedSettingsScreen)) {

            mView.toggleLoadingView(true);
            mView.showNoDataFound(false);

            mView.resetAdditionalLevel();

            if (!isFilterVisible)
                mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));

            // When both flags are set, the account reload wins and the period-specific reload is
            // skipped.
            if (hasDifferentAccount && hasNewPeriod) {

                // reload volumes data
                mRepository.reloadVgData();
            } else if (hasDifferentAccount) {

                // reload volumes summary based on new account info
                mRepository.reloadVgData();

            } else if (hasNewPeriod) {
                // The new-period path forces syncReport; an account change only reloads.
                mRepository.reloadPeriodVgData();

                // update report
                syncReport(true);
            } else {
                // With neither flag set, the summary is fetched again without refreshing the
                // repository report.
                syncReport(false);
            }
        }
    }

    @Override
    public void onEmptyData() {
        BaseViewUtils.onEmptyData(mView);
    }

    @Override
    public void saveNewPeriod(int periodPositionSelected) {

        // Picking the position that is already selected does nothing: no preferences are written
        // and no intent is sent.
        boolean hasNewPeriod = VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences) != periodPositionSelected;
        if (hasNewPeriod) {

            // periodPositionSelected must be a valid index into both mAvailablePeriods and
            // periodOptions.
            AvailablePeriod availablePeriod = mAvailablePeriods.get(periodPositionSelected);
            final String formattedPeriod = availablePeriod.mDate;

            mView.updatePeriodBtnText(periodOptions[periodPositionSelected]);

            // Index, label and formatted date are saved together so later reads of the picker
            // position and period text agree.
            VolumesSharedPreferences.setSelectedPickerPeriod(volumesPreferences, periodPositionSelected);
            VolumesSharedPreferences.setSelectedPeriodText(volumesPreferences, periodOptions[periodPositionSelected]);
            VolumesSharedPreferences.setSelectedPeriod(volumesPreferences, formattedPeriod);

            // The intent carries the extras that onSettingsReceive reads, tagged for this screen
            // with only hasNewPeriod true, so if it is delivered back it takes the period-only
            // reload path.
            final Intent intentNewPeriod = new Intent("updateSettingsReceiver");
            intentNewPeriod.putExtra("hasNewPeriod", true);
            intentNewPeriod.putExtra("bundle.track.page", "volumessummary");
            intentNewPeriod.putExtra("hasDifferentAccount", false);
            mView.periodHasChanged(intentNewPeriod);
        }
    }

    @Override
    public void setupPeriods(final String periodType) {

        mAvailablePeriods = PeriodsUtils.generateAvailablePeriods(periodType, volumesPreferences);
        periodOptions = SettingsDialog.getAvailablePeriodFilters(mAvailablePeriods, periodType);
        if (!isFilterVisible)
            mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));
    }

    @Override
    public void start() {

        mView.showFilterView(isFilterVisible);
        mView.refreshMenu(!isFilterVisible);
        // The buttons need periodOptions, so setupPeriods must run before start whenever the
        // filter is visible.
        if (isFilterVisible)
            mView.setUpAvailablePeriodButtons(periodOptions, VolumesSharedPreferences.getSelectedPickerPeriod(volumesPreferences));
    }

    @Override
    public void syncReport(boolean forceUpdate) {

        // The button text comes from preferences, so it reflects a period saved by saveNewPeriod.
        mView.updatePeriodBtnText(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));

        // Only a forced sync calls refreshReport, and it does so before the fetch is requested.
        if (forceUpdate) mRepository.refreshReport();

        // The loading view stays on until onItemLoaded turns it off; this presenter is passed as
        // the callback.
        mView.toggleLoadingView(true);
        mRepository.getVolumesSummary(this);
    }

    @Override
    public void onItemLoaded(VolumesSummary dataModel) {

        // Results that arrive after the view is no longer active are dropped, leaving the view
        // untouched.
        if (!mView.isActive())
            return;

        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
        mView.showVolumesSummary(dataModel);
        mView.refreshMenu(!isFilterVisible);
    }
}
