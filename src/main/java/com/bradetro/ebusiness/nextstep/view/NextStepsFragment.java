/*
 * Shows next-step tasks in a two-tab pager, splitting the presenter's task array into open and
 * completed lists that feed two TaskAdapter instances. The presenter drives the data:
 * onActivityCreated asks it to sync and load, and it calls back into showNextSteps,
 * toggleLoadingView and the action-mode hooks. Row events arrive through ListListener and go
 * either to the presenter or to the host activity's NextStepsEditContract.Listener. A long-press
 * action mode is finished when the user taps or focuses the inline editor, changes tab, ticks a
 * checkbox, opens a task or the fragment pauses. The action bar elevation is cleared while the
 * view exists and restored in onDestroyView.
 */
package com.bradetro.ebusiness.nextstep.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.model.menu.NextStepMenu;
import com.bradetro.ebusiness.nextstep.NextStepsContract;
import com.bradetro.ebusiness.nextstep.NextStepsEditContract;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;

public class NextStepsFragment extends BaseFragment implements
    NextStepsContract.View,
    TaskAdapter.NextStepRowHolder.ListListener,
    TextView.OnEditorActionListener,
    View.OnFocusChangeListener,
    TextWatcher,
    ViewPager.OnPageChangeListener
    {

    /**
     * Set from outside through setPresenter; onActivityCreated, onLongClick, onCheckedChange and
     * onEditorAction call it without a null check, so it must be set before any of them run.
     */
    public NextStepsContract.Presenter mPresenter;
    /**
     * Read from the fragment arguments in onAttach and only used to supply the tracking page name.
     */
    public NextStepMenu mNextStepMenu;


    /**
     * Both listeners are the host activity itself, cast in onAttach; each stays null when the
     * activity does not implement that interface.
     */
    public NextStepsEditContract.Listener nextStepEditListener;

    @BindView(R.id.fab)
    public FloatingActionButton fab;
    @BindView(R.id.newStepEditText)
    public EditText mEditText;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    public TabLayout slidingTabLayout;

    public TaskAdapter mTaskCompletedAdapter;
    public TaskAdapter mTaskAdapter;

    /**
     * These two lists back the two adapters; showNextSteps refills them in place, so the same
     * instances stay shared with the adapters.
     */
    public final ArrayList<Task> mTaskCompleted = new ArrayList<>();
    public final ArrayList<Task> mTasks = new ArrayList<>();

    /**
     * Non-null only while a long-press action mode is running; onLongClick checks it to refuse
     * starting a second one.
     */
    public ActionMode mActionMode;
    public NextStepsActionModeCallback mCallbacks;

    /**
     * Implemented by the host activity to learn when selection mode starts (true, from
     * onLongClick) and ends (false, from destroyActionMode).
     */
    public interface NextStepsActionModeCallback {
        void onActionModeChange(boolean isActionMode);
    }

    @Override
    public void handleUnauthorized() {
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    public Unbinder unbind;
    /**
     * Action bar elevation saved whenever setupActionBarElevation is called with 0, and put back
     * in onDestroyView.
     */
    public float elevation;

    @BindView(R.id.stub_import)
    public ViewStub mViewStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_next_step, container,false);
        unbind = ButterKnife.bind(this, view);

        // Passing 0 makes setupActionBarElevation first save the current elevation into the field,
        // so onDestroyView can restore it.
        setupActionBarElevation(0);

        // The fragment handles the editor's Done key, its focus changes and its text changes; the
        // text watcher only refreshes the options menu.
        mEditText.setOnEditorActionListener(this);
        mEditText.setOnFocusChangeListener(this);
        mEditText.addTextChangedListener(this);

        String dueString = VgTextUtil.getString("title_nextStepsDueDate");

        // Both adapters get the same due-date prefix; the first holds open tasks and the second
        // completed ones, matching pager positions 0 and 1.
        mTaskAdapter = new TaskAdapter(mTasks, this, getActivity());
        mTaskAdapter.setDueDayText(dueString);

        mTaskCompletedAdapter = new TaskAdapter(mTaskCompleted, this, getActivity());
        mTaskCompletedAdapter.setDueDayText(dueString);

        NextStepsPagerAdapter pagerAdapter = new NextStepsPagerAdapter();
        pagerAdapter.setAdapters(mTaskAdapter, mTaskCompletedAdapter);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // Tabs are attached in a posted runnable; the null check covers the bindings having been
        // cleared before it runs.
        slidingTabLayout.post(() -> {
            if (slidingTabLayout != null) {slidingTabLayout.setupWithViewPager(viewPager);}
        });



        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The menu item comes from the "extra.object" parcelable argument; with no arguments it
        // stays null and getTrackPage falls back to an empty string.
        if(getArguments() != null){
            mNextStepMenu = getArguments().getParcelable("extra.object");
        }
        // The casts run in order, so an activity implementing only NextStepsEditContract.Listener
        // leaves mCallbacks null, and one lacking that interface leaves both null; the exception
        // is swallowed.
        try {
            nextStepEditListener = (NextStepsEditContract.Listener) context;
            mCallbacks = (NextStepsActionModeCallback) context;
        } catch (ClassCastException e) {
            //Do nothing
        }
    }

    @Override
    public void setPresenter(NextStepsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getTrackPage() {
        return mNextStepMenu == null ? "" : mNextStepMenu.track;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sync and the first load happen only on a fresh start, not when the fragment is restored
        // from saved state.
        if(savedInstanceState == null){
            mPresenter.sync();
            updateScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView(){
        // Restores the elevation saved in onCreateView before the view bindings are dropped.
        setupActionBarElevation(elevation);
        unbind.unbind();
        super.onDestroyView();
    }

    @Override
    public void nextStepsBadgeNumber() {
        updateNextStepsBadgeNumber();
    }

    @OnClick(R.id.fab)
    public void showEditActivity() {
        if (nextStepEditListener != null) {
            nextStepEditListener.createNextStep();
        }
    }

    @Override
    public void toggleLoadingView(boolean isLoading) {
        // The button is shown when loading ends but is not hidden when loading starts.
        if(!isLoading){
            fab.show();
        }
        // The stub is made visible while loading and set to GONE otherwise.
        if(mViewStub != null) {
            mViewStub.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a confirmation dialog from localized strings; only the OK button runs the given
     * listener, Cancel just dismisses.
     */
    public static void showDeleteTaskDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        String title = VgTextUtil.getString("action_nextStepsDeleteTask");
        String message = VgTextUtil.getString("description_nextStepsConfirmDelete");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(VgTextUtil.getString("action_ok"), onClickListener);
        builder.setNegativeButton(VgTextUtil.getString("action_cancel"), null);
        builder.show();
    }

    public void updateScreen(){
        // Skipped while no presenter is set; the false flag is passed to the presenter unchanged.
        if(mPresenter != null){
            mPresenter.loadNextSteps(false);
        }
    }

    @Override
    public void createActionMode(NextStepsActionMode nextStepsActionMode){
        if(getActivity() != null){
            // startSupportActionMode may return null, so invalidate runs only on a mode that
            // actually started; nothing happens while detached.
            mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(nextStepsActionMode);
            if (mActionMode != null) mActionMode.invalidate();
        }
    }

    @Override
    public void destroyActionMode(){
        // Only drops the reference and notifies the activity; ending the mode itself is done by
        // finishActionMode.
        mActionMode = null;
        if(mCallbacks != null) {
            mCallbacks.onActionModeChange(false);
        }
    }

    @Override
    public void showNextSteps(Task[] tasks) {
        // Example: tasks A (open), B (done), C (open) give mTasks [A, C] and mTaskCompleted [B];
        // both adapters are then refreshed and the badge count updated.
        mTasks.clear();
        mTaskCompleted.clear();

        for (Task task : tasks) {
            if (task.completeFlag) {
                mTaskCompleted.add(task);
            } else {
                mTasks.add(task);
            }
        }
        mTaskAdapter.updateData(mTasks);
        mTaskCompletedAdapter.updateData(mTaskCompleted);
        updateNextStepsBadgeNumber();
    }

    @Override
    public void showNoDataFound(boolean visibility) {
    }

    @OnClick(R.id.newStepEditText)
    public void finishActionMode(){
        // Bound to taps on the editor and called before most row actions; does nothing when no
        // mode is active.
        if(mActionMode != null){
            mActionMode.finish();
        }
    }

    @Override
    public void clearSelectedRow(View rowView) {
        // Resolves the theme's selectableItemBackground to undo the grey highlight onLongClick
        // puts on a row; the TypedArray is recycled once the drawable is taken.
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        if(getActivity() != null) {
            TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(attrs);
            Drawable selectableItemBackground = typedArray.getDrawable(0);
            rowView.setBackground(selectableItemBackground);
            typedArray.recycle();
        }
    }

    @Override
    public void onPause() {
        // Ends any selection before the fragment leaves the foreground.
        finishActionMode();
        super.onPause();
    }


    @Override
    public void onClick(int taskId) {
        showNextStepDetail(taskId);
    }

    @Override
    public boolean onLongClick(int adapterPosition, View view) {
        // Returning false while a mode is already running leaves the long press unconsumed.
        if(mActionMode != null) {
            return false;
        }
        // The position argument is the task id read from the row's checkbox tag in
        // NextStepRowHolder.onLongClick.
        mPresenter.onLongClick(adapterPosition, view);

        if(mCallbacks != null) {
            mCallbacks.onActionModeChange(true);
        }

        if (getContext() != null) {
            // Marks the row as selected; clearSelectedRow puts the normal background back.
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light_focused));
        }

        return true;
    }

    @Override
    public void onCheckedChange(boolean isChecked, int taskId) {
        // Selection ends before the completion change reaches the presenter.
        finishActionMode();
        mPresenter.onCheckedChange(isChecked, taskId);
    }

    @Override
    public void showNextStepDetail(int taskId) {
        finishActionMode();
        if (nextStepEditListener != null) {
            nextStepEditListener.openNextStep(taskId);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done with non-blank trimmed text creates a task; the field is cleared, the keyboard
        // hidden and focus dropped before the presenter gets the name. Example: "  Call  " is sent
        // as "Call", while "   " is ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String taskName = mEditText.getText().toString().trim();
            if(!TextUtils.isEmpty(taskName)) {
                mEditText.setText("");
                if(getActivity() != null) {
                    FileManager.hideKeyboard(getActivity());
                }
                mEditText.clearFocus();
                mPresenter.editorActionDone(taskName);
            }
        }
        // Every editor action is reported as handled, including non-Done actions and blank input.
        return true;
    }

    @Override
    public void showDeleteDialog(DialogInterface.OnClickListener onClickListener) {
        showDeleteTaskDialog(getActivity(), onClickListener);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //Close the action mode when the edit text gains focus
        if (hasFocus) {
            finishActionMode();
            //hide keyboard when out of focus
        } else if(getActivity() != null) {
            FileManager.hideKeyboard(getActivity());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int priorStart, int priorLength, int afterLength) {
        //UNUSED
    }

    @Override
    public void onTextChanged(CharSequence s, int priorStart, int priorLength, int afterLength) {
        //UNUSED
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each text edit invalidates the options menu so it is rebuilt against the current text.
        if(getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // UNUSED
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a tab also ends selection, hides the keyboard and reloads the list from the
        // presenter.
        viewPager.setCurrentItem(position, true);
        finishActionMode();
        if (getActivity() != null) {
            FileManager.hideKeyboard(getActivity());
        }

        updateScreen();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // UNUSED
    }

    /**
     * A value of 0 first stores the current elevation in the field; any other value is applied
     * without saving. Both steps are skipped without an activity or a support action bar.
     */
    public final void setupActionBarElevation(float elevation) {
        if (getActivity() != null) {
            final ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (actionBar != null) {
                if (elevation == 0) {
                    this.elevation = actionBar.getElevation();
                }
                actionBar.setElevation(elevation);
            }
        }
    }
}
