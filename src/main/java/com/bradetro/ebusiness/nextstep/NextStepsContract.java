/*
 * Defines how the next-steps list screen and its presenter talk to each other. The presenter
 * loads, checks, creates and deletes tasks, including through action mode, and pushes results back
 * through the view methods. NextStepsPresenter's constructor links the two by calling setPresenter
 * on the view.
 */
package com.bradetro.ebusiness.nextstep;

import android.content.DialogInterface;

import com.bradetro.ebusiness.BaseView;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.view.NextStepsActionMode;

public class NextStepsContract {
    public interface View extends BaseView<Presenter> {

        void showNextSteps(Task[] tasks);

        void showNextStepDetail(int taskId);

        /**
         * The view starts action mode with a callback that holds the presenter, and
         * destroyActionMode ends it again.
         */
        void createActionMode(NextStepsActionMode actionModeCallback);

        void clearSelectedRow(android.view.View selectedView);

        void showDeleteDialog(DialogInterface.OnClickListener onDelete);

        void destroyActionMode();

        void nextStepsBadgeNumber();
    }

    public interface Presenter {
        void loadNextSteps(boolean force);

        void onCheckedChange(boolean isChecked, int taskId);

        void onLongClick(int taskId, android.view.View view);

        void actionModeDelete();

        void actionModeEdit();

        void destroyActionMode();

        void editorActionDone(String taskDescription);

        Task fetchActionModeTask();

        void sync();
    }
}
