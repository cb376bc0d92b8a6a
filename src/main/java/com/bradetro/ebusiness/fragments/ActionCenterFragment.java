/*
 * A fragment that shows the action center report as coloured groups under count headers, while a
 * presenter loads and changes the data. Adapter callbacks such as picker requests and completion
 * toggles are passed on to the presenter. The presenter in turn calls back to show picker dialogs,
 * snackbars, the loading stub, the no-data text and the action bar subtitle. The presenter must be
 * set through setPresenter before onActivityCreated, or the first sync never starts. The menu
 * handlers, the adapter callbacks and the local broadcast receiver all call the presenter without
 * a null check. The broadcast receiver is registered from onCreate until onDestroy.
 */
package com.bradetro.ebusiness.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.VolumesContract;
import com.bradetro.android.module.volumesgroup.VolumesManager;
import com.bradetro.android.module.volumesgroup.action_center.ActionCenterContract;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.model.ActionCenter;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterGroup;
import com.bradetro.android.module.volumesgroup.model.ActionCenterItem;
import com.bradetro.android.module.volumesgroup.model.ActionCenterSection;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.ActionCenterAdapter;
import com.bradetro.ebusiness.adapters.ActionCenterHeaderAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ActionCenterFragment extends Fragment implements ActionCenterContract.View, ActionCenterContract.AdapterListener {
    /**
     * Holds the flat list of action center rows; the header adapter wraps it.
     */
    public ActionCenterAdapter mAdapter;
    public ActionCenterHeaderAdapter headerAdapter;
    /**
     * Loading placeholder; toggleLoadingView shows and hides it.
     */
    public ViewStub mLoadingView;
    /**
     * Language sent to the presenter when the period picker is requested.
     */
    public String languageCode = "";
    /**
     * Read in onPrepareOptionsMenu to show or hide the settings item; while false the item is
     * hidden.
     */
    public boolean isSettingsVisible;
    public TextView noDataView;
    public ActionCenterContract.Presenter presenter;
    /**
     * Stays null unless the host activity implements the menu listener, and in that case
     * showSettings does nothing.
     */
    public VolumesContract.MenuListener mMenuListener;

    public final BroadcastReceiver updateSettingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every matching local broadcast is handed to the presenter, which therefore must be
            // set before one arrives.
            presenter.onSettingsReceive(context, intent);
        }
    };

    @Override
    public boolean isActive() {
        // The presenter counts the view as active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check if the container activity is implementing Menu listener to handle menu selection.
        if (context instanceof VolumesContract.MenuListener) {
            mMenuListener = (VolumesContract.MenuListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // called.
        setHasOptionsMenu(true);
        if (presenter != null) {
            // The presenter is started before the first sync, so it is set up before any data is
            // requested.
            presenter.start();
            presenter.syncActionCenter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // fragment's whole life.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(updateSettingsReceiver,
                        new IntentFilter("updateSettingsReceiver"));
        Bundle args = getArguments();
        if (args != null) {
            // If arguments exist but have no languageCode, Bundle.getString returns null, and the
            // device language is not used as a fallback.
            languageCode = args.getString("languageCode");
        } else {
            // Without arguments, the device's default language is used.
            languageCode = Locale.getDefault().getLanguage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initializing the view from layout
        View rootView = inflater.inflate(R.layout.fragment_action_center, container, false);

        // Views and adapters are set up only when inflation produced a root view.
        if (rootView != null) {
            // Setup RecycleView with corresponding LayoutManager
            RecyclerView recyclerView = rootView.findViewById(R.id.rv_action_center);
            VolumesFragmentUtils.setupRecyclerView(recyclerView, Configuration.ORIENTATION_UNDEFINED, getActivity());
            mLoadingView = rootView.findViewById(R.id.action_center_stub_loading);
            noDataView = rootView.findViewById(R.id.no_data_message);
            mAdapter = new ActionCenterAdapter(this);
            // The RecyclerView gets the wrapper rather than mAdapter, so header rows sit between
            // the action rows.
            headerAdapter = new ActionCenterHeaderAdapter(mAdapter);
            recyclerView.setAdapter(headerAdapter);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateSettingsReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh and settings items, which are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.commissions_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Set localized titles on the refresh and settings items
        MenuItem itemRefresh = menu.findItem(R.id.action_refresh);
        // Titles are set every time the menu is prepared, so they always come from the localized
        // strings.
        itemRefresh.setTitle(LocalizeStringUtils.getString("title_refresh"));
        MenuItem itemSettings = menu.findItem(R.id.action_show_menu_settings);
        itemSettings.setTitle(LocalizeStringUtils.getString("title_settings"));
        // Settings visibility follows the isSettingsVisible flag each time the menu is prepared.
        itemSettings.setVisible(isSettingsVisible);
        super.onPrepareOptionsMenu(menu);
    }

    public void onTicketError(ErrorType error) {
        BaseViewUtils.handleRequestError(this, error, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Both handled items return true to consume the selection; any other item goes to the
        // superclass.
        if (i == R.id.action_refresh) {
            presenter.syncActionCenter();
            return true;
        } else if (i == R.id.action_show_menu_settings) {
            presenter.launchSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateTicket() {
        // Works the same way as the refresh menu action.
        presenter.syncActionCenter();
    }

    public void setPresenter(ActionCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayAccountPicker(int accountId, String detailTypeId, String downLineId) {
        presenter.loadAccountPicker(accountId, detailTypeId, downLineId);
    }

    @Override
    public void displayPeriodPicker(int typeId) {
        // The language chosen in onCreate goes with the request, so the presenter can build period
        // labels for it.
        presenter.loadPeriodPicker(languageCode, typeId);
    }

    @Override
    public void displayTitlePicker(int typeId) {
        // The title options come from the host activity. If the host is not a VolumesManager, the
        // request is silently dropped.
        if (getActivity() != null && getActivity() instanceof VolumesManager) {
            ArrayMap<String, String> options = ((VolumesManager) getActivity())
                    .getRoadMapTypes();
            presenter.loadTitlePicker(options, typeId);
        }
    }

    @Override
    public void accountPickerCompleted(int typeId, Collection<ActionCenterItem> downlines) {
        presenter.completeAccountPicker(typeId, downlines);
    }

    @Override
    public void dropDownsCompleted(int typeId, String detailId, String periodId) {
        presenter.completeDropDown(typeId, detailId, periodId);
        // After the presenter records the drop-down choice, the matching row is marked complete in
        // the adapter, with an empty item id.
        mAdapter.setItemAsComplete(typeId, "");
    }

    @Override
    public void markAsCompleted(int typeId, String itemId, boolean isCompleted) {
        presenter.completeAction(typeId, itemId, isCompleted);
        // The adapter shows the same completion state that the presenter was just told about, so
        // the row updates at once.
        mAdapter.setDownlineAsComplete(typeId, itemId, isCompleted);
    }

    @Override
    public void editCompleted(int typeId, String value) {
        presenter.completeEdit(typeId, value);
    }

    @Override
    public void toggleLoadingView(boolean isVisible) {
        // The first time a ViewStub is made visible, it inflates its layout; after that this call
        // only toggles visibility.
        mLoadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorSnackBar(String message) {
        FragmentActivity activity = getActivity();
        // The message is treated as a localization key and turned into display text before the
        // snackbar is shown.
        VolumesFragmentUtils.showSnackBar(activity, LocalizeStringUtils.getString(message));
    }

    @Override
    public void setActivitySubtitle(String period) {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // The raw period is formatted through AccountUtils before it becomes the subtitle.
                actionBar.setSubtitle(AccountUtils.getBusinessBuilderPeriod(period, activity));
            }
        }
    }

    @Override
    public void showNoDataFound(boolean show) {
        noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showActionCenterReport(ActionCenter report) {
        // Flattens the report into one list of rows plus header markers. Each header records
        // items.size() at the moment it is added, which is the index where its group's rows start.
        // Example: group A keeps two sections and group B has none. The result is header "A: 2" at
        // 0, header "B: 0" at 2, and items a1, a2 and a placeholder.
        List<BaseSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
        List<ActionCenterSection> items = new ArrayList<>();

        for (ActionCenterGroup group : report.groups) {
            if ((group.sections != null) && (!group.sections.isEmpty())) {
                List<ActionCenterSection> actionSection = new ArrayList<>();
                for (ActionCenterSection section : group.sections) {
                    // A section is left out of the list whenever removeCompletedItems() returns
                    // true.
                    if (!section.removeCompletedItems()) {
                        int resId = R.color.action_bar_blue;
                        // The colour follows the group id: 1 is blue, 2 red, 3 green and 4 orange;
                        // any other id keeps the blue default.
                        switch (group.groupId) {
                            case 1:
                                resId = R.color.action_bar_blue;
                                break;
                            case 2:
                                resId = R.color.action_center_red;
                                break;
                            case 3:
                                resId = R.color.action_center_green;
                                break;
                            case 4:
                                resId = R.color.action_center_orange;
                        }
                        // If the fragment has no context, the colour is stored as 0.
                        section.hexColor = getContext() == null ? 0 : ContextCompat.getColor(getContext(), resId);
                        actionSection.add(section);
                    }
                }

                // The count in the title is taken after filtering, so it shows only the sections
                // actually listed.
                int count = actionSection.size();
                String title = group.title + ": " + count;
                sections.add(new ActionCenterHeaderAdapter.ActionCenterHeader(
                        items.size(), title));
                if (actionSection.size() > 0) {
                    items.addAll(actionSection);
                } else {
                    // A group whose sections were all filtered out still gets one row, a
                    // placeholder with typeId 0, under its header.
                    ActionCenterSection section = new ActionCenterSection();
                    section.typeId = 0;
                    items.add(section);
                }
            } else {
                // A group whose sections list is null or empty gets a title ending in ": 0" and
                // the same placeholder row.
                String title = group.title + ": " + 0;
                sections.add(new ActionCenterHeaderAdapter.ActionCenterHeader(
                        items.size(), title));
                ActionCenterSection section = new ActionCenterSection();
                section.typeId = 0;
                items.add(section);
            }
        }

        BaseSectionedRecyclerViewAdapter.Section[] sectionsArray =
                new BaseSectionedRecyclerViewAdapter.Section[sections.size()];
        sectionsArray = sections.toArray(sectionsArray);
        // The items go to the base adapter first, and then the header positions, which index into
        // those items, are set on the wrapper.
        mAdapter.addData(items);
        headerAdapter.setSections(sectionsArray);
    }

    @Override
    public void showSettings() {
        if (mMenuListener != null) {
            // The "actioncenter" key tells the host which screen's settings to open.
            mMenuListener.onSettingsClick("actioncenter");
        }
    }

    @Override
    public void updateDropDownSelected(int position, String selectedItem,
                                       String detailTypeId, String activityId, String downLineId) {
        // The adapter updates the row at this position with the drop-down choice.
        mAdapter.updateDropDownSelected(position, selectedItem, detailTypeId, activityId, downLineId);
    }

    @Override
    public void updateAccountSelected(ActionCenterAccount account,
                                      String accountId, int position) {
        mAdapter.updateAccountSelected(account, accountId, position);
    }

    @Override
    public void showContactDetail(String title) {
        presenter.openContactDetail(title);
    }

    @Override
    public void showAccountPicker(String[] accounts, String headerTitle, CustomAlertDialog.BaseDialogListener completedListener) {
        String positiveTitle = LocalizeStringUtils.getString("action_filterSet");
        String negativeTitle = LocalizeStringUtils.getString("action_cancel");
        // All three pickers build a new dialog with the same localized confirm and cancel labels.
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), headerTitle, positiveTitle, negativeTitle);

        dialog.showDialog(accounts, -1, completedListener);
    }

    @Override
    public void showPeriodPicker(String[] periods, CustomAlertDialog.BaseDialogListener completedListener) {
        String headerTitle = LocalizeStringUtils.getString("title_actionCenterSelectPeriod");
        String positiveTitle = LocalizeStringUtils.getString("action_filterSet");
        String negativeTitle = LocalizeStringUtils.getString("action_cancel");
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), headerTitle, positiveTitle, negativeTitle);

        dialog.showDialog(periods, -1, completedListener);
    }

    @Override
    public void showTitlePicker(String[] titles, CustomAlertDialog.BaseDialogListener completedListener) {
        String headerTitle = LocalizeStringUtils.getString("title_actionCenterSelectTitle");
        String positiveTitle = LocalizeStringUtils.getString("action_filterSet");
        String negativeTitle = LocalizeStringUtils.getString("action_cancel");
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), headerTitle, positiveTitle, negativeTitle);
        dialog.showDialog(titles, -1, completedListener);
    }

    @Override
    public void handleUnauthorized() {
        // Handling an unauthorized response is left to the shared utility, working on the host
        // activity.
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }
}
