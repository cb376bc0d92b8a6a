/*
 * Runs the single next-step edit screen, keeping the task being edited in mTask and its due date
 * in separate year, month and day fields. loadNextStep fills mTask with either a blank task or one
 * fetched from the repository, then shows it with its formatted due date. The date fields set
 * there or by onDateSet feed openDatePicker. onActionDone copies the edited values into mTask and
 * creates or updates it through the repository, closing the view when the callback fires.
 */
package com.bradetro.ebusiness.nextstep;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.NextStepsDataSource;
import com.bradetro.ebusiness.model.Task;

import java.util.Calendar;
import java.util.GregorianCalendar;

@Deprecated
public class NextStepsEditPresenter implements NextStepsEditContract.Presenter, NextStepsDataSource.FetchListener {

    public Task mTask;
    public final NextStepsDataSource mRepository;
    public final NextStepsEditContract.View mView;

    /**
     * These stay 0 until a due date is loaded or picked, and are passed unchanged to
     * showDueDatePicker. Month counts from 0.
     */
    public int year, month, day;

    public NextStepsEditPresenter(NextStepsDataSource repository, NextStepsEditContract.View view) {

        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public boolean isCampaignType() {

        // This compares case-sensitively, while loadNextStep compares the type code ignoring case.
        return this.mTask != null && "campaign".equals(this.mTask.taskTypeCode);
    }

    @Override
    public void clearDueDateText() {

        // Only the text and the task's due date are cleared. Year, month and day keep their
        // values, so the picker reopens on the last chosen date.
        mView.updateDueDate("", false);
        if (mTask != null) {
            mTask.dueDate = null;
        }
    }

    @Override
    public void deleteTask() {

        if (mTask != null) {
            // The view closes only once the repository reports the delete; with no task loaded,
            // nothing happens.
            mRepository.deleteTask(mTask, new NextStepsDataSource.TaskDeleteCallback() {
                @Override
                public void onDelete(Task task) {
                    mView.closeAfterDone();
                }
            });
        }
    }

    @Override
    public void loadNextStep(String id) {

        if ("new_task".equals(id)) {

            // A new task is not shown on the view here, and the date fields keep whatever values
            // they had.
            mTask = Task.newInstance("");
        } else {

            // Any id other than "new_task" must parse as an integer, or Integer.valueOf throws
            // NumberFormatException. A null from the repository leaves the view untouched.
            mTask = mRepository.fetchTask(Integer.valueOf(id));
            if (mTask != null) {

                mView.showNextStep(mTask);

                if (mTask.dueDate != null) {
                    GregorianCalendar calendar = SafeParcelWriter.unMakeDBFormat(mTask.dueDate);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DATE);
                    // The view's context is preferred for the settings file, with the application
                    // instance used when the view has none. An absent language code reads as an
                    // empty string.
                    SharedPreferences preferences = mView.getViewContext() != null ? mView.getViewContext().getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE) : EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
                    String languageCode = preferences.getString("language.code", "");
                    String dueDateText = SafeParcelWriter.getLongDateString(mView.getViewContext(), languageCode, calendar.getTime());
                    mView.updateDueDate(dueDateText, true);
                }

                if ("campaign".equalsIgnoreCase(mTask.taskTypeCode)) {
                    mView.disableFieldsForCampaignTask();
                }
            }
        }
    }

    @Override
    public void onDataFetched(Task[] tasks) {}

    @Override
    public void onEmptyData() {}

    @Override
    public void onError(ErrorType type) {}

    @Override
    public void onActionDone(String name, String description, boolean completed, final boolean isNew) {
        if (mTask != null) {

            mView.toggleLoadingView(true);

            mTask.taskName = name;
            mTask.taskDescription = description;
            mTask.completeFlag = completed;

            if (completed) {
                // An existing completion date is kept when a done task is saved again, and
                // unchecking removes it.
                if (mTask.completeDate == null) {
                    mTask.completeDate = SafeParcelWriter.getTodayDBFormat();
                }
            } else {
                mTask.completeDate = null;
            }

            NextStepsDataSource.TaskUpdateCallback callback = new NextStepsDataSource.TaskUpdateCallback() {
                @Override
                public void onUpdate(Task activityTask) {
                    mView.closeAfterDone();
                }
            };

            if (isNew) {
                mRepository.createTask(mTask, callback);
            } else {
                // Only a task that already has a taskId is marked "updating" before the update.
                if (mTask.taskId != null) {
                    mTask.status = "updating";
                }
                mRepository.updateTask(mTask, callback);
            }
        }
    }

    @Override
    public void onDateSet(int year, int month, int day) {

        this.year = year;
        this.month = month;
        this.day = day;
        // GregorianCalendar takes a 0-based month, the same numbering loadNextStep reads from
        // Calendar.MONTH.
        GregorianCalendar calendar = new GregorianCalendar(this.year, this.month, this.day);

        SharedPreferences preferences = mView.getViewContext() != null ? mView.getViewContext().getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE) : EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        String languageCode =  preferences.getString("language.code", "");

        String dueDate = SafeParcelWriter.getLongDateString(mView.getViewContext(), languageCode, calendar.getTime());
        mView.updateDueDate(dueDate, true);

        if (mTask != null) {
            // The database-format due date is stored only when a task is loaded, but the view text
            // above is updated in every case.
            mTask.dueDate = SafeParcelWriter.getDateDbFormat(calendar);
        }
    }

    @Override
    public void openDatePicker() {
        mView.showDueDatePicker(year, month, day);
    }
}
