/*
 * Shows a volumes summary report as a sectioned list and acts as the view side of a presenter
 * pair. The presenter is injected through setPresenter and receives user actions such as refresh,
 * settings, period and level picks, and settings broadcasts. It then calls back into the view
 * methods that fill the list, the period button and the dialogs. The host activity supplies a
 * language code and a menu listener in onAttach, and onActivityCreated uses them to set up
 * periods, start the presenter and request a report. showVolumesSummary flattens the report
 * sections into one item list plus header offsets, filtered by the additional level held in
 * mSelectedLevel, which the level dialog and resetAdditionalLevel change between syncs.
 */
package com.bradetro.ebusiness.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.android.module.volumesgroup.volumes_summary.VolumesSummaryContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.VolumesHeaderAdapter;
import com.bradetro.ebusiness.adapters.VolumesSummaryAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class VolumesSummaryFragment extends VolumesFragment implements VolumesSummaryContract.View,
        VolumesHeaderAdapter.VolumeSummaryAdapterDelegate {

    /**
     * Created in setUpAvailablePeriodButtons only when the localized title is non-null; until then
     * showPeriodDialog does nothing.
     */
    public CustomAlertDialog mDialogPeriod;
    public VolumesContract.MenuListener activityMenuListener;
    public TextView periodsFilterBtn;
    public TextView commissionPeriodTextView;
    public View periodView;
    public String languageCode;
    /**
     * Created lazily by showVolumesSummary on the first additional-levels section, so
     * showLevelDialog does nothing before a report with such a section has been shown.
     */
    public AdditionalLevelsDialog mLevelsDialog;
    /**
     * Zero means no level has been chosen yet; the next additional-levels section then sets it to
     * that section's maxLevel.
     */
    public int mSelectedLevel = 0;
    public VolumesSummaryContract.Presenter presenter;
    public VolumesSummaryAdapter mAdapter;
    public VolumesHeaderAdapter mSectionedAdapter;
    public SettingsDialog mSettingsDialog;
    /**
     * Read by onPrepareOptionsMenu to show or hide the settings item, and changed only through
     * refreshMenu here.
     */
    public boolean isSettingMenuVisible;
    public SharedPreferences mVolumesPreferences;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach, so languageCode is already filled when the host is a
        // VolumesManager; periods are set up before start, and the first report is requested with
        // false.
        if (presenter != null) {
            presenter.setupPeriods(languageCode);
            presenter.start();
            presenter.syncReport(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VolumesContract.MenuListener) {
            activityMenuListener = (VolumesContract.MenuListener) context;
        }

        if (context instanceof VolumesManager) {
            VolumesManager parentActivity = (VolumesManager) context;
            // Stays null when the host is not a VolumesManager, in which case setupPeriods
            // receives null.
            languageCode = parentActivity.getMarketValues().get("language.code");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateSettingsReceiver");
        // Registered here and unregistered in onDestroy, so settings broadcasts reach the
        // presenter for the fragment's whole lifetime, including while its view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateSettingsReceiver, filter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.volumes_summary_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_volume_summary_list, container, false);
        if (root != null) {
            mLoadingView = root.findViewById(R.id.summary_stub_loading);
            RecyclerView recyclerView = root.findViewById(R.id.volumes_summary_list);
            VolumesFragmentUtils.setupRecyclerView(recyclerView, R.drawable.line_divider_one, getActivity());
            noDataView = root.findViewById(R.id.no_data_message);
            noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
            periodView = root.findViewById(R.id.period_view);
            periodsFilterBtn = root.findViewById(R.id.available_periods_filter);
            commissionPeriodTextView = root.findViewById(R.id.textView_commissionPeriod);
            mSettingsDialog = new SettingsDialog(getActivity());
            mAdapter = new VolumesSummaryAdapter(getContext());
            // The sectioned adapter wraps the item adapter; showVolumesSummary fills both, and
            // setting this fragment as delegate lets the header adapter call back into its
            // delegate methods.
            mSectionedAdapter = new VolumesHeaderAdapter(mAdapter);
            mSectionedAdapter.setDelegate(this);
            recyclerView.setAdapter(mSectionedAdapter);
            // Used by showVolumesSummary to decide whether the IBA contract row is shown.
            mVolumesPreferences = VolumesSharedPreferences.getVolumesPreferences(container.getContext());
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateSettingsReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // Refresh passes true to syncReport, unlike the first sync and the level-change sync,
            // which pass false.
            presenter.syncReport(true);
            return true;
        } else if (id == R.id.action_show_menu_settings) {
            presenter.launchSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_refresh).setTitle(LocalizeStringUtils.getString("title_refresh"));
        MenuItem item = menu.findItem(R.id.action_show_menu_settings);
        item.setTitle(LocalizeStringUtils.getString("title_settings"));
        // refreshMenu stores the new visibility and invalidates the menu, so this method runs
        // again and applies it.
        item.setVisible(isSettingMenuVisible);
        super.onPrepareOptionsMenu(menu);
    }

    public void onTicketError(ErrorType error) {
        presenter.onError(error);
    }

    @Override
    public void periodHasChanged(Intent newPeriod) {
        // Re-sends the given intent unchanged on the local broadcast bus, so any local receiver
        // registered for its action sees the period change.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(newPeriod);
    }

    /**
     * Make the setting menu option visible or not
     *
     * @param visible the value to make the option visible or not
     */
    @Override
    public void refreshMenu(boolean visible) {
        isSettingMenuVisible = visible;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void resetAdditionalLevel() {
        // With zero restored, the next showVolumesSummary picks the section's maxLevel again and
        // clears the level dialog's selection.
        mSelectedLevel = 0;
    }

    public void setPresenter(VolumesSummaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpAvailablePeriodButtons(String[] labels, int position) {
        String commissionPeriodText = LocalizeStringUtils.getString("title_filterCommissionPeriod");

        if (periodsFilterBtn != null) {
            // The label is shown only when position is inside the array: with three labels,
            // position 2 shows labels[2], while position 3 leaves the button text as it was. The
            // click listener is attached either way.
            if (labels != null && labels.length > 0 && labels.length - 1 >= position) {
                periodsFilterBtn.setText(labels[position]);
            }
            periodsFilterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.launchPeriodsPicker();

                }
            });
        }

        if (commissionPeriodText != null) {
            if (commissionPeriodTextView != null) {
                commissionPeriodTextView.setText(commissionPeriodText);
            }
            // A new period dialog is built on each call and replaces any earlier one.
            mDialogPeriod = mSettingsDialog.newDialog(commissionPeriodText);
        }

    }

    @Override
    public void showFilterView(boolean isVisible) {
        if (periodView != null) {
            periodView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLevelDialog() {
        if (mLevelsDialog != null) {
            mLevelsDialog.show(new AdditionalLevelsDialogListener());
        }
    }

    @Override
    public void showPeriodDialog(String[] labels, int position) {
        if (mDialogPeriod != null) {
            mDialogPeriod.showDialog(labels, position, new PeriodListener());
        }
    }

    public void showSettings() {
        if (activityMenuListener != null) {
            // Passes this screen's fixed key to the host's menu listener, and does nothing when
            // the host does not implement that listener.
            activityMenuListener.onSettingsClick("volumessummary");
        }
    }

    @Override
    public void showVolumesSummary(VolumesSummary data) {
        ArrayList<VolumesSummary.VolumesSummaryItem> items = new ArrayList<>();
        // One header slot per report section, so every section gets a header even when its filter
        // keeps no items.
        BaseSectionedRecyclerViewAdapter.Section[] sections = new BaseSectionedRecyclerViewAdapter.Section[data.getSection().size()];
        List<Integer> options = new ArrayList<>();
        int sectionsCount = 0;
        // Running count of kept items; each header records its value at creation, which is the
        // index of that section's first item in the flat list. Example: if the first section keeps
        // 3 items, the second header starts at 3.
        int sectionItems = 0;
        String headerText;
        for (VolumesSummary.VolumesSummarySection section : data.getSection()) {

            boolean isAdditionalLevel = "additional_levels".equals(section.type);
            boolean isAllLevels = "all_levels".equals(section.type);
            String label = section.label;
            headerText = "";

            if (isAdditionalLevel) {
                // First report after a reset: default to the deepest level and clear the dialog's
                // highlighted choice.
                if (mSelectedLevel == 0) {
                    mSelectedLevel = section.maxLevel;
                    if (mLevelsDialog != null) {
                        mLevelsDialog.setSelectedIndex(-1);
                    }
                }

                headerText = mSelectedLevel + "";

                // Options run from minLevel to maxLevel inclusive; for example, 2 and 4 give 2, 3
                // and 4.
                for (int i = section.minLevel; i <= section.maxLevel; i++) {
                    options.add(i);
                }
            }
            sections[sectionsCount] = new VolumesHeaderAdapter.VolumesHeader(sectionItems, label, headerText);
            if (isAdditionalLevel) {
                if (mLevelsDialog == null) {
                    Context context = getContext();
                    String positiveOption = LocalizeStringUtils.getString("action_ok");
                    String negativeOption = LocalizeStringUtils.getString("action_cancel");
                    mLevelsDialog = new AdditionalLevelsDialog(context,
                            label,
                            positiveOption, negativeOption);
                }
                // Keeps rows with numberLevel 0 until the first row matching the selected level,
                // keeps that row and stops. Example: levels 0, 3, 5, 0 with level 5 selected keep
                // the first 0 and the 5.
                for (VolumesSummary.VolumesSummaryItem item : section.getItem()) {
                    if (item.numberLevel == mSelectedLevel) {
                        items.add(item);
                        sectionItems++;
                        break;
                    } else if (item.numberLevel == 0) {
                        items.add(item);
                        sectionItems++;
                    }
                }
                mLevelsDialog.setOptions(options);
            } else if (isAllLevels) {
                for (VolumesSummary.VolumesSummaryItem item : section.getItem()) {
                    // Keeps rows for the selected level plus rows whose execCount is empty; when
                    // no additional-levels section came first, mSelectedLevel may still be 0 here.
                    if (mSelectedLevel == item.numberLevel || item.execCount.isEmpty()) {
                        items.add(item);
                        sectionItems++;
                    }
                }
            } else {
                for (VolumesSummary.VolumesSummaryItem item : section.getItem()) {
                    // The IBA contract row is kept only when the stored preferences mark an IBA
                    // downline; every other row in these sections is kept.
                    if ("description_volumeSummaryIbaContract".equals(item.level)) {
                        if (VolumesSharedPreferences.isIbaDownline(mVolumesPreferences)) {
                            items.add(item);
                            sectionItems++;
                        }
                    } else {
                        items.add(item);
                        sectionItems++;
                    }
                }
            }
            sectionsCount++;
        }
        // Item data and sections are both replaced before a single notify on the sectioned adapter
        // redraws the list.
        mAdapter.setData(items);
        mSectionedAdapter.setSections(sections);
        mSectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatePeriodBtnText(String label) {
        if (periodsFilterBtn != null) {
            periodsFilterBtn.setText(label);
        }
    }

    public void updateReport() {
        if (presenter != null) {
            // Same sync as the refresh menu item, but skipped while no presenter has been set.
            presenter.syncReport(true);
        }
    }

    /**
     * Broadcast Receiver for update settings
     */
    public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every local broadcast with this action goes to the presenter, which must be set
            // before one arrives.
            presenter.onSettingsReceive(context, intent);
        }
    };

    public class PeriodListener extends CustomAlertDialog.BaseDialogListener {
        @Override
        public void onItemDialogSelected(int position) {
            // The presenter receives the picked index, not the label.
            presenter.saveNewPeriod(position);
        }
    }

    public class AdditionalLevelsDialogListener extends CustomAlertDialog.BaseDialogListener {
        @Override
        public void onItemDialogSelected(int position) {
            if (mLevelsDialog != null) {
                mLevelsDialog.setSelectedIndex(position);
                // The option text is parsed back into the level number, e.g. option 3 sets
                // mSelectedLevel to 3, so the report fetched next is filtered by that level.
                mSelectedLevel = Integer.valueOf(mLevelsDialog.getSelectedOption());

                presenter.syncReport(false);
            }
        }
    }
}
