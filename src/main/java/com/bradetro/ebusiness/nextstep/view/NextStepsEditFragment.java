package com.bradetro.ebusiness.nextstep.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.DatePickerFragment;
import com.bradetro.ebusiness.nextstep.NextStepsEditContract;
import com.bradetro.ebusiness.util.VgTextUtil;

/**
 * A placeholder fragment containing a simple view for editing/viewing Tasks.
 */
@Deprecated
public class NextStepsEditFragment extends Fragment implements NextStepsEditContract.View,
    DatePickerDialog.OnDateSetListener {

  @BindView(R.id.dueDateText_id)
  public EditText mDueDateText;

  @BindView(R.id.taskName)
  public EditText mTaskNameText;

  @BindView(R.id.notes_editText_id)
  public EditText mNotes;

  @BindView(R.id.checkBoxShare_id)
  public CheckBox mShareCheck;

  @BindView(R.id.clearDueDateBtn)
  public Button mClearButton;

  @BindView(R.id.tv_title)
  public TextView nextStepLabel;

  @BindView(R.id.tv_notes)
  public TextView notesLabel;

  @BindView(R.id.edit_layout_id)
  public ScrollView mScrollView;

  // presenter
  public NextStepsEditContract.Presenter mPresenter;

  // variable to know if you are in edit mode
  public boolean mIsNewTask;

  /**
   * Empty public constructor required.
   */
  public NextStepsEditFragment() {
  }

  @Override
  public void closeAfterDone() {
    // Closing is left to the host. A host that is not a MenuListener ignores it.
    if (getActivity() instanceof VolumesContract.MenuListener) {
      ((VolumesContract.MenuListener) getActivity()).onDoneClick("nextstep_edit");
    }
  }

  @Override
  public Context getViewContext() {
    return getContext();
  }

  @Override
  public boolean isActive() {
    return isAdded();
  }

  @Override
  public void handleUnauthorized() {
  }

  @Override
  public void showErrorSnackBar(String errorMessage) {
    ActivityUtils.showDefaultSnackBar(errorMessage, getActivity());
  }

  @Override
  public void showNoDataFound(boolean noDataFound) {
    // The edit form shows one task, so it has no empty list to report.
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // making sure to enable the options menu.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // determine what to show in the menu.
    inflater.inflate(R.menu.menu_next_step_edit, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_next_step_edit, container, false);
    // Views are bound here, so every field use, including setupLabels, must come after this call.
    ButterKnife.bind(this, rootView);

    // let the notes field handle its own touches while the parent may still intercept them.
    mNotes.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent ev) {
        // Only down and up re-enable interception by the parent. Moves leave whatever a child last
        // requested.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
          view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // The EditText gets its own handling here. Returning true then stops dispatch from calling
        // onTouchEvent a second time.
        view.onTouchEvent(ev);
        return true;
      }
    });

    // request focus so the fields do not get focus first.
    mScrollView.requestFocus();
    setupLabels();
    String taskId = "new_task";
    if (getArguments() != null) {
      // A missing bundle or a missing key both fall back to the "new_task" marker.
      taskId = getArguments().getString("arg.next.step.id", "new_task");
    }

    // Any letter case of "new_task" counts as a new task. This must be set before the options menu
    // is prepared.
    mIsNewTask = "new_task".equalsIgnoreCase(taskId);
    // mPresenter must already be set through setPresenter before the view is created.
    mPresenter.loadNextStep(taskId);
    return rootView;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    // Android months are zero based, so March arrives as 2 and is passed on unchanged.
    mPresenter.onDateSet(year, month, day);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();
    if (id == R.id.action_show_menu_done) {

      // if the task name is entered then map to the Vg Next step
      String taskName = mTaskNameText.getText().toString();
      // With an empty name, Done does nothing but is still reported as handled.
      if (!TextUtils.isEmpty(taskName)) {
        String notes = mNotes.getText().toString();
        mPresenter.onActionDone(taskName, notes, mShareCheck.isChecked(), mIsNewTask);
      }

      return true;
    } else if (id == R.id.action_delete_task) {
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          mPresenter.deleteTask();
        }
      };
      // Deletion only happens when the dialog's listener fires. The selection then also falls
      // through to super.
      NextStepsFragment.showDeleteTaskDialog(getContext(), listener);

    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    menu.findItem(R.id.action_delete_task)
        .setTitle((VgTextUtil.getString("action_nextStepsDeleteTask")));
    // Prepare the Done button. Get a reference to the MenuItem
    MenuItem doneMenuItem = menu.findItem(R.id.action_show_menu_done);

    doneMenuItem.setTitle(VgTextUtil.getString("action_done"));

    // For a new entry or a campaign task, hide the first menu item.
    if (mIsNewTask || mPresenter.isCampaignType()) {
      // Hides whatever item sits at index 0 of the inflated menu, so reordering
      // menu_next_step_edit changes which item is hidden.
      MenuItem i = menu.getItem(0);
      i.setVisible(false);
    }

  }

  @OnClick(R.id.clearDueDateBtn)
  public void clearDueDateText() {
    mPresenter.clearDueDateText();
  }

  @OnClick(R.id.dueDateText_id)
  public void onClickDueDate() {

    // hide the keyboard before showing the picker.
    if (getActivity() != null) {
      FileManager.hideKeyboard(getActivity());
    }

    /*
     * Method to open the calendar control.
     * When accepting the date or clearing it. Presenter will call the method updateDueDate
     */
    mPresenter.openDatePicker();
  }

  @Override
  public void disableFieldsForCampaignTask() {
    // The fields stay visible but cannot be edited.
    mTaskNameText.setEnabled(false);
    mDueDateText.setEnabled(false);
    mNotes.setEnabled(false);

    // hide the clear button
    mClearButton.setVisibility(View.GONE);
  }

  @Override
  public void setPresenter(NextStepsEditContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * Method to set the localized texts of the labels.
   */
  public void setupLabels() {
    this.nextStepLabel.setText(VgTextUtil.getString("title_nextSteps"));
    this.mDueDateText.setHint(VgTextUtil.getString("title_nextStepsDueDate"));
    this.notesLabel.setText(VgTextUtil.getString("title_nextStepsNotes"));
  }

  @Override
  public void showDueDatePicker(int year, int month, int day) {
    // Without a fragment manager, the picker is not shown at all.
    if (getFragmentManager() != null) {
      // Create a new date picker and show it
      DatePickerFragment.newInstance(year, month, day, this)
          .show(getFragmentManager(), "datePicker");
    }
  }

  @Override
  public void showNextStep(Task task) {
    // set the task data
    mTaskNameText.setText(task.taskName);
    // completeFlag drives the share checkbox.
    mShareCheck.setChecked(task.completeFlag);

    // Check for the description and if not null set it.
    if (task.taskDescription != null) {
      // A null description leaves whatever text the field already had.
      mNotes.setText(task.taskDescription);
    }

    //If the activity is not null, then invalidate so the onPrepareOptionsMenu is called.
    if (getActivity() != null) {
      // Re-runs onPrepareOptionsMenu so the campaign check sees the loaded task.
      ActivityCompat.invalidateOptionsMenu(getActivity());
    }
  }

  @Override
  public void toggleLoadingView(boolean isLoading) {

  }

  @Override
  public void updateDueDate(String dueDate, boolean showClearButton) {
    mDueDateText.setText(dueDate);
    // GONE is used rather than INVISIBLE, so the hidden button takes no space.
    int visibility = showClearButton ? View.VISIBLE : View.GONE;
    mClearButton.setVisibility(visibility);
  }
}
