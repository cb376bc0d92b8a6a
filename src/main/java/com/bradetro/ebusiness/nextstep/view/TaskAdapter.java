/*
 * Displays tasks as rows with a name, an optional due date and a completion checkbox, and forwards
 * row taps, long presses and checkbox changes to a ListListener. Each row stores its task's id in
 * the checkbox tag during binding, and every handler reads that tag back to identify the task.
 * updateData swaps the whole list. Due dates are prefixed with the text from setDueDayText and
 * turn the due_date color once their calendar day has passed.
 */
package com.bradetro.ebusiness.nextstep.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Task;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

  /**
   * Used to inflate rows, resolve colors and format due dates.
   */
  public final Context mContext;

  public String languageCode;
  public String dueDayText;
  public List<Task> mTaskList;
  public final NextStepRowHolder.ListListener itemListener;

  public TaskAdapter(List<Task> taskList, NextStepRowHolder.ListListener itemListener, Context context) {

    mTaskList = taskList;
    mContext = context;
    this.itemListener = itemListener;
    // Without a context the application instance supplies the same preferences file; the language
    // code read from it is passed to the date formatter.
    SharedPreferences prefs = context != null ? context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE) : EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
    languageCode = prefs.getString("language.code", "");
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(mContext);

    View view = inflater.inflate(R.layout.row_next_step, parent, false);
    return new NextStepRowHolder(view, itemListener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder cellHolder, int position) {
    // Only NextStepRowHolder items are filled; any other holder type is left untouched.
    if (cellHolder instanceof NextStepRowHolder) {
      Task task = mTaskList.get(position);
      NextStepRowHolder taskHolder = (NextStepRowHolder) cellHolder;

      taskHolder.taskName.setText(task.taskName);

      if (task.dueDate != null) {
        // The grey color is reset on every bind because a recycled row may still carry the overdue
        // color.
        taskHolder.taskDueDate.setTextColor(ContextCompat.getColor(mContext, R.color.brightGrey));

        GregorianCalendar gregorianCalendar = SafeParcelWriter.unMakeDBFormat(task.dueDate);
        String formattedDate = dueDayText + " " + SafeParcelWriter.getLongDateString(mContext, languageCode, gregorianCalendar.getTime());
        taskHolder.taskDueDate.setText(formattedDate);

        GregorianCalendar todayGregorianCalendar = new GregorianCalendar();

        // Overdue means the due time is before now and on a different calendar day. Example: at 10
        // March 15:00, a due date of 10 March 09:00 stays grey, while 9 March turns the due_date
        // color.
        if (todayGregorianCalendar.after(gregorianCalendar)) {

          if (gregorianCalendar.get(Calendar.DATE) != todayGregorianCalendar.get(Calendar.DATE)
              || gregorianCalendar.get(Calendar.MONTH) != todayGregorianCalendar.get(Calendar.MONTH)
              || gregorianCalendar.get(Calendar.YEAR) != todayGregorianCalendar.get(Calendar.YEAR)) {
            taskHolder.taskDueDate.setTextColor(ContextCompat.getColor(mContext, R.color.due_date));
          }
        }

        taskHolder.taskDueDate.setVisibility(View.VISIBLE);
      } else {
        taskHolder.taskDueDate.setVisibility(View.GONE);
      }
      // The listener is removed before setChecked so restoring a recycled row's state does not
      // report a change to itemListener, then re-attached.
      taskHolder.checkBox.setOnCheckedChangeListener(null);
      // The task id stored here is what onCheckedChanged and both row handlers read back and cast
      // to int.
      taskHolder.checkBox.setTag(task.id);
      taskHolder.checkBox.setChecked(task.completeFlag);
      taskHolder.checkBox.setOnCheckedChangeListener(this);
    }
  }

  @Override
  public int getItemCount() {
    return mTaskList.size();
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    this.itemListener.onCheckedChange(isChecked, (int) compoundButton.getTag());
  }

  /**
   * Replaces the list reference and redraws every row; no per-item change is computed.
   */
  public void updateData(List<Task> data) {
    this.mTaskList = data;
    this.notifyDataSetChanged();

  }

  public void setDueDayText(String dueDayText) {
    this.dueDayText = dueDayText;
  }

  /**
   * Holds one row's views; its click handlers read the task id from the checkbox tag, so they
   * depend on onBindViewHolder having set it.
   */
  public static class NextStepRowHolder extends RecyclerView.ViewHolder {
    public final ListListener itemListener;

    @BindView(R.id.step_text)
    public TextView taskName;
    @BindView(R.id.step_due_date)
    public TextView taskDueDate;
    @BindView(R.id.step_checkbox)
    public CheckBox checkBox;

    public NextStepRowHolder(View itemView, ListListener itemListener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.itemListener = itemListener;
      itemView.setLongClickable(true);
    }

    /**
     * Implemented by the screen hosting the list; each method receives the task id taken from the
     * checkbox tag, including onLongClick's first argument.
     */
    public interface ListListener {

        void onCheckedChange(boolean isChecked, int taskId);

        void onClick(int taskId);

        boolean onLongClick(int adapterPosition, View view);

    }

    @OnClick(R.id.row_next_step)
    public void onClick() {
      this.itemListener.onClick((int) checkBox.getTag());
    }

    @OnLongClick(R.id.row_next_step)
    public boolean onLongClick(View view) {
      // The returned value tells the framework whether the long press was consumed.
      return itemListener.onLongClick((int) checkBox.getTag(), view);
    }

  }
}
