/*
 * Contract for loading, caching, editing and syncing task records. It has separate callbacks for
 * fetched lists, for unsynced tasks in an int-keyed SparseArray, and for single updates and
 * deletions.
 */
package com.bradetro.ebusiness.data.source;

import android.util.SparseArray;

import com.bradetro.ebusiness.model.Task;

public interface NextStepsDataSource {


    interface FetchListener {
        void onDataFetched(Task[] tasks);

        void onEmptyData();

        void onError(ErrorType code);
    }

    interface UnSyncCallback {
        void onDataFetched(SparseArray<Task> data);

        void onEmptyData();
    }

    interface TaskUpdateCallback {
        void onUpdate(Task task);
    }

    interface TaskDeleteCallback {
        void onDelete(Task task);
    }

    void fetchTasks(FetchListener listener);

    /**
     * Both fetchTask overloads return a task synchronously; the second takes an extra withData
     * flag.
     */
    Task fetchTask(int id);

    Task fetchTask(int id, boolean withData);

    void fetchUnSyncTasks(UnSyncCallback callback);

    void refreshData(boolean refresh);

    void saveTasks(Task[] tasks);

    void updateTask(Task task, TaskUpdateCallback callback);

    void createTask(Task task, TaskUpdateCallback callback);

    void deleteTask(Task task, TaskDeleteCallback callback);

    /**
     * Takes no callback and returns nothing.
     */
    void sync();
}
