/*
 * Defines the goal-editing screen: the presenter loads goals into showGoals and sends the edited
 * goals for a period, and the view's close is called once that update succeeds.
 */
package com.bradetro.android.module.volumesgroup.goals;

import com.bradetro.android.module.volumesgroup.BaseView;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.model.Goals;

import java.util.ArrayList;

public interface GoalsEditContract {

    interface Presenter extends VolumesContract.BasePresenter {
        void loadGoal();

        void updateGoals(String document, ArrayList<Goals.Goal> goals);
    }

    interface View extends BaseView<Presenter> {
        void showGoals(Goals goals);
        void close();
    }

    interface EditGoalsCallbacks {
        void showSpinner(int spinId, Goals.Goal goal);
    }

}
