/*
 * Sends next-step task requests through RestService: fetching the list, creating, updating and
 * deleting tasks, with URLs built by ServiceUtils from the context and the Urls in mUrls. The list
 * fetch uses this object as the Retrofit callback and reports through mCallback, which is set only
 * when a call is enqueued. Create and update use anonymous callbacks: the returned task takes the
 * id of the task passed in and is marked "synchronized" before it goes to the TaskUpdateCallback.
 * Create, update and delete failures are only logged, and their callback is not called.
 * fetchUnSyncTasks, sync, saveTasks and refreshData do nothing here, and fetchTask returns null.
 */
package com.bradetro.ebusiness.data.source.remote;

import android.content.Context;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.NextStepsDataSource;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.model.menu.NextStepMenu;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.util.ServiceUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NextStepsRemoteDataSource implements NextStepsDataSource, Callback<Task[]> {

    public static NextStepsDataSource INSTANCE;

    public final Context mContext;
    public final RestService mRestService;

    /**
     * Listener of the latest fetchTasks call that enqueued a request; used by onResponse and
     * onFailure.
     */
    public FetchListener mCallback;

    /**
     * When null, fetch, create and update send nothing and call no listener, while deleteTask
     * reports the task as deleted at once.
     */
    public NextStepMenu.Urls mUrls;

    public NextStepsRemoteDataSource(Context context, NextStepMenu.Urls urls, RestService restService) {
        mContext = context;
        mUrls = urls;
        mRestService = restService;
    }

    @Override
    public void fetchTasks(FetchListener callback) {
        // With no URLs, or no Call from RestService, no request is sent and the listener is not
        // called.
        if (mUrls != null) {
            String url = ServiceUtils.getNextStepsUrl(mContext, mUrls.getUrl);
            Call<Task[]> call = mRestService.getNextSteps(url);

            if (call != null) {
                // Set only when a call will be enqueued, so otherwise the previous listener stays
                // in place.
                mCallback = callback;
                call.enqueue(this);
            }
        }
    }

    @Override
    public void saveTasks(Task[] tasks) {

    }

    @Override
    public void updateTask(final Task task, final TaskUpdateCallback callback) {
        // A request needs both URLs and a non-null taskId; otherwise nothing is sent and the
        // callback is never called.
        if (mUrls != null && task.taskId != null) {
            String url = ServiceUtils.getUpdateNextStepsUrl(mContext, mUrls.updateUrl, task.taskId);
            Call<Task> updateCall = mRestService.updateNextStep(url, task);
            if (updateCall != null) {
                updateCall.enqueue(new Callback<Task>() {
                    @Override
                    public void onResponse(Call<Task> call, Response<Task> response) {
                        // A non-2xx response or a null body produces no callback at all.
                        if (response.isSuccessful() && response.body() != null) {
                            Task updatedTask = response.body();
                            // The server's task keeps its own fields but takes the id of the task
                            // passed in, so the result carries the caller's id; status
                            // "synchronized" marks it as updated on the server.
                            updatedTask.id = task.id;
                            updatedTask.status = "synchronized";
                            callback.onUpdate(updatedTask);
                        }
                    }

                    @Override
                    public void onFailure(Call<Task> call, Throwable t) {
                        // Failures are only logged; the update callback is not called.
                        FileManager.logFailure(t);
                    }
                });
            }
        }
    }

    @Override
    public void fetchUnSyncTasks(UnSyncCallback callback) {
        //remote don't have data for auto sync
    }

    @Override
    public void sync() {
        //remote don't have data for auto sync
    }

    @Override
    public void deleteTask(Task task, final TaskDeleteCallback callback) {
        if (mUrls != null && task.taskId != null) {
            // The delete URL is built by the same helper as the update URL, from deleteUrl and the
            // task's taskId.
            String url = ServiceUtils.getUpdateNextStepsUrl(mContext, mUrls.deleteUrl, task.taskId);
            Call<Task> deleteCall = mRestService.deleteNextStep(url);
            if (deleteCall != null) {
                deleteCall.enqueue(new Callback<Task>() {
                    @Override
                    public void onResponse(Call<Task> call, Response<Task> response) {
                        // Any 2xx code, such as 200 or 204, counts as deleted. Failures never
                        // call the callback.
                        if (response.isSuccessful()) {
                            callback.onDelete(task);
                        }
                    }

                    @Override
                    public void onFailure(Call<Task> call, Throwable t) {
                        FileManager.logFailure(t);
                    }
                });
            }
        } else {
            // With no URLs or no taskId, no request is made and the task is reported as deleted
            // straight away.
            callback.onDelete(task);
        }

    }

    @Override
    public Task fetchTask(int taskId) {
        //remote don't have data for auto sync
        return null;
    }

    @Override
    public Task fetchTask(int taskId, boolean toLocal) {
        // The toLocal flag is ignored, so the result is always null.
        return fetchTask(taskId);
    }

    @Override
    public void refreshData(boolean refreshData) {

    }

    @Override
    public void createTask(Task task, TaskUpdateCallback callback) {
        if (mUrls != null) {
            // The create URL comes from addUrl through the URL builder and, unlike update and
            // delete, includes no taskId.
            String url = ServiceUtils.initUrlBuilder(mContext, mUrls.addUrl).buildUrl();
            Call<Task> createdCall = mRestService.createNextStep(url, task);
            if (createdCall != null) {
                createdCall.enqueue(new Callback<Task>() {
                    @Override
                    public void onResponse(Call<Task> call, Response<Task> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            Task createdTask = response.body();
                            // As in updateTask, the created task takes the caller's id and
                            // "synchronized" status; failures and non-2xx responses give no
                            // callback.
                            createdTask.id = task.id;
                            createdTask.status = "synchronized";
                            callback.onUpdate(createdTask);
                        }
                    }

                    @Override
                    public void onFailure(Call<Task> call, Throwable t) {
                        FileManager.logFailure(t);
                    }
                });
            }
        }
    }


    @Override
    public void onResponse(Call<Task[]> call, Response<Task[]> response) {
        if (response.isSuccessful()) {
            Task[] tasks = response.body();
            // A 2xx array with no tasks gives onEmptyData; otherwise the array goes to
            // onDataFetched.
            if (tasks.length == 0) {
                mCallback.onEmptyData();
            } else {
                mCallback.onDataFetched(tasks);
            }
        } else {
            // Every non-2xx code maps to UNKNOWN_ERROR; status codes are not told apart here,
            // unlike in the support source.
            mCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onFailure(Call<Task[]> call, Throwable t) {
        // Logged first; IOException maps to NO_INTERNET and any other throwable to UNKNOWN_ERROR.
        FileManager.logFailure(t);
        if (t instanceof IOException) {
            mCallback.onError(ErrorType.NO_INTERNET);
        } else {
            mCallback.onError(ErrorType.UNKNOWN_ERROR);
        }
    }
}
