package com.bradetro.ebusiness.nextstep.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.NextStepsContract;
import com.bradetro.ebusiness.util.VgTextUtil;

/**
 * Contextual action bar for a selected next step that forwards edit and delete to the presenter.
 */
public class NextStepsActionMode implements ActionMode.Callback {

  // Presenter to call when action selected
  public NextStepsContract.Presenter mPresenter;

  /**
   * Constructor requires required parameters
   *
   * @param presenter presenter to notify about the selected actions
   */
  public NextStepsActionMode(NextStepsContract.Presenter presenter) {
    mPresenter = presenter;
  }


  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_edit_task:
        // The presenter handles the action before the mode finishes. Finishing then triggers
        // onDestroyActionMode, which calls destroyActionMode.
        mPresenter.actionModeEdit();
        mode.finish();
        return true;
      case R.id.action_delete_task:
        mPresenter.actionModeDelete();

        mode.finish();
        return true;
      default:
        // Unhandled items return false so they are not consumed.
        return false;
    }

  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // Inflate a menu resource providing context menu items
    MenuInflater inflater = mode.getMenuInflater();
    inflater.inflate(R.menu.menu_next_step_context_menu, menu);
    // Returning true starts the mode; returning false would cancel it.
    return true;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    mPresenter.destroyActionMode();
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    //Here menu items are customisable.
    menu.findItem(R.id.action_edit_task)
        .setTitle((VgTextUtil.getString("action_nextStepsEditTask")));
    MenuItem menuItem = menu.findItem(R.id.action_delete_task);
    menuItem.setTitle(VgTextUtil.getString("action_nextStepsDeleteTask"));

    // check if task campaign, if so don't show the remove feature.
    Task selectedTask = mPresenter.fetchActionModeTask();
    // The match ignores case. With no selected task, the delete item stays visible.
    if (selectedTask != null && "campaign"
        .equalsIgnoreCase(selectedTask.taskTypeCode)) {
      menuItem.setVisible(false);
    }

    return false;
  }
}
