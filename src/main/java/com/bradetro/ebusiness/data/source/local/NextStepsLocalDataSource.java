/*
 * Stores next-steps tasks in OfficeDBHelper. It loads synced tasks as an array and unsynced tasks
 * keyed by id, and it creates, updates, deletes and bulk-saves tasks, reporting through the given
 * callbacks. A null helper makes fetchTasks report UNKNOWN_ERROR and both fetchTask overloads
 * return null. The remaining methods do nothing when the helper is null.
 */
package com.bradetro.ebusiness.data.source.local;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.ebusiness.data.source.ErrorType;
import com.bradetro.ebusiness.data.source.NextStepsDataSource;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.provider.OfficeDBHelper;

import java.util.List;

public class NextStepsLocalDataSource implements NextStepsDataSource {

    public static NextStepsDataSource INSTANCE;

    public OfficeDBHelper mDbHelper;

    public NextStepsLocalDataSource(Context context) {
        mDbHelper = OfficeDBHelper.getHelper(context);
    }

    @Override
    public void refreshData(boolean forceUpdate) {

    }

    @Override
    public void fetchTasks(FetchListener listener) {
        if (mDbHelper == null) {
            listener.onError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        List<Task> taskList = mDbHelper.getSyncTask();

        // A null list from the helper is treated as an error, while an empty list means no data.
        if (taskList == null) {
            listener.onError(ErrorType.UNKNOWN_ERROR);
        } else if (taskList.isEmpty()) {
            listener.onEmptyData();
        } else {
            listener.onDataFetched(taskList.toArray(new Task[taskList.size()]));
        }
    }

    @Override
    public void fetchUnSyncTasks(UnSyncCallback callback) {
        if (mDbHelper != null) {
            // Tasks are keyed by task.id, so tasks that share an id collapse to the last one in
            // list order. For example, ids 4, 7, 4 leave two entries.
            SparseArray<Task> unSyncTasks = new SparseArray<>();
            List<Task> list = mDbHelper.getUnsyncTask();
            for (Task task : list) {
                unSyncTasks.put(task.id, task);
            }
            // The size is checked after de-duplication, so the empty case depends on the distinct
            // ids rather than the list length.
            if (unSyncTasks.size() == 0) {
                callback.onEmptyData();
            } else {
                callback.onDataFetched(unSyncTasks);
            }
        }
    }

    @Override
    public void createTask(Task task, TaskUpdateCallback callback) {
        if (mDbHelper != null) {
            Task newT = mDbHelper.createTask(task);

            if (newT != null) {
                // Only the id is copied back from the stored row. The caller's own task object is
                // then passed to the callback, and a null result from the helper produces no
                // callback.
                task.id = newT.id;
                callback.onUpdate(task);
            }
        }
    }

    @Override
    public void deleteTask(Task task, TaskDeleteCallback callback) {
        if (mDbHelper != null) {
            // The row is removed by id alone, and the callback is optional here.
            mDbHelper.deleteTaskById(task.id);

            if (callback != null) {
                callback.onDelete(task);
            }
        }
    }

    @Override
    public void updateTask(Task task, TaskUpdateCallback callback) {
        if (mDbHelper != null) {
            int result = mDbHelper.updateTask(task);
            // The callback fires only when the helper reports at least one changed row; a result
            // of 0 leaves the caller without any notification.
            if (result > 0 && callback != null) {
                callback.onUpdate(task);
            }
        }
    }

    @Override
    public void saveTasks(Task[] tasks) {
        if (mDbHelper != null) {
            mDbHelper.saveBulkTasks(tasks);
        }
    }

    @Override
    public Task fetchTask(int id, boolean isComplete) {
        if (mDbHelper == null) {
            return null;
        }

        Task task = mDbHelper.queryTaskById(String.valueOf(id));
        // Marks the stored task for a completion change. completeDate is set to today's date in
        // database format when completing and cleared otherwise.
        task.completeFlag = isComplete;
        task.completeDate = isComplete ? SafeParcelWriter.getTodayDBFormat() : null;
        // The status becomes "updating" unless it is "posting", which is left unchanged.
        if (!"posting".equals(task.status)) {
            task.status = "updating";
        }
        return task;
    }

    @Override
    public Task fetchTask(int id) {
        if (mDbHelper == null) {
            return null;
        }

        return mDbHelper.queryTaskById(String.valueOf(id));
    }

    @Override
    public void sync() {

    }
}
