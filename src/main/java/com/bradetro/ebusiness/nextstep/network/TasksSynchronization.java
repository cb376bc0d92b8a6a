/*
 * A headless fragment that brings locally stored next-step tasks in line with the server each time
 * its activity is created. onAttach injects the menu source and takes the database helper from
 * HomeActivity, and onCreate parses the "nextstep" menu entry for its URLs, so both are ready when
 * onActivityCreated runs. If tasks are pending, each posting, deleting or updating task is
 * replayed through the activity's REST service; if none are pending, the full task list is
 * downloaded, saved in bulk and the drawer badge refreshed. Request callbacks report back through
 * onUpdateSuccess and onDeleteSuccess, which write to the database and drop the task from
 * mTaskUnSync.
 */
package com.bradetro.ebusiness.nextstep.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.model.menu.NextStepMenu;
import com.bradetro.ebusiness.nextstep.TaskDeleteRequestCallback;
import com.bradetro.ebusiness.nextstep.TaskUpdateRequestCallback;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.util.ServiceCallbacks;
import com.bradetro.ebusiness.util.ServiceUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TasksSynchronization extends Fragment {

  /**
   * Pending tasks keyed by local id. onActivityCreated replaces the whole map, and successful
   * responses shrink it through updateUnSyncTask.
   */
  @NonNull
  @SuppressLint("UseSparseArrays")
  public Map<Integer, Task> mTaskUnSync = new HashMap<>();

  /**
   * Set by the injector during onAttach and read in onCreate, so injection must happen before
   * onCreate.
   */
  @Inject
  public MenuJson menu;

  public static final String TAG = TasksSynchronization.class.getSimpleName();

  // menu item for syncing
  public NextStepMenu mNextStepMenu;

  // database helper
  public OfficeDBHelper databaseHelper = null;

  /**
   * The lifecycle order onAttach, onCreate, onActivityCreated means databaseHelper and
   * mNextStepMenu are already set here, when they could be obtained at all.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    /*
     * Fetching all tasks that are not synced with the server. These are tasks that are currently in a posting,updating, or deleting status.
     */
    HashMap<Integer, Task> unsyncTaskDatas = new HashMap<>();
    List<Task> tasks = databaseHelper.getUnsyncTask();

    /*
     * Converting list of tasks that are not synced into a map. When process a response from the server
     * we can delete an item from the task map.
     */
    for (Task task : tasks) {
      // Keying by id means a later task with the same id replaces an earlier one, so at most one
      // request goes out per id.
      unsyncTaskDatas.put(task.id, task);
    }

    // A fresh map replaces the old one, so tasks left over from an earlier run are dropped unless
    // the database still lists them.
    mTaskUnSync = unsyncTaskDatas;

    // The download runs only when nothing is pending. For example, 0 pending tasks trigger one
    // getNextSteps call, while 2 pending tasks trigger two replay requests and no download.
    if (mTaskUnSync.size() > 0) {
      if (mNextStepMenu != null && mNextStepMenu.urls != null) {
        for (Task task : mTaskUnSync.values()) {
          String status = task.status;
          // Only the three listed statuses send a request. A task with any other status stays in
          // mTaskUnSync untouched.
          switch (status) {
            case "posting":
              if (mNextStepMenu != null && mNextStepMenu.urls != null && !TextUtils.isEmpty(mNextStepMenu.urls.addUrl)) {
                // A posting task uses the update callback, so a successful create is saved through
                // onUpdateSuccess just like an update.
                TaskUpdateRequestCallback callback = new TaskUpdateRequestCallback(this, task);
                String url = ServiceUtils.initUrlBuilder(getActivity(), mNextStepMenu.urls.addUrl).buildUrl();
                if (getActivity() != null) {
                  // The activity must implement ServiceCallbacks, or this cast throws
                  // ClassCastException.
                  ServiceCallbacks serviceActivityCallback = (ServiceCallbacks) getActivity();
                  Call<Task> taskCall = serviceActivityCallback.getRestService()
                      .createNextStep(url, task);
                  taskCall.enqueue(callback);
                }
              }
              break;
            case "deleting":
              if (mNextStepMenu != null && mNextStepMenu.urls != null && !TextUtils
                  .isEmpty(mNextStepMenu.urls.deleteUrl)) {
                // The callback gets the local id so onDeleteSuccess can remove the database row.
                // The URL is built from the server-side taskId instead.
                TaskDeleteRequestCallback callback = new TaskDeleteRequestCallback(this, task.id);
                String url = ServiceUtils
                    .getUpdateNextStepsUrl(getActivity(), mNextStepMenu.urls.deleteUrl,
                        task.taskId);
                if (getActivity() != null) {
                  ServiceCallbacks serviceActivityCallback = (ServiceCallbacks) getActivity();
                  Call<Task> loginCall = serviceActivityCallback.getRestService()
                      .deleteNextStep(url);
                  loginCall.enqueue(callback);
                }
              }
              break;
            case "updating":
              // An updating task with no server taskId cannot be addressed in the URL, so it is
              // skipped and stays pending.
              if (task.taskId != null) {
                /* Use update callback for the unsynced update tasks.
                 * We know that these are update tasks because the api for the update has
                 * the taskId in the url.
                 */
                if (mNextStepMenu != null && mNextStepMenu.urls != null && !TextUtils
                    .isEmpty(mNextStepMenu.urls.updateUrl)) {
                  TaskUpdateRequestCallback callback = new TaskUpdateRequestCallback(this, task);
                  String url = ServiceUtils
                      .getUpdateNextStepsUrl(getActivity(), mNextStepMenu.urls.updateUrl,
                          task.taskId);
                  if (getActivity() != null) {
                    ServiceCallbacks serviceActivityCallback = (ServiceCallbacks) getActivity();
                    Call<Task> taskCall = serviceActivityCallback.getRestService()
                        .updateNextStep(url, task);
                    taskCall.enqueue(callback);
                  }
                }
              }

              break;
            default:
              break;
          }
        }
      }
    } else {
      // we need to perform a sync operation with the server so we can load the latest next steps
      if (mNextStepMenu != null && mNextStepMenu.urls != null && !TextUtils
          .isEmpty(mNextStepMenu.urls.getUrl)) {
        String url = ServiceUtils
            .getNextStepsUrl(getActivity(), mNextStepMenu.urls.getUrl);
        if (getActivity() != null) {
          ServiceCallbacks serviceActivityCallback = (ServiceCallbacks) getActivity();
          serviceActivityCallback.getRestService().getNextSteps(url)
              .enqueue(new Callback<Task[]>() {
                @Override
                public void onResponse(@NonNull Call<Task[]> call,
                    @NonNull Response<Task[]> response) {
                  // Unsuccessful responses are ignored. databaseHelper may already be null if
                  // onDestroy ran before the response arrived.
                  if (response.isSuccessful() && databaseHelper != null) {
                    Task[] tasks = response.body();
                    if (tasks != null) {
                      databaseHelper.saveBulkTasks(response.body());

                      if (getActivity() != null) {
                        NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) getActivity()
                            .getSupportFragmentManager()
                            .findFragmentById(R.id.navigation_drawer);

                        // update counter to tell user how many items are left in the Task list.
                        if (navigationDrawerFragment != null) {
                          // The badge flag is count > 0, so a count of 0 hides the badge even
                          // though the text "0" is passed along.
                          long count = databaseHelper.getTaskBadgeNumber();
                          String counterText = String.valueOf(count);

                          navigationDrawerFragment.addCounterToChild("nextstep",
                              count > 0, counterText);
                        }
                      }
                    }
                  }
                }

                @Override
                public void onFailure(@NonNull Call<Task[]> call, @NonNull Throwable t) {
                  // A network failure is only logged. Local data is left as it was.
                  FileManager.logFailure(t);
                }
              });
        }
      }
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Returning null gives this fragment no view; it exists only to run the sync.
    return null;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection must come before onCreate, which reads menu.
    if (getActivity() != null) {
      ((EBusinessApplication) getActivity().getApplication()).component()
          .inject(this);
    }

    // Only a HomeActivity supplies the helper. With any other host, databaseHelper stays null.
    if (context instanceof HomeActivity) {
      databaseHelper = ((HomeActivity) context).getOfficeDbHelper();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instance is retained across configuration changes, so onCreate and the menu parse run
    // once. onAttach runs again with each new activity and refreshes databaseHelper.
    setRetainInstance(true);
    try {
      // If parsing fails, mNextStepMenu stays null and every network branch is skipped by its null
      // checks.
      mNextStepMenu = menu.fromJson("nextstep", NextStepMenu.class);
    } catch (IOException e) {
      FileManager.logError(e);
    }
  }

  public void onDeleteSuccess(Integer taskid) {
    // Ids of 0 or below are ignored. The task leaves the pending map before its row is deleted.
    if (taskid > 0 && databaseHelper != null) {
      updateUnSyncTask(taskid);
      databaseHelper.deleteTaskById(taskid);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the helper turns any callbacks still in flight into no-ops for database writes.
    databaseHelper = null;
  }

  public void onUpdateSuccess(Task task) {
    if (databaseHelper != null) {
      // The server's version of the task is written first, then it is removed from the pending
      // map.
      databaseHelper.updateTask(task);
      updateUnSyncTask(task.id);
    }
  }

  /**
   * Map has only remove(Object), so the int is boxed to Integer and removal works by key.
   */
  public final void updateUnSyncTask(int taskId) {
    mTaskUnSync.remove(taskId);
  }
}
