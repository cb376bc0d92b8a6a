/*
 * Presents the goals report: it fetches the report through the repository, shows it, and enables
 * the edit menu only while the selected period equals the default one. Settings broadcasts tagged
 * for the goals page either reload repository data or resync, and edit requests pass through to
 * the DetailListener under the same period check. Period state lives in the private
 * "volumes_preferences" store, which GpsPresenter also opens; this presenter only reads it.
 */
package com.bradetro.android.module.volumesgroup.goals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.GoalsRepository;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.fragments.BaseViewUtils;
import com.bradetro.android.module.volumesgroup.model.Goals;

public class GoalsPresenter implements GoalsContract.Presenter, VolumesCallback<Goals> {

    public final SharedPreferences volumesPreferences;
    public GoalsContract.View mView;
    public GoalsRepository mRepository;
    public GoalsContract.DetailListener mListener;

    public GoalsPresenter(Context context,
                          GoalsRepository repository,
                          GoalsContract.View view,
                          GoalsContract.DetailListener listener) {

        // All four arguments are required, and a null one fails at once with NullPointerException.
        // Unlike GoalsEditPresenter, the view is not given this presenter here.
        if (context == null) throw new NullPointerException();
        if (repository == null) throw new NullPointerException();
        mRepository = repository;

        if (view == null) throw new NullPointerException();
        mView = view;

        if (listener == null) throw new NullPointerException();
        mListener = listener;

        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void start() {
        // The menu starts non-editable and is only re-evaluated once a report arrives in
        // onItemLoaded.
        mView.refreshMenu(false);
    }

    @Override
    public void launchSettings() {
        mView.showSettings("goals");
    }

    @Override
    public void syncGoalsReport(boolean forceSync) {
        // refreshReport runs before the loading indicator and the fetch, so a forced sync reaches
        // the repository ahead of getGoalsReport, which reports back to this presenter.
        if (forceSync) mRepository.refreshReport();
        mView.toggleLoadingView(true);
        mRepository.getGoalsReport(this);
    }

    @Override
    public void onItemLoaded(Goals report) {
        if (!mView.isActive()) {
            return;
        }
        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
        mView.showGoalsReport(report);
        mView.refreshMenu(isEditEnable());
    }

    @Override
    public void onEmptyData() {
        BaseViewUtils.onEmptyData(mView);
        // With no data there is nothing to edit, so the menu is disabled after the shared
        // empty-state handling.
        mView.refreshMenu(false);
    }

    @Override
    public void onError(ErrorType error) {
        BaseViewUtils.handleRequestError(mView, error, true);
    }

    @Override
    public void onSettingsReceive(Context context, Intent intent) {
        // The intent must carry extras, or the next line throws. Absent flags read as false, and
        // broadcasts for any page other than "goals" are ignored.
        Bundle extras = intent.getExtras();
        boolean hasDifferentAccount = extras.getBoolean("hasDifferentAccount");
        boolean hasNewPeriod = extras.getBoolean("hasNewPeriod");
        String trackPage = extras.getString("bundle.track.page");
        if ("goals".equals(trackPage)) {
            mView.toggleLoadingView(true);
            mView.showNoDataFound(false);
            mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));
            // An account change reloads all data whatever the period flag and does not sync here;
            // a new period alone reloads period data and forces a sync. With neither flag, the
            // report is fetched again without forcing.
            if (hasDifferentAccount && hasNewPeriod) {
                mRepository.reloadVgData();
            } else if (hasDifferentAccount) {
                mRepository.reloadVgData();
            } else if (hasNewPeriod) {
                mRepository.reloadPeriodVgData();
                syncGoalsReport(true);
            } else {
                syncGoalsReport(false);
            }
        }
    }

    @Override
    public void openEditGoals(int spinnerId) {
        // Edit requests made while a non-default period is selected are dropped silently.
        if (isEditEnable()) {
            mListener.showEditGoals(spinnerId);
        }
    }

    @Override
    public void setupPeriods(String document) {
        mView.setActivitySubtitle(VolumesSharedPreferences.getSelectedPeriodText(volumesPreferences));
    }

    /**
     * Compares the two stored strings exactly: when both keys hold the same period value editing
     * is allowed, and any other selected period disables it.
     */
    public final boolean isEditEnable() {
        String defPeriod = volumesPreferences.getString("defaultAvailablePeriod", "");
        String currentPeriod = volumesPreferences.getString("selectedPeriod", "");
        return defPeriod.equals(currentPeriod);
    }
}
