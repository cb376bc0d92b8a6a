/*
 * Coordinates a local and a remote task source. Reads come from the local store unless mRefresh is
 * set; in that case remote results are saved locally before they reach the caller. Writes go to
 * the local source first and notify the caller, then go to the server, and the server's answer is
 * written back locally. Each task's status string ("posting", "updating", "deleting",
 * "synchronized") marks what still has to reach the server. sync() replays pending tasks with this
 * repository as the callback, so each server reply updates or deletes the local row.
 */
package com.bradetro.ebusiness.data.source;

import android.util.SparseArray;

import com.bradetro.ebusiness.model.Task;

/**
 * Implements the update and delete callbacks itself so that sync() can pass this object as the
 * listener for every remote call.
 */
public class NextStepsRepository implements NextStepsDataSource, NextStepsDataSource.TaskUpdateCallback, NextStepsDataSource.TaskDeleteCallback {
    public static NextStepsRepository INSTANCE = null;

    public NextStepsDataSource mLocalDataSource;
    public NextStepsDataSource mRemoteDataSource;

    /**
     * When true, fetchTasks reads from the remote source and caches the result. It is changed here
     * through refreshData, and it is set to true when the local store turns out to be empty.
     */
    public boolean mRefresh;

    public NextStepsRepository(NextStepsDataSource localDataSrouce, NextStepsDataSource remoteDataSource) {
        mLocalDataSource = localDataSrouce;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void fetchTasks(FetchListener callback) {
        if (mRefresh) {
            mRemoteDataSource.fetchTasks(new FetchListener() {
                @Override
                public void onDataFetched(Task[] taskList) {
                    // Caches the remote list before handing it on, so a later local read returns
                    // the same tasks.
                    mLocalDataSource.saveTasks(taskList);
                    callback.onDataFetched(taskList);
                }

                @Override
                public void onEmptyData() {
                    callback.onEmptyData();
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                }
            });
        } else {
            mLocalDataSource.fetchTasks(new FetchListener() {
                @Override
                public void onDataFetched(Task[] taskList) {
                    callback.onDataFetched(taskList);
                }

                @Override
                public void onEmptyData() {
                    //nothing stored locally, fetch from remote
                    refreshData(true);
                    // Re-enters with mRefresh now true, so this call takes the remote branch. The
                    // flag stays true afterwards, so later fetchTasks calls also go to the remote
                    // source.
                    fetchTasks(callback);
                }

                @Override
                public void onError(ErrorType errorType) {
                    callback.onError(errorType);
                }
            });
        }
    }

    /**
     * Single-task reads never touch the remote source, whatever the refresh flag is.
     */
    @Override
    public Task fetchTask(int taskId, boolean newly) {
        return mLocalDataSource.fetchTask(taskId, newly);
    }


    /**
     * The caller is notified once the local update completes, before the server has replied.
     */
    @Override
    public void updateTask(Task task, TaskUpdateCallback callback) {
        mLocalDataSource.updateTask(task, new TaskUpdateCallback() {
            @Override
            public void onUpdate(Task t) {
                callback.onUpdate(t);
                TaskUpdateCallback postToServer = new TaskUpdateCallback() {
                    @Override
                    public void onUpdate(Task task) {
                        // Writes back the server's answer, not t, the locally updated copy.
                        mLocalDataSource.updateTask(task, null);
                    }
                };
                // A task still marked "posting" was never created on the server, so it is sent as
                // a create rather than an update.
                if ("posting".equalsIgnoreCase(t.status)) {
                    mRemoteDataSource.createTask(t, postToServer);
                } else {
                    mRemoteDataSource.updateTask(t, postToServer);

                }
            }
        });
    }

    @Override
    public void sync() {
        //push data to server
        mLocalDataSource.fetchUnSyncTasks(new UnSyncCallback() {
            @Override
            public void onDataFetched(SparseArray<Task> taskList) {
                Task task;
                int size = taskList.size();
                for (int i = 0; i < size; i++) {
                    task = taskList.valueAt(i);
                    // Statuses other than these three, such as "synchronized", are skipped and
                    // nothing is sent for them.
                    switch (task.status) {
                        case "posting":
                            // Passing this routes the server reply to onUpdate below, which writes
                            // the returned task to the local store.
                            mRemoteDataSource.createTask(task, NextStepsRepository.this);
                            break;
                        case "updating":
                            mRemoteDataSource.updateTask(task, NextStepsRepository.this);
                            break;
                        case "deleting":
                            mRemoteDataSource.deleteTask(task, NextStepsRepository.this);
                            break;
                    }
                }
            }

            // No pending tasks, so nothing is pushed.
            @Override
            public void onEmptyData() {

            }
        });
    }

    @Override
    public void saveTasks(Task[] taskList) {

    }

    @Override
    public void fetchUnSyncTasks(UnSyncCallback callback) {

    }

    @Override
    public Task fetchTask(int taskId) {
        return mLocalDataSource.fetchTask(taskId);
    }

    @Override
    public void deleteTask(Task task, TaskDeleteCallback callback) {
        // A task that never reached the server only needs removing from the local store.
        if ("posting".equals(task.status)) {
            //delete directly without remote complete.
            mLocalDataSource.deleteTask(task, callback);
        } else {
            // Marks the in-memory task as pending deletion. The local copy is deleted, and the
            // caller told, only after the remote delete reports back.
            task.status = "deleting";
            mRemoteDataSource.deleteTask(task, new TaskDeleteCallback() {
                @Override
                public void onDelete(Task task) {
                    mLocalDataSource.deleteTask(task, callback);
                }
            });
        }
    }

    @Override
    public void createTask(Task task, TaskUpdateCallback callback) {
        mLocalDataSource.createTask(task, new TaskUpdateCallback() {
            @Override
            public void onUpdate(Task created) {
                // The caller sees the locally created task before the remote create starts.
                callback.onUpdate(created);
                mRemoteDataSource.createTask(created, new TaskUpdateCallback() {
                    @Override
                    public void onUpdate(Task task) {
                        // Marked as synchronized before it is written back, so a later sync()
                        // skips it.
                        task.status = "synchronized";
                        mLocalDataSource.updateTask(task, null);
                    }
                });
            }
        });

    }

    @Override
    public void onUpdate(Task task) {
        mLocalDataSource.updateTask(task, null);
    }

    @Override
    public void onDelete(Task task) {
        mLocalDataSource.deleteTask(task, null);
    }

    @Override
    public void refreshData(boolean refresh) {
        mRefresh = refresh;
    }


}
