/*
 * Runs the next-steps list. loadNextSteps asks the repository to refresh and fetch, and the
 * results come back through the FetchListener methods, which update the view only while it is
 * active. A long press stores the task id and row view in mSelectedTask and mSelectedView, which
 * the later action mode calls for edit, delete and destroy read. Check changes, deletes and quick
 * creates all go through the repository, and their callbacks refresh the badge or reload the list.
 */
package com.bradetro.ebusiness.nextstep;

import android.content.DialogInterface;
import android.view.View;

import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.NextStepsDataSource;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.view.NextStepsActionMode;

public class NextStepsPresenter implements NextStepsContract.Presenter, NextStepsDataSource.FetchListener {

    public final NextStepsDataSource mRepository;

    public final NextStepsContract.View mView;

    public int mSelectedTask;
    /**
     * Holds the row highlighted by the last long press until destroyActionMode clears it.
     */
    public android.view.View mSelectedView;

    public NextStepsPresenter(NextStepsDataSource nextStepRepository, NextStepsContract.View view) {

        mRepository = nextStepRepository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void loadNextSteps(boolean force) {

        // The force flag goes to refreshData ahead of the fetch. The loading view is turned off
        // only in onDataFetched, onEmptyData or onError, and only while the view is active.
        mRepository.refreshData(force);
        mView.toggleLoadingView(true);
        mRepository.fetchTasks(this);
    }

    @Override
    public void onCheckedChange(boolean isChecked, int taskId) {

        // A null task from the two-argument fetch skips the update. Otherwise the badge number is
        // refreshed once the update is reported.
        Task task = mRepository.fetchTask(taskId, isChecked);
        if (task != null) {
            mRepository.updateTask(task, new NextStepsDataSource.TaskUpdateCallback() {
                @Override
                public void onUpdate(Task task) {
                    mView.nextStepsBadgeNumber();
                }
            });
        }
    }

    @Override
    public void sync() {

        mRepository.sync();
    }

    @Override
    public void onDataFetched(Task[] tasks) {

        // Results that arrive after the view stops being active are dropped, and the view's state
        // stays as it was.
        if (!mView.isActive()) {
            return;
        }
        mView.showNextSteps(tasks);
        mView.showNoDataFound(false);
        mView.toggleLoadingView(false);
    }

    @Override
    public void onEmptyData() {

        if (!mView.isActive()) {
            return;
        }
        // An empty array is shown first so the old rows are cleared before the no-data state
        // appears.
        mView.showNextSteps(new Task[0]);
        mView.toggleLoadingView(false);
        mView.showNoDataFound(true);
    }

    @Override
    public void onError(ErrorType error) {
        if (!mView.isActive()) {
            return;
        }
        mView.toggleLoadingView(false);

        // UNAUTHORIZED goes to the view's own handler and NO_INTERNET shows the can't-refresh
        // title. NETWORK_ERROR and any other type share the service failure text.
        switch (error) {
            case NETWORK_ERROR:

                mView.showErrorSnackBar("description_serviceFailError");
                break;
            case UNAUTHORIZED:
                mView.handleUnauthorized();
                break;
            case NO_INTERNET:

                mView.showErrorSnackBar("title_cantRefresh");
                break;
            default:

                mView.showErrorSnackBar("description_serviceFailError");
                break;
        }
    }

    @Override
    public void onLongClick(final int taskId, final android.view.View view) {

        this.mSelectedTask = taskId;

        this.mSelectedView = view;

        // The action mode gets this presenter, so its edit, delete and destroy actions act on the
        // task and row stored just above.
        mView.createActionMode(new NextStepsActionMode(this));
    }

    @Override
    public void actionModeEdit() {

        mView.showNextStepDetail(mSelectedTask);
    }

    @Override
    public void actionModeDelete() {
        DialogInterface.OnClickListener onDelete = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The task is looked up when the user confirms, using mSelectedTask at that
                // moment. The list reloads without forcing once the delete is reported.
                Task task = fetchActionModeTask();
                mRepository.deleteTask(task, new NextStepsDataSource.TaskDeleteCallback() {
                    @Override
                    public void onDelete(Task task) {
                        loadNextSteps(false);
                    }
                });
            }
        };

        mView.showDeleteDialog(onDelete);
    }

    @Override
    public void destroyActionMode() {

        mView.destroyActionMode();
        // The null check means repeated calls clear the highlighted row only once.
        if (mSelectedView != null) {
            mView.clearSelectedRow(mSelectedView);
            mSelectedView = null;
        }
    }

    @Override
    public void editorActionDone(String taskDescription) {

        Task task = Task.newInstance(taskDescription);

        mRepository.createTask(task, new NextStepsDataSource.TaskUpdateCallback() {
            @Override
            public void onUpdate(Task task) {
                loadNextSteps(false);
            }
        });
        // The list reloads right away and again without forcing when the create is reported, so
        // each new entry triggers two reloads.
        loadNextSteps(false);
    }

    @Override
    public Task fetchActionModeTask() {

        return mRepository.fetchTask(mSelectedTask);
    }
}
