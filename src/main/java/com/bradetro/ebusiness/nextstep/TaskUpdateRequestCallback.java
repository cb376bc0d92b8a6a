/*
 * Handles the reply to a task update request by turning a successful response into a synchronized
 * task. It hands that task to the fragment when the fragment implements TasksSynchronization, and
 * only logs failures.
 */
package com.bradetro.ebusiness.nextstep;

import androidx.fragment.app.Fragment;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.network.TasksSynchronization;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskUpdateRequestCallback implements Callback<Task> {

    public final Task mTask;
    public final Fragment mFragment;

    public TaskUpdateRequestCallback(Fragment fragment, Task task) {

        this.mTask = task;
        this.mFragment = fragment;
    }

    @Override
    public void onResponse(Call<Task> call, Response<Task> response) {

        // Any 2xx status with a body counts; a successful reply without a body is ignored like an
        // error status.
        if (response.isSuccessful() && response.body() != null) {

            final Task task = response.body();
            // The server's task takes the local id of the task that was sent, and its status is
            // set to "synchronized".
            task.id = mTask.id;
            task.status = "synchronized";

            if (mFragment instanceof TasksSynchronization) {
                ((TasksSynchronization)mFragment).onUpdateSuccess(task);
            }
        }
    }

    @Override
    public void onFailure(Call<Task> call, Throwable t) {
        // Transport failures are logged without notifying the fragment.
        FileManager.logFailure(t);
    }
}
