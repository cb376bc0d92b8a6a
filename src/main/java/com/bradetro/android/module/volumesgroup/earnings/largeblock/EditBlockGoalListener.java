/*
 * Callback pair that either saves an integer goal or reports an edit error message.
 */
package com.bradetro.android.module.volumesgroup.earnings.largeblock;

public interface EditBlockGoalListener {

    void saveGoal(int goal);

    void showEditGoalError(String message);
}
