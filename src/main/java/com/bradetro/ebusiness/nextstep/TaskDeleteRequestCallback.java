/*
 * Handles the reply to a task delete request. On HTTP 200 it reports the task id to the fragment
 * if that fragment implements TasksSynchronization, and any other status leaves the fragment
 * without notice.
 */
package com.bradetro.ebusiness.nextstep;

import androidx.fragment.app.Fragment;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.network.TasksSynchronization;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskDeleteRequestCallback implements Callback<Task> {

    public final Fragment mFragment;
    public final Integer taskId;

    public TaskDeleteRequestCallback(Fragment fragment, Integer taskId) {

        this.mFragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onResponse(Call<Task> call, Response<Task> response) {

        // Only exactly 200 counts as success, so another 2xx code such as 204 takes the else
        // branch.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // A fragment that does not implement TasksSynchronization gets no notice, even on
            // success.
            if (mFragment instanceof TasksSynchronization) {
                ((TasksSynchronization)mFragment).onDeleteSuccess(taskId);
            }
        } else {
            new StringBuilder("Delete failed Task id: ").append(taskId).toString();
        }
    }

    @Override
    public void onFailure(Call<Task> call, Throwable t) {
        // Transport failures are only handed to FileManager.logFailure, with no callback to the fragment.
        FileManager.logFailure(t);
    }
}
