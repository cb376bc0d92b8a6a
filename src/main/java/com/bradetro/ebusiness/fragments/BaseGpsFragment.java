/*
 * Android fragment that shows a GPS report as a sectioned list and passes user actions to a
 * GpsContract.Presenter, which calls back through the GpsContract.View methods here. The host
 * activity supplies the language code, distributor id and menu listener in onAttach, and the
 * arguments supply the graph URL in onCreate. A local broadcast receiver is registered in onCreate
 * and unregistered in onDestroy. The presenter must be injected through setPresenter before
 * onActivityCreated, or periods setup and start are skipped. When a graph URL exists, landscape
 * orientation or a graph click opens VolumesGraphActivity, and a delayed runnable switches between
 * portrait lock and sensor rotation.
 */
package com.bradetro.ebusiness.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.gps.GpsContract;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.VolumesGraphActivity;
import com.bradetro.ebusiness.adapters.GpsAdapter;
import com.bradetro.ebusiness.adapters.GpsHeaderAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BaseGpsFragment extends VolumesFragment implements GpsContract.View, GpsContract.GpsItemListener {

    public RecyclerView mRecyclerView;

    /**
     * Set by refreshMenu and applied in onPrepareOptionsMenu to the menu item at index 0;
     * isSettingMenuVisible below does the same for index 2.
     */
    public boolean isEditMenuVisible;

    public boolean isSettingMenuVisible;

    public GpsAdapter adapter;

    public String distributorId;

    public String languageCode;

    /**
     * An empty value disables both graph launching in showGpsGraph and the sensor rotation in
     * sensorOrientation; it is read from the "graph_gps" argument in onCreate and replaced by
     * updateReport.
     */
    public String resolvedGraphUrl;

    /**
     * The receiver, the menu handlers, the refresh action and PeriodListener use this without a
     * null check, so it has to be set before any of them can fire.
     */
    public GpsContract.Presenter presenter;

    public View periodView;

    public TextView periodsFilterBtn;

    public TextView commissionPeriodTextView;

    public CustomAlertDialog mDialogPeriod;

    public SettingsDialog mSettingsDialog;

    public VolumesContract.MenuListener activityMenuListener;

    /**
     * Created lazily by requestSensorPostDelayed; removeRotationCallbacks cancels any pending
     * sensorOrientation post on it.
     */
    public Handler orientationHandler;

    /**
     * Both registered actions, "updateSettingsReceiver" and "editProfile", go to the presenter
     * unchanged, which decides what each means.
     */
    public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            presenter.onSettingsReceive(context, intent);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupPeriods runs before start so the periods exist, built with the languageCode that
        // onAttach captured, when the presenter begins loading.
        if (presenter != null) {
            presenter.setupPeriods(languageCode);
            presenter.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VolumesContract.MenuListener) {
            activityMenuListener = (VolumesContract.MenuListener) context;
        }
        // Only a VolumesManager host provides market values and the distributor id; with any other
        // host, languageCode and distributorId stay null.
        if (context instanceof VolumesManager) {
            languageCode = ((VolumesManager) context).getMarketValues().get("language.code");
            distributorId = ((VolumesManager) context).getDistributorId();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            presenter.onConfigurationChange(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateSettingsReceiver");
        intentFilter.addAction("editProfile");
        // Local broadcasts stay inside the app process; this registration is paired with the
        // unregister call in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateSettingsReceiver, intentFilter);
        // Requires non-null arguments; a missing "graph_gps" key yields "", which keeps the graph
        // features off.
        resolvedGraphUrl = getArguments().getString("graph_gps", "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.gps_report_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gps_report, container, false);
        if (view != null) {
            mRecyclerView = view.findViewById(R.id.gps_scorecard_list_view);
            // The recycler view gets its divider here, but its adapter is only set later, when
            // showGpsReport builds the sectioned adapter.
            VolumesFragmentUtils.setupRecyclerView(mRecyclerView, R.drawable.line_divider_one, getActivity());
            mLoadingView = view.findViewById(R.id.gps_stub_loading);
            noDataView = view.findViewById(R.id.no_data_message);
            noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
            // set up gps adapter
            adapter = new GpsAdapter(getActivity(), this);
            periodView = view.findViewById(R.id.period_view);
            periodsFilterBtn = view.findViewById(R.id.available_periods_filter);
            commissionPeriodTextView = view.findViewById(R.id.textView_commissionPeriod);
            mSettingsDialog = new SettingsDialog(getActivity());
            // Starting in landscape opens the graph at once with the "gps_graph" type, subject to
            // the URL and visibility checks in showGpsGraph.
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showGpsGraph("gps_graph");
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateSettingsReceiver);
    }

    @Override
    public void onGraphItemClick(final String scoreCardType) {
        showGpsGraph(scoreCardType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_refresh) {
            // refresh report
            presenter.syncGpsReport(true);
            return true;
        }
        if (itemId == R.id.action_show_menu_settings) {
            presenter.launchSettings();
            return true;
        }
        if (itemId == R.id.action_edit) {
            // switch to edit mode when not update and not loading (update menu disable)
            boolean isUpdating = adapter == null || adapter.getItemCount() < 3;
            if (!isUpdating) {
                presenter.launchEditProfile();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //show or hide option menu items
        if (menu.size() > 0) {
            menu.getItem(0).setVisible(isEditMenuVisible);
        }
        if (menu.size() > 2) {
            menu.getItem(2).setVisible(isSettingMenuVisible);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void periodHasChanged(Intent intent) {
        // The presenter builds the period-change intent; this view only sends it to local
        // receivers.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void refreshMenu(boolean isEditEnabled, boolean isSettingsEnabled) {
        isEditMenuVisible = isEditEnabled;
        isSettingMenuVisible = isSettingsEnabled;
        // Invalidating makes the framework call onPrepareOptionsMenu again, which is where the two
        // flags take effect.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Locks the screen to portrait, only while attached, and cancels the delayed switch back to
     * sensor rotation.
     */
    public void removeRotationCallbacks() {
        if (isAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientationHandler != null) {
            orientationHandler.removeCallbacks(sensorOrientation);
        }
    }

    /**
     * Locks portrait now and posts sensorOrientation for 3000 ms later; each call posts another
     * run, and removeRotationCallbacks removes all of them.
     */
    public void requestSensorPostDelayed() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (orientationHandler == null) {
                orientationHandler = new Handler();
            }
            orientationHandler.postDelayed(sensorOrientation, 3000);
        }
    }

    public void setPresenter(GpsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets up the period filter button and the dialog to pick different period data
     *
     * @param periods     list of periods
     * @param periodIndex index of a period selected
     */
    @Override
    public void setUpAvailablePeriodButtons(String[] periods, int periodIndex) {
        final String message = LocalizeStringUtils.getString("title_filterCommissionPeriod");
        if (periodsFilterBtn != null) {
            // The index must fit the array: with three periods, index 2 shows periods[2], while
            // index 3 leaves the button text unchanged.
            if (periods != null && periods.length > 0 && periods.length - 1 >= periodIndex) {
                periodsFilterBtn.setText(periods[periodIndex]);
            }
            periodsFilterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.launchPeriodsPicker();
                }
            });
        }
        if (message != null) {
            if (commissionPeriodTextView != null) {
                commissionPeriodTextView.setText(message);
            }
            // mSettingsDialog comes from onCreateView, so this needs the view to exist; until the
            // dialog is made, showPeriodDialog does nothing.
            mDialogPeriod = mSettingsDialog.newDialog(message);
        }
    }

    @Override
    public void showEditProfile() {
        if (getActivity() != null && getActivity() instanceof VolumesManager) {
            // Portrait is locked and pending rotation is cancelled before the host switches to
            // edit.
            removeRotationCallbacks();
            ((VolumesManager) getActivity()).onActionEdit();
        }
    }

    @Override
    public void showFilterView(final boolean shouldVisible) {
        if (periodView != null) {
            periodView.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the graph based on scorecard type
     *
     * @param scoreCardType type of scorecard
     */
    @Override
    public void showGpsGraph(String scoreCardType) {
        // The graph opens only with a non-empty URL and while the fragment is user visible;
        // otherwise the call is silently ignored.
        if (!resolvedGraphUrl.isEmpty() && getUserVisibleHint()) {
            FragmentActivity activity = getActivity();
            HashMap<String, String> marketValues = this.marketValues;
            ArrayList<GPSReport.GPSReportScorecard> scorecards = adapter.getScorecards();
            Intent intent = VolumesGraphActivity.newGraphIntent(activity, marketValues, resolvedGraphUrl,
                    "gps_graph", distributorId);
            intent.putExtra("gps_graph_type", scoreCardType);
            // The graph screen gets the scorecards the adapter currently holds, plus the requested
            // type.
            intent.putParcelableArrayListExtra("gps_scored_card", scorecards);
            startActivity(intent);
            VolumesAnalyticsUtils.trackScreen(getActivity(), "gps_report_graph");
        }
    }

    @Override
    public void showGpsReport(GPSReport report, boolean hasMyWhy) {
        // baseIndex shifts section positions down by one when the My Why section is absent.
        int baseIndex = 0;
        // check to see if scorecard has goal response if any use goal text instead of yoy
        boolean hasGoalResponse = false;
        Collection<GPSReport.GPSReportScorecard> reportScorecards = report.getScore();
        if (reportScorecards != null) {
            // Stops at the first scorecard with a non-empty goal, so the flag is true if any
            // scorecard has one.
            for (GPSReport.GPSReportScorecard scorecard : reportScorecards) {
                hasGoalResponse = !TextUtils.isEmpty(scorecard.goal);
                if (hasGoalResponse) {
                    break;
                }
            }
        }

        // create section headers
        List<GpsHeaderAdapter.GpsHeader> headers = new ArrayList<>();

        if (hasMyWhy) {
            headers.add(new GpsHeaderAdapter.GpsHeader(baseIndex, LocalizeStringUtils.getString("title_gpsReportVgMyWhy"), ""));
        } else {
            // With My Why, the headers sit at positions 0, 1, 2, 3; without it, baseIndex 1 gives
            // Dream 0, Roadmap 1 and Scorecard 2, only three sections.
            baseIndex = 1;
        }
        headers.add(new GpsHeaderAdapter.GpsHeader(1 - baseIndex, LocalizeStringUtils.getString("title_gpsReportVgDream"), ""));
        headers.add(new GpsHeaderAdapter.GpsHeader(2 - baseIndex, LocalizeStringUtils.getString("title_gpsReportVgRoadmap"), ""));
        if (hasGoalResponse) {
            headers.add(new GpsHeaderAdapter.GpsHeader(3 - baseIndex, LocalizeStringUtils.getString("title_gpsReportVgScorecard"), LocalizeStringUtils.getString("title_gpsReportVgGoal")));
        } else {
            // For a sub rank below 8100 the Scorecard header gets an empty right-hand label; a
            // rank of 8100 or more gets the upper-cased YOY text.
            final String yoy = LocalizeStringUtils.getString("title_gpsReportVgYoy").toUpperCase();
            // YOY text is only shown for a sub rank of 8100 and above
            headers.add(new GpsHeaderAdapter.GpsHeader(3 - baseIndex, LocalizeStringUtils.getString("title_gpsReportVgScorecard"),
                    PersistentSharedPreferences.getUserSubRank(getActivity()) < 8100 ? "" : yoy));
        }
        // The array is sized to the header list so toArray fills it directly.
        BaseSectionedRecyclerViewAdapter.Section[] dummySection = new BaseSectionedRecyclerViewAdapter.Section[headers.size()];
        BaseSectionedRecyclerViewAdapter sectionedAdapter = new GpsHeaderAdapter(getActivity(), R.layout.header_gps_report, adapter);
        sectionedAdapter.setSections(headers.toArray(dummySection));
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(sectionedAdapter);
        }

        // set data to gps report here
        adapter.setData(report, hasMyWhy);
    }

    /**
     * Shows a dialog listing the periods to pick from
     *
     * @param periods    list of periods
     * @param indexToPut index that currently selected
     */
    @Override
    public void showPeriodDialog(String[] periods, int indexToPut) {
        if (mDialogPeriod != null) {
            // PeriodListener sends the chosen index to the presenter's saveNewPeriod.
            mDialogPeriod.showDialog(periods, indexToPut, new PeriodListener());
        }
    }

    @Override
    public void showSettings() {
        if (activityMenuListener != null) {
            // The "gpsreport" tag tells the host activity which screen's settings to open; nothing
            // happens without a host listener.
            activityMenuListener.onSettingsClick("gpsreport");
        }
    }

    @Override
    public void updatePeriodBtnText(String text) {
        if (periodsFilterBtn != null) {
            periodsFilterBtn.setText(text);
        }
    }

    /**
     * Swaps the graph URL and forces a sync, so an empty URL here also turns off the graph and
     * sensor rotation.
     */
    public void updateReport(String graphUrl) {
        resolvedGraphUrl = graphUrl;
        if (presenter != null) {
            presenter.syncGpsReport(true);
        }
    }

    /**
     * Inner, non-static class, so it reads the enclosing fragment's presenter when a period is
     * picked.
     */
    public class PeriodListener extends CustomAlertDialog.BaseDialogListener {

        @Override
        public void onItemDialogSelected(int index) {
            presenter.saveNewPeriod(index);
        }
    }

    public final Runnable sensorOrientation = new Runnable() {
        @Override
        public void run() {
            // Rotation returns to sensor control only while an activity exists, isActive() is true
            // and a graph URL is set; otherwise the portrait lock stays.
            if (getActivity() != null && isActive() && !resolvedGraphUrl.isEmpty()) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    };

}
