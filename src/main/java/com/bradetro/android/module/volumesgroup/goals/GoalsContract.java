/*
 * Declares the goals screen's presenter and view pair plus two listeners, each taking a position
 * for editing goals. GoalsPresenter implements the presenter and forwards edit requests to a
 * DetailListener.
 */
package com.bradetro.android.module.volumesgroup.goals;

import android.content.Context;
import android.content.Intent;

import com.bradetro.android.module.volumesgroup.BasePresenter;
import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.model.Goals;

public interface GoalsContract {

    interface Presenter extends BasePresenter {

        void launchSettings();

        void syncGoalsReport(boolean forceSync);

        void onSettingsReceive(Context context, Intent intent);

        void openEditGoals(int spinnerId);

        void setupPeriods(String document);
    }

    interface View extends BaseView<Presenter> {

        void showSettings(String trackPage);

        void showGoalsReport(Goals goals);

        void refreshMenu(boolean isEditable);

        void setActivitySubtitle(String subtitle);
    }

    interface GoalsAdapterListener{
        void showEditGoals(int pos);
    }

    /**
     * GoalsPresenter calls showEditGoals only while the selected period matches the default one,
     * passing on the spinner id it received.
     */
    interface DetailListener {

        void showEditGoals(int pos);
    }

}
