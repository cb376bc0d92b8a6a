/*
 * Shows a list of goals for editing and sends the edited list back through a presenter. A host
 * activity that implements the menu listener is captured on attach. The view reads the goal
 * position and distributor id from the arguments, and once the activity exists the presenter loads
 * the goals. Those goals come back through showGoals. showSpinner opens an options dialog and
 * records the row and the option values in fields, so the dialog listener can later write the
 * chosen value into that adapter row. The done action passes the adapter's data to the presenter.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.goals.GoalsEditContract;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.GoalsEditAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;
import java.util.Map;

public class EditGoalsFragment extends VolumesFragment implements
        GoalsEditContract.EditGoalsCallbacks, GoalsEditContract.View {

    public VolumesContract.MenuListener activityMenuListener;
    public GoalsEditAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    public GoalsEditContract.Presenter mPresenter;
    public int goalPosition;
    public String distributorId;
    public GoalDialogListener mGoalDialogListener;
    /**
     * Row of the goal whose options dialog was opened last. The dialog listener reads it to know
     * which row to update.
     */
    public int currentAdapterPosition;
    /**
     * Display values that line up by index with the ids shown in the latest dialog. They are
     * rebuilt on each showSpinner call.
     */
    public String[] alertCurrentDisplayValues;

    @Override
    public void close() {
        // Stays null when the host does not implement the listener, in which case close does
        // nothing.
        if (activityMenuListener != null) {
            activityMenuListener.onDoneClick("edit_goals");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must be injected through setPresenter before this point, or no goals are
        // loaded.
        if (mPresenter != null) {
            mPresenter.loadGoal();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VolumesContract.MenuListener) {
            activityMenuListener = (VolumesContract.MenuListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.goals_edit_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_goals, container, false);
        mLoadingView = view.findViewById(R.id.stub_loading);
        noDataView = view.findViewById(R.id.no_data_message);

        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

        RecyclerView recyclerView = view.findViewById(R.id.edit_goals_recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GoalsEditAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Arguments must be present. A missing goal_position reads as 0 and a missing dist_id as
        // null.
        goalPosition = getArguments().getInt("goal_position");
        distributorId = getArguments().getString("dist_id");
        // One listener per view, reused by every options dialog.
        mGoalDialogListener = new GoalDialogListener();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_done:
                FileManager.hideKeyboard(getActivity());
                // Relies on mPresenter having been set, since it is used here without a null
                // check.
                mPresenter.updateGoals(distributorId, mAdapter.getData());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_done).setTitle(LocalizeStringUtils.getString("action_done"));
    }

    @Override
    public void showGoals(Goals goals) {
        mAdapter.setData(goals);
        // Scrolling happens after the data is set, so the target row exists.
        mLayoutManager.scrollToPosition(goalPosition);
    }

    @Override
    public void showSpinner(int position, Goals.Goal goal) {
        FileManager.hideKeyboard(getActivity());
        ArrayList<Map<String, String>> goalsItems = goal.options;
        String goalValue;
        if(goalsItems != null){
            // Saved so that GoalDialogListener later updates this row.
            this.currentAdapterPosition = position;
            String[] ids = new String[goalsItems.size()];
            alertCurrentDisplayValues = new String[goalsItems.size()];

            // x fills the parallel arrays, and y counts options while searching for the current
            // value.
            int x = 0, y = 0;
            for (Map<String, String> dataItem : goalsItems) {
                // Each option map is read entry by entry into slot x, so a map with several
                // entries keeps only its last one. For example, [{"a":"One"},{"b":"Two"}] gives
                // ids ["a","b"] and display values ["One","Two"].
                for (Map.Entry<String, String> item : dataItem.entrySet()) {
                    alertCurrentDisplayValues[x] = item.getValue();
                    ids[x] = item.getKey();
                }
                x++;
            }
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), goal.label,
                    LocalizeStringUtils.getString("action_done"), LocalizeStringUtils.getString("action_cancel"));
            // Goals in the "IC" format compare against goal2 rather than goal.
            if(goal.format.equals("IC")){
                goalValue = goal.goal2;
            } else {
                goalValue = goal.goal;
            }

            // Preselect the option whose value matches the current goal, or none (-1)
            int selectedValue = -1;

            // Example with the options above and goalValue "Two": the first map has no match and y
            // becomes 1. The second map matches, so selectedValue is 1 and the search stops.
            if (goalsItems != null && goalValue != null ) {
                for (Map<String, String> goalsItem : goalsItems) {
                    boolean isItem = false;
                    for (Map.Entry<String, String> item : goalsItem.entrySet()) {
                        if (item.getValue().equals(goalValue)) {
                            selectedValue = y;
                            isItem = true;
                            break;
                        }
                    }
                    y++;
                    if (isItem){
                        break;
                    }
                }
            }

            // The dialog lists the ids, and the selected index is mapped back to a display value
            // in the listener.
            dialog.showDialog(ids, selectedValue, mGoalDialogListener);
        }
    }

    @Override
    public void setPresenter(GoalsEditContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public class GoalDialogListener extends CustomAlertDialog.BaseDialogListener {
        @Override
        public void onItemDialogSelected(int position) {
            // The index from the dialog is used against alertCurrentDisplayValues, which lines up
            // with the ids shown. Choosing index 0 in the example writes "One" into the recorded
            // row.
            EditGoalsFragment.this.mAdapter.updateItem(EditGoalsFragment.this.currentAdapterPosition, EditGoalsFragment.this.alertCurrentDisplayValues[position]);
        }
    }
}
