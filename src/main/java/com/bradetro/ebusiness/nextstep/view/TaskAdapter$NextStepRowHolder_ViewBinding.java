/*
 * Binds a task row's name, due-date and checkbox views onto NextStepRowHolder and sends taps and
 * long presses on the row to the holder's onClick and onLongClick. unbind clears those fields and
 * both listeners and throws if run a second time.
 */
package com.bradetro.ebusiness.nextstep.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class TaskAdapter$NextStepRowHolder_ViewBinding implements Unbinder {
  public TaskAdapter.NextStepRowHolder target;

  public View rowView;

  public TaskAdapter$NextStepRowHolder_ViewBinding(final TaskAdapter.NextStepRowHolder target,
      View source) {
    this.target = target;

    target.taskName = Utils.findRequiredViewAsType(source, R.id.step_text, "field 'taskName'", TextView.class);
    target.taskDueDate = Utils.findRequiredViewAsType(source, R.id.step_due_date, "field 'taskDueDate'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.step_checkbox, "field 'checkBox'", CheckBox.class);
    View view = Utils.findRequiredView(source, R.id.row_next_step, "method 'onClick' and method 'onLongClick'");
    rowView = view;
    // Taps are debounced; the long press below is not, and its return value decides whether the
    // press is consumed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskAdapter.NextStepRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields and listeners are cleared; the holder itself is released by nulling
    // target above.
    target.taskName = null;
    target.taskDueDate = null;
    target.checkBox = null;

    rowView.setOnClickListener(null);
    rowView.setOnLongClickListener(null);
    rowView = null;
  }
}
