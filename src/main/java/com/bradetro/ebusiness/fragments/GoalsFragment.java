/*
 * Shows a goals report in a sectioned list and passes user actions to a presenter supplied from
 * outside through setPresenter. The presenter must be set before onCreate, which calls
 * setupPeriods with the language code that onAttach read from the host's market values.
 * onActivityCreated then starts the presenter and syncs the report, using the RELOAD argument. The
 * View callbacks fill the adapter and its header section (showGoalsReport), toggle the edit item
 * (refreshMenu) and forward settings requests to the host (showSettings). A local broadcast
 * receiver registered in onCreate and unregistered in onDestroy hands settings updates to the
 * presenter.
 */
package com.bradetro.ebusiness.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.goals.GoalsContract;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.GoalsAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.HashMap;

public class GoalsFragment extends VolumesFragment implements GoalsContract.View, GoalsContract.GoalsAdapterListener {

    /**
     * Must be set before onCreate, which uses it without a null check; the other lifecycle and
     * refresh paths skip their work when it is null.
     */
    public GoalsContract.Presenter presenter;
    public GoalsAdapter mAdapter;
    public GoalsAdapter.GoalsHeaderAdapter mHeaderAdapter;
    public VolumesContract.MenuListener activityListener;
    /**
     * Read by onPrepareOptionsMenu to show or hide the first menu item, and written by
     * refreshMenu.
     */
    public boolean isEditMenuVisible;

    /**
     * Stays null when the host activity is not a VolumesManager, and is then passed as null to
     * setupPeriods.
     */
    public String languageCode;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Menu
        setHasOptionsMenu(true);
        // Load presenter with data
        if (presenter != null) {
            presenter.start();
            // getArguments() must be non-null here; a missing RELOAD key counts as false, which is
            // passed to the sync call.
            boolean reload = getArguments().getBoolean("RELOAD", false);
            presenter.syncGoalsReport(reload);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // When the host does not implement MenuListener the field stays null, and showSettings
        // then does nothing.
        if (context instanceof VolumesContract.MenuListener) {
            activityListener = (VolumesContract.MenuListener) context;
        }

        if (context instanceof VolumesManager) {
            VolumesManager volumesManager = (VolumesManager) context;
            // The cast assumes getMarketValues returns a HashMap; the language code is looked up
            // under "language.code".
            HashMap map = (HashMap) volumesManager.getMarketValues();
            languageCode = (String) map.get("language.code");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receiver for notify when settings are updated
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateSettingsReceiver");
        // The same final receiver instance is unregistered in onDestroy, so registration and
        // removal stay paired on the activity's LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateSettingsReceiver, intentFilter);

        // onAttach runs before onCreate, so languageCode has already been filled in if the host
        // supplied it.
        presenter.setupPeriods(languageCode);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.goals_menu, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goals, container, false);
        if (view != null) {
            RecyclerView gpsRecyclerView = view.findViewById(R.id.goals_recyclerView);
            VolumesFragmentUtils.setupRecyclerView(gpsRecyclerView, 0, getActivity());

            mLoadingView = view.findViewById(R.id.gps_stub_loading);
            noDataView = view.findViewById(R.id.no_data_message);
            noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));

            mAdapter = new GoalsAdapter(this);
            // The RecyclerView sees the header adapter, which wraps the goals adapter, so list
            // positions include the header rows.
            mHeaderAdapter = new GoalsAdapter.GoalsHeaderAdapter(getActivity(), R.layout.header_vg, mAdapter);
            gpsRecyclerView.setAdapter(mHeaderAdapter);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateSettingsReceiver);
    }

    public void updateReport() {
        if (presenter != null) {
            presenter.syncGoalsReport(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            presenter.syncGoalsReport(true);
            return true;
        } else if (id == R.id.action_show_menu_settings) {
            presenter.launchSettings();
            return true;
        } else if (id == R.id.action_edit && (mAdapter != null && mAdapter.getItemCount() != 0)) {
            showEditGoals(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the edit action is the item at index 0 of the inflated goals menu.
        MenuItem itemEdit = menu.getItem(0);
        itemEdit.setVisible(isEditMenuVisible);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void refreshMenu(boolean isEditMenuVisible) {
        this.isEditMenuVisible = isEditMenuVisible;
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which applies
        // the new flag.
        getActivity().invalidateOptionsMenu();
    }

    public void setPresenter(GoalsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Converts a list position into an index among the goal rows by removing the info rows plus
     * one more row; with getInfoSize() of 3, list position 5 becomes 5 - (3 + 1) = 1.
     */
    @Override
    public void showEditGoals(int position) {
        /**
         * Calculating correct position on GoalsAdapter
         */
        presenter.openEditGoals(position - (mAdapter.getInfoSize() + 1));
    }

    @Override
    public void showGoalsReport(Goals goals) {
        // The data goes to the goals adapter first, and the single header section is then rebuilt
        // with the size of goals.info.
        mAdapter.setData(goals);

        BaseSectionedRecyclerViewAdapter.Section sections[] = {
                new GoalsAdapter.GoalsHeaderAdapter.GoalHeader(goals.info.size()),
        };

        mHeaderAdapter.setSections(sections);
    }

    @Override
    public void showSettings(String screen) {
        if (activityListener != null) {
            activityListener.onSettingsClick(screen);
        }
    }

    /**
     * Initialised with the instance, so onCreate and onDestroy work on the same object; onReceive
     * needs a non-null presenter.
     */
    public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.onSettingsReceive(context, intent);
        }
    };
}
