/*
 * Base class for volume settings screens that holds the period and business builder filter state,
 * shows each filter's current value on a button and persists the choices when the user saves.
 * onAttach stores the preferences in a static field, and onCreate reads the arguments and
 * available periods, so both must run before the setUp methods wire the buttons, dialogs and
 * listeners. Dialog listeners only change the in-memory selection. onSave lets subclasses save
 * their own filters, stores the period, and then sends one settings broadcast or finishes the
 * activity.
 */
package com.bradetro.ebusiness.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.SettingsActivity;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Base fragment for the settings screens. Handles the period and business builder filters;
 * subclasses save the titles, has-volumes and basic filters depending on the volume type.
 */
public abstract class BaseSettingsFragment extends Fragment {

    /**
     * Obtained in onCreate only while null, and closed and reset to null in onDestroy, so each
     * create/destroy cycle owns one helper.
     */
    public volatile VolumesDBHelper volumesDBHelper = null;
    /* SETTINGS */
    public static SharedPreferences sharedPrefs;
    /**
     * Created in onCreate; builds both filter dialogs and supplies the business builder option
     * labels.
     */
    public SettingsDialog mDialogBuilder;
    public PeriodListener mPeriodListener;
    public TextView periodsFilterBtn;
    public String[] periodOptions;
    /**
     * Index into both periodOptions and mAvailablePeriods. Both arrays are built in the same
     * order, so one index names the same period in each.
     */
    public int selectedPeriodValue;
    public List<AvailablePeriod> mAvailablePeriods;
    public CustomAlertDialog mDialogPeriod;
    public String languageCode;
    public TextView businessBuilderBtn;
    /**
     * Index into businessBuilderOptions, kept in step with selectedBusinessBuilderValue, the type
     * string that onSave compares with the stored type.
     */
    public int businessBuilderSelected;
    public String[] businessBuilderOptions;
    public String selectedBusinessBuilderValue= "parent";
    public CustomAlertDialog mDialogBusinessBuilder;
    public BusinessBuilderListener mBusinessBuilderListener;
    public String volumeType;

    /**
     * Screens of these four volume types have no period filter: the container is hidden, and reset
     * and save skip the period.
     */
    public static boolean hideAvailablePeriod(String volumeType) {
        return "orderslist".equals(volumeType)
                || "commissionsstatement".equals(volumeType)
                || "actioncenter".equals(volumeType)
                || "teamelite".equals(volumeType);
    }

    /**
     * Reads the static sharedPrefs, so it only gives a real answer after onAttach has run.
     */
    public static boolean isBusinessBuilderFilterAvailable() {
        return !FeatureToggleUtils.isEnabled("cx10_7367") && (VolumesSharedPreferences.isBusinessBuilder(sharedPrefs) || VolumesSharedPreferences.isBusinessBuilderTE(sharedPrefs));
    }

    public abstract boolean saveTitlesFilter();

    public abstract boolean saveHasVolumesFilter();

    public abstract boolean saveBasicFilter();

    /**
     * The business builder update does nothing until its button exists. The period is reset only
     * when its filter is shown and options were built; periodOptions stays null when there are no
     * periods.
     */
    public void clickResetFilters() {
        updateBusinessBuilderFilter("parent", 0);
        if (!hideAvailablePeriod(volumeType) && periodOptions != null) {
            updatePeriodFilter(VolumesSharedPreferences.getDefaultPeriodIndex(sharedPrefs));
        }
    }

