/*
 * Binds the edit fragment's view fields from an inflated layout, wires two click handlers, and
 * later undoes both. The constructor looks up each required view, casting where the field needs a
 * specific type. It routes clicks on the due-date field to onClickDueDate and clicks on the clear
 * button to clearDueDateText. unbind nulls every field, detaches both listeners, and can succeed
 * only once.
 */
package com.bradetro.ebusiness.nextstep.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class NextStepsEditFragment_ViewBinding implements Unbinder {
  public NextStepsEditFragment target;

  /**
   * Holds the due-date view so unbind can detach its click listener.
   */
  public View view2131296676;

  /**
   * Holds the clear-button view for the same purpose.
   */
  public View view2131296553;

  @UiThread
  public NextStepsEditFragment_ViewBinding(final NextStepsEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dueDateText_id, "field 'mDueDateText' and method 'onClickDueDate'");
    target.mDueDateText = Utils.castView(view, R.id.dueDateText_id, "field 'mDueDateText'", EditText.class);
    view2131296676 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDueDate();
      }
    });
    target.mTaskNameText = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'mTaskNameText'", EditText.class);
    target.mNotes = Utils.findRequiredViewAsType(source, R.id.notes_editText_id, "field 'mNotes'", EditText.class);
    target.mShareCheck = Utils.findRequiredViewAsType(source, R.id.checkBoxShare_id, "field 'mShareCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.clearDueDateBtn, "field 'mClearButton' and method 'clearDueDateText'");
    target.mClearButton = Utils.castView(view, R.id.clearDueDateBtn, "field 'mClearButton'", Button.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearDueDateText();
      }
    });
    target.nextStepLabel = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'nextStepLabel'", TextView.class);
    target.notesLabel = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'notesLabel'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.edit_layout_id, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    NextStepsEditFragment target = this.target;
    // Calling unbind a second time finds target null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDueDateText = null;
    target.mTaskNameText = null;
    target.mNotes = null;
    target.mShareCheck = null;
    target.mClearButton = null;
    target.nextStepLabel = null;
    target.notesLabel = null;
    target.mScrollView = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the fragment.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
