/*
 * Exercises the next-steps screen. A new task is posted from the entry field with the done action
 * and then listed. A served task is completed by its checkbox, and a task's editor is opened. The
 * date picker is checked on a task whose served due date is moved to January. row finds a list row
 * by task name inside the fragment's view pager; when the row is not attached, it scrolls toward
 * the task and returns null, so a later poll of the wait can find it.
 */
package com.bradetro.ebusiness.nextstep.view;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.AppDriver;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NextStepsFragmentTest {

    @Test
    public void aNewTaskIsPostedAndListedAndCompletingOneUpdatesTheServer() throws Exception {
        try (AppDriver app = new AppDriver()) {
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("nextstep");
            AppDriver.waitFor(() -> row(home, "Call Mary about her December order") != null, "the served tasks");

            TextView newStep = home.findViewById(R.id.newStepEditText);
            newStep.setText("Order samples for the open house");
            // IME_ACTION_DONE stands in for the keyboard's done key, which submits the typed text
            // as a new task.
            newStep.onEditorAction(EditorInfo.IME_ACTION_DONE);
            AppDriver.waitFor(() -> app.get("/next-steps/CA1234567").contains("Order samples for the open house"),
                    "the new task on the server");
            AppDriver.waitFor(() -> row(home, "Order samples for the open house") != null, "the new task in the list");

            row(home, "Call Mary about her December order").findViewById(R.id.step_checkbox).performClick();
            // Spaces are removed before matching, so both "complete_flg": true and
            // "complete_flg":true are accepted.
            AppDriver.waitFor(() -> app.get("/next-steps/CA1234567/1").replace(" ", "").contains("\"complete_flg\":true"),
                    "the completed task on the server");
            // The server's answer is stored, so nothing is left to send again.
            AppDriver.waitFor(() -> home.getOfficeDbHelper().getUnsyncTaskCount() == 0, "the completed task synchronized");

            row(home, "Order samples for the open house").findViewById(R.id.row_next_step).performClick();
            AppDriver.waitFor(() -> home.findViewById(R.id.taskName) != null, "the task's editor");
            assertEquals("Order samples for the open house", ((TextView) home.findViewById(R.id.taskName)).getText().toString());
        }
    }

    @Test
    public void theDatePickerOpensOnATasksJanuaryDueDate() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // putChanged swaps the served December due date for a January one.
            app.putChanged("/next-steps/CA1234567", "\"due_dt\": \"2026-12-20\"", "\"due_dt\": \"2027-01-15\"");
            HomeActivity home = app.signInToDashboard();
            home.openMenuItem("nextstep");
            AppDriver.waitFor(() -> row(home, "Call Mary about her December order") != null, "the served tasks");
            row(home, "Call Mary about her December order").findViewById(R.id.row_next_step).performClick();
            AppDriver.waitFor(() -> home.findViewById(R.id.dueDateText_id) != null, "the task's editor");
            home.findViewById(R.id.dueDateText_id).performClick();
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, "the date picker");
            DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
            // DatePicker months count from zero, so 15 January 2027 reads 2027-0-15; a month off
            // by one would give 2027-1-15 or 2026-11-15.
            assertEquals("2027-0-15", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        }
    }

    /** The row of the to-do list that shows the task name (scrolled into view), or null. */
    private static View row(HomeActivity home, String name) {
        NextStepsFragment fragment = (NextStepsFragment) home.getSupportFragmentManager().findFragmentByTag("nextstep");
        // Returns null until the fragment and its pager exist, so callers can poll it.
        if (fragment == null || fragment.viewPager == null) {
            return null;
        }
        for (int i = 0; i < fragment.viewPager.getChildCount(); i++) {
            View page = fragment.viewPager.getChildAt(i);
            // Only the pager page whose adapter is the fragment's task adapter is searched.
            if (page instanceof RecyclerView && ((RecyclerView) page).getAdapter() == fragment.mTaskAdapter) {
                RecyclerView list = (RecyclerView) page;
                for (int j = 0; j < list.getChildCount(); j++) {
                    TextView text = list.getChildAt(j).findViewById(R.id.step_text);
                    // Only rows that are currently attached are checked, so a row off screen is
                    // not found on this call.
                    if (text != null && name.contentEquals(text.getText())) {
                        return list.getChildAt(j);
                    }
                }
                // Every index whose task name matches is scrolled to, so the last match wins; null
                // is then returned and a later poll finds the row once it is laid out.
                for (int j = 0; j < fragment.mTasks.size(); j++) {
                    if (name.equals(fragment.mTasks.get(j).taskName)) {
                        list.scrollToPosition(j);
                    }
                }
            }
        }
        return null;
    }
}