    /**
     * Returns true only when the picked index differs from the stored picker index. For example,
     * with stored index 2 and a pick of 0, it stores period 0's mDate, index 0 and label
     * periodOptions[0], then returns true.
     */
    public  boolean hasNewPeriodAndSave() {
        // No period filter for this volume type, or no available periods to pick from
        if (hideAvailablePeriod(volumeType) || mAvailablePeriods.isEmpty()) {
            return false;
        }
        boolean hasNewPeriod = VolumesSharedPreferences.getSelectedPickerPeriod(sharedPrefs) != selectedPeriodValue;
        // If there is a new selected value it stores the new period
        if (hasNewPeriod) {
            String selectedPeriod = mAvailablePeriods.get(selectedPeriodValue).mDate;
            VolumesSharedPreferences.setSelectedPeriod(sharedPrefs, selectedPeriod);
            VolumesSharedPreferences.setSelectedPickerPeriod(sharedPrefs, selectedPeriodValue);
            VolumesSharedPreferences.setSelectedPeriodText(sharedPrefs, periodOptions[selectedPeriodValue]);
        }
        return hasNewPeriod;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This static field is overwritten on every attach; onCreate and the static helpers read
        // it, so attach must come first.
        sharedPrefs = context.getSharedPreferences(
                "volumes_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle is read without a null check, so the fragment must be created with
        // arguments.
        volumeType = bundle.getString("volumeType");
        languageCode = bundle.getString("languageCode");
        mDialogBuilder = new SettingsDialog(getActivity());
        // Parse for the available periods
        String availablePeriodsJson = sharedPrefs.getString("available.periods", "");
        try {
            AvailablePeriod.AvailablePeriods availablePeriods = new Gson().fromJson(availablePeriodsJson, AvailablePeriod.AvailablePeriods.class);
            mAvailablePeriods = new ArrayList<>(availablePeriods.getPeriod());
        } catch (Exception exception) {
            FileManager.logError(exception);
            mAvailablePeriods = new ArrayList<>();
        }
        //Create DB
        if (volumesDBHelper == null) {
            volumesDBHelper = VolumesDBHelper.getHelper(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Close & set null DB
        if (volumesDBHelper != null) {
            // Nulling the field lets a later onCreate obtain a fresh helper.
            volumesDBHelper.close();
            volumesDBHelper = null;
        }
    }

    /**
     * Save changes in Business Builder Filter and validate if Period or Titles
     * have changed to send broadcast to notify Volumes Module
     * otherwise just finish the activity
     */
    public void onSave() {
        boolean isBusinessBuilderFilterEnabledAndValueChanged = false;
        // A business builder change only counts while the feature toggle is off.
        if (!FeatureToggleUtils.isEnabled("cx10_7367")) {
            String currentBBType = VolumesSharedPreferences.getBusinessBuilderType(sharedPrefs);
            isBusinessBuilderFilterEnabledAndValueChanged = !currentBBType.equals(selectedBusinessBuilderValue);
        }
        if (getActivity() != null && isBusinessBuilderFilterEnabledAndValueChanged) {
            Activity activity = getActivity();
            // Changing the business builder type needs network access. Without it a snackbar is
            // shown and the method returns before any filter is saved, leaving the activity open.
            if (!FileManager.isNetworkAvailable(activity)) {
                Snackbar.make(activity.findViewById(android.R.id.content), LocalizeStringUtils.getString("description_networkError"), Snackbar.LENGTH_LONG).show();
                return;
            } else {
                // The type is written through the preferences from
                // getVolumesPreferences(activity), not through the sharedPrefs field.
                VolumesSharedPreferences.setBusinessBuilderType(VolumesSharedPreferences.getVolumesPreferences(activity), selectedBusinessBuilderValue);
            }
        }
        // All four saves run before the branch, so every filter is persisted even when an earlier
        // one already reports a change.
        boolean isTitlesChange = saveTitlesFilter();
        boolean hasVolChanged = saveHasVolumesFilter();
        boolean isBasicHasChange = saveBasicFilter();
        boolean isPeriodChanged = hasNewPeriodAndSave();

        // Priority of the broadcast: a period change first, then titles or has-volumes, then
        // business builder, then basic. With no change at all the activity finishes without a
        // broadcast.
        if (isPeriodChanged) {
            sendSettingsBroadcast(true, isBusinessBuilderFilterEnabledAndValueChanged, isBasicHasChange);
        } else if (isTitlesChange || hasVolChanged) {
            sendSettingsBroadcast(false, isBusinessBuilderFilterEnabledAndValueChanged, isBasicHasChange);
        } else if (isBusinessBuilderFilterEnabledAndValueChanged) {
            sendSettingsBroadcast(false, true, isBasicHasChange);
        } else if (isBasicHasChange) {
            sendSettingsBroadcast(false, false, true);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public void sendSettingsBroadcast(boolean isPeriodChanged, boolean isBusinessBuilderChanged, boolean isSharedChanged) {
        if (getActivity() != null) {
            // The cast requires the host activity to be a SettingsActivity.
            SettingsActivity settingsActivity = (SettingsActivity) getActivity();
            settingsActivity.sendSettingsBroadcast(isPeriodChanged, isBusinessBuilderChanged,isSharedChanged);
        }
    }

    /**
     * Must run before any updatePeriodFilter call, because that method writes to periodsFilterBtn.
     */
    public void setUpAvailablePeriodButtons(View root) {
        if (hideAvailablePeriod(volumeType)) {
            root.findViewById(R.id.available_periods_container).setVisibility(View.GONE);
        } else {
            periodsFilterBtn = root.findViewById(R.id.available_periods_filter);
            periodsFilterBtn.setOnClickListener(v -> {
                if (mDialogPeriod != null) {
                    mDialogPeriod.showDialog(periodOptions, selectedPeriodValue, mPeriodListener);
                }
            });
            String label = setupTextView(root, R.id.textView_commissionPeriod, "title_filterCommissionPeriod");
            // With no periods the button is disabled and mDialogPeriod stays null, so the click
            // listener shows nothing.
            if (mAvailablePeriods.size() == 0) {
                periodsFilterBtn.setText(LocalizeStringUtils.getString("title_filterNoAvailablePeriods"));
                periodsFilterBtn.setEnabled(false);
            } else {
                mDialogPeriod = mDialogBuilder.newDialog(label);
                // Build the localized month/year label of each available period
                SimpleDateFormat dateFormat = SafeParcelWriter.getDateFormat("yyyy/MM");
                // A date that fails to parse is logged and gets an empty label. This keeps options
                // the same length and order as mAvailablePeriods.
                String[] options = new String[mAvailablePeriods.size()];
                Calendar calendar = Calendar.getInstance();
                int index = 0;
                for (AvailablePeriod period : mAvailablePeriods) {
                    String monthYear;
                    try {
                        calendar.setTime(dateFormat.parse(period.mDate));
                        monthYear = SafeParcelWriter.getMonthYearString(languageCode, calendar);
                    } catch (Exception exception) {
                        FileManager.logError(exception);
                        monthYear = "";
                    }
                    options[index] = monthYear;
                    index++;
                }
                periodOptions = options;
                mPeriodListener = new PeriodListener();
                // Shows the stored picker index as the initial selection.
                updatePeriodFilter(VolumesSharedPreferences.getSelectedPickerPeriod(sharedPrefs));
            }
        }
    }

    public void setUpBusinessBuilderButtons(View root) {
        if (isBusinessBuilderFilterAvailable()) {
            // The container is made visible only on this path; otherwise it keeps whatever
            // visibility the layout gives it.
            root.findViewById(R.id.business_builder_container).setVisibility(View.VISIBLE);
            businessBuilderBtn = root.findViewById(R.id.business_builder_filter);
            businessBuilderBtn.setOnClickListener(v -> {
                if (mDialogBusinessBuilder != null) {
                    mDialogBusinessBuilder.showDialog(businessBuilderOptions, businessBuilderSelected, mBusinessBuilderListener);
                }
            });
            String label = setupTextView(root, R.id.textView_business_builder, "title_filterBusinessBuilder");
            boolean isBusinessBuilder = VolumesSharedPreferences.isBusinessBuilder(sharedPrefs);
            boolean isBusinessBuilderTE = VolumesSharedPreferences.isBusinessBuilderTE(sharedPrefs);
            mDialogBusinessBuilder = mDialogBuilder.newDialog(label);
            businessBuilderOptions = mDialogBuilder.getBusinessBuilderItems(isBusinessBuilder, isBusinessBuilderTE);
            mBusinessBuilderListener = new BusinessBuilderListener();
            // Index -1 asks updateBusinessBuilderFilter to work out the index from the stored
            // type.
            updateBusinessBuilderFilter(VolumesSharedPreferences.getBusinessBuilderType(sharedPrefs), -1);
        }
    }

    /**
     * No bounds check: callers pass an index that lies within periodOptions.
     */
    public final void updatePeriodFilter(int periodIndex) {
        selectedPeriodValue = periodIndex;
        periodsFilterBtn.setText(periodOptions[selectedPeriodValue]);
    }

    public final void updateBusinessBuilderFilter(String businessBuilderType, int businessBuilderIndex) {
        // Nothing to update until the business builder button is set up
        if (businessBuilderBtn == null ) {
            return;
        }
        // Works out the index from the type. "parent" gives 0. With two options, either business
        // builder type gives 1 and any other type stays 0. With three options, "businessBuilder"
        // gives 1 and anything else gives 2, so a stored "businessBuilderTE" selects 2.
        if (businessBuilderIndex == -1) {
            businessBuilderSelected = 0;
            String[] businessBuilderTitles = businessBuilderOptions;
            if ("parent".equals(businessBuilderType)) {
                businessBuilderSelected = 0;
            } else if (businessBuilderTitles.length == 2) {
                if ("businessBuilder".equals(businessBuilderType)
                        || "businessBuilderTE".equals(businessBuilderType)) {
                    businessBuilderSelected = 1;
                }
            } else {
                if ("businessBuilder".equals(businessBuilderType)) {
                    businessBuilderSelected = 1;
                } else {
                    businessBuilderSelected = 2;
                }
            }
        } else {
            businessBuilderSelected = businessBuilderIndex;
        }
        // The type is stored even when an explicit index was passed; onSave compares this value
        // with the saved type.
        selectedBusinessBuilderValue = businessBuilderType;
        businessBuilderBtn.setText(businessBuilderOptions[businessBuilderSelected]);
    }

    public void setupResetFiltersButton(View root) {
        TextView resetFiltersTextView = root.findViewById(R.id.reset_filters);
        resetFiltersTextView.setOnClickListener(v -> clickResetFilters());
        resetFiltersTextView.setText(LocalizeStringUtils.getString("title_filterReset"));
    }

    public String setupTextView(View root, int id, String key) {
        String label = LocalizeStringUtils.getString(key);
        TextView textPickerView = root.findViewById(id);
        textPickerView.setText(label);

        return label;
    }

    /**
     * Only changes the in-memory selection; it is persisted when onSave calls hasNewPeriodAndSave.
     */
    public class PeriodListener extends CustomAlertDialog.BaseDialogListener {
        @Override
        public void onItemDialogSelected(int selectedIndex) {
            selectedPeriodValue = selectedIndex;
            periodsFilterBtn.setText(periodOptions[selectedIndex]);
        }
    }

    /**
     * Turns a dialog index back into a type string, mirroring the index rules in
     * updateBusinessBuilderFilter.
     */
    public class BusinessBuilderListener extends CustomAlertDialog.BaseDialogListener {
        @Override
        public void onItemDialogSelected(int selectedIndex) {
            // Parent is always first; the second item is businessBuilder when available,
            // otherwise businessBuilderTE.
            if (selectedIndex == 0) {
                updateBusinessBuilderFilter("parent", 0);
            } else if (selectedIndex == 1) {
                if (VolumesSharedPreferences.isBusinessBuilder(sharedPrefs)) {
                    updateBusinessBuilderFilter("businessBuilder", 1);
                } else {
                    updateBusinessBuilderFilter("businessBuilderTE", 1);
                }
            } else {
                // An index above 1 only exists when the option list has three entries.
                updateBusinessBuilderFilter("businessBuilderTE", selectedIndex);
            }
        }
    }

}
