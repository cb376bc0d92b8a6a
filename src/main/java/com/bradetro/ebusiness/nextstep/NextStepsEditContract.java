/*
 * Sets out the single next-step edit screen. The view shows a task and its due date, while the
 * presenter loads, saves, deletes and dates it. Listener lets a host open an existing task by id
 * or create a new one.
 */
package com.bradetro.ebusiness.nextstep;

import android.content.Context;

import com.bradetro.ebusiness.BaseView;
import com.bradetro.ebusiness.model.Task;

@Deprecated
public interface NextStepsEditContract {

    interface View extends BaseView<Presenter> {

        void disableFieldsForCampaignTask();

        void showNextStep(Task task);

        void updateDueDate(String date, boolean isSet);

        /**
         * Month follows Calendar numbering, starting at 0 for January, as read from Calendar.MONTH
         * in the presenter.
         */
        void showDueDatePicker(int currentYear, int currentMonth, int currentDay);

        void closeAfterDone();

        Context getViewContext();
    }

    interface Presenter {

        void loadNextStep(String id);

        void clearDueDateText();

        void deleteTask();

        void onActionDone(String name, String description, boolean completed, boolean isNew);

        void onDateSet(int year, int month, int day);

        void openDatePicker();

        boolean isCampaignType();
    }

    interface Listener {
        void openNextStep(int taskId);

        void createNextStep();
    }
}
