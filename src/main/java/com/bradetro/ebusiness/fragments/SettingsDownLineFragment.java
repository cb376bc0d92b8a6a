/*
 * Abstract base for downline filter screens, with three pickers: an optional basic filter, a rank
 * title and a has-volume choice. Each picker is a button that opens a CustomAlertDialog.
 * Subclasses supply the rank title labels and the header text, and restore saved choices in
 * setInitialValues, which onCreateView calls last. Choices are kept as list indexes, and the basic
 * filter is also kept as a key. The update methods store a choice and refresh the button text, so
 * dialogs reopen on the latest selection.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SettingsDownLineFragment extends BaseSettingsFragment {

    /**
     * Filled in onCreateView; updateRankTitleFilter indexes into this array, so a selection must
     * stay below its length.
     */
    public String[] rankTitles;
    public String[] hasVolumeOptions;

    public TextView titlesFilterBtn;
    public TextView volumeFilterBtn;

    /**
     * Key into basicFilter, where the empty string means All. selectedBasicTitleIndex is its
     * dialog position, shifted by one for the leading All entry.
     */
    public String selectedBasicFilter;
    public int selectedBasicTitleIndex;
    public int selectedRankTitle;
    public int selectedHasVolume;

    /**
     * Insertion order is preserved, so the dialog positions map back to keys through the keySet
     * order.
     */
    public Map<String, String> basicFilter = new LinkedHashMap<>();
    public TextView titlesBasicBtn;

    public abstract String[] getRankTitles();
    public abstract void setupHeaderSection(View container);
    public abstract void setInitialValues();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        setupResetFiltersButton(view);
        setUpAvailablePeriodButtons(view);
        setUpBusinessBuilderButtons(view);

        view.findViewById(R.id.more_filters_container).setVisibility(View.VISIBLE);

        setupHeaderSection(view);

        titlesBasicBtn = view.findViewById(R.id.titles_basic);

        // With no basic options, the label, button and separator are hidden and no click listener
        // is attached.
        if (basicFilter.isEmpty()) {
            view.findViewById(R.id.textView_basic).setVisibility(View.GONE);
            view.findViewById(R.id.titles_basic).setVisibility(View.GONE);
            view.findViewById(R.id.line_separator_basic).setVisibility(View.GONE);
        } else {
            String basicTitle = setupTextView(view, R.id.textView_basic, "title_filterBasic");
            final CustomAlertDialog basicDialog = mDialogBuilder.newDialog(basicTitle);

            // Position 0 holds All, so entries start at 1. For example, {a→A, b→B} gives [All, A,
            // B], and a selected key "B" matches "b" case-insensitively, setting index 2.
            int counter = 1;
            String[] titles = new String[basicFilter.size() + 1];
            titles[0] = LocalizeStringUtils.getString("title_filterAll");

            for (Map.Entry<String, String> entry : basicFilter.entrySet()) {
                titles[counter] = entry.getValue();

                if (entry.getKey().equalsIgnoreCase(selectedBasicFilter)) {
                    selectedBasicTitleIndex = counter;
                }
                counter++;
            }

            final CustomAlertDialog.BaseDialogListener dialogListener = new CustomAlertDialog.BaseDialogListener() {
                @Override
                public void onItemDialogSelected(int itemSelected) {
                    // A position maps back to a key: 0 clears the filter with "", while 2 picks
                    // keys.get(1), here "b".
                    selectedBasicTitleIndex = itemSelected;
                    if (itemSelected == 0) {
                        updateBasicFilter("");
                    } else {
                        List<String> keys = new ArrayList<>(basicFilter.keySet());
                        updateBasicFilter(keys.get(itemSelected - 1));
                    }
                }
            };

            // The index is read at each click, so the dialog preselects the latest choice.
            titlesBasicBtn.setOnClickListener(v -> basicDialog.showDialog(titles, selectedBasicTitleIndex, dialogListener));
        }

        String titleTitles = setupTextView(view, R.id.textView_titles, "title_filter");
        final CustomAlertDialog titlesDialog = mDialogBuilder.newDialog(titleTitles);
        rankTitles = getRankTitles();

        titlesFilterBtn = view.findViewById(R.id.titles_filter);
        titlesFilterBtn.setOnClickListener(v -> titlesDialog.showDialog(rankTitles, selectedRankTitle, new CustomAlertDialog.BaseDialogListener() {
            @Override
            public void onItemDialogSelected(int item) {
                updateRankTitleFilter(item);
            }
        }));

        String hasVolumeTitle = setupTextView(view, R.id.textView_has_volume, "title_filterVolume");
        final CustomAlertDialog volumesDialog = mDialogBuilder.newDialog(hasVolumeTitle);
        // Three fixed options in this order: all, has volume and no volume. selectedHasVolume
        // stores the chosen index.
        hasVolumeOptions = SettingsDialog.getFiltersByConstant("title_filterAll;title_filterHasVolume;title_filterNoVolume");
        volumeFilterBtn = view.findViewById(R.id.volume_filter);
        volumeFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumesDialog.showDialog(hasVolumeOptions, selectedHasVolume, new CustomAlertDialog.BaseDialogListener() {
                    @Override
                    public void onItemDialogSelected(int item) {
                        updateHasVolumeFilter(item);
                    }
                });
            }
        });

        // Called last because subclasses restore choices through the update methods, which need
        // the buttons and option arrays set above.
        setInitialValues();
        return view;
    }

    public void updateRankTitleFilter(int selectedRankTitle) {
        this.selectedRankTitle = selectedRankTitle;
        String rankTitle = rankTitles[selectedRankTitle];
        // A title longer than the configured maximum length is shown at the smaller configured
        // size; otherwise it is shown at 16sp.
        boolean isLongText = rankTitle.length() > getResources().getInteger(R.integer.settings_maxlen_text);

        int previewTextSize = getResources().getInteger(R.integer.settings_textsize_longtext);
        titlesFilterBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLongText ? previewTextSize : 16);
        titlesFilterBtn.setText(rankTitle);
    }

    public void updateHasVolumeFilter(int selectedHasVolume) {
        this.selectedHasVolume = selectedHasVolume;
        volumeFilterBtn.setText(hasVolumeOptions[selectedHasVolume]);
    }

    public void updateBasicFilter(String basicFilterValue) {
        this.selectedBasicFilter = basicFilterValue;
        // An empty value resets the dialog position to 0 and shows All; any other value shows the
        // label stored under that key.
        if ("".equals(basicFilterValue)) {
            selectedBasicTitleIndex = 0;
            titlesBasicBtn.setText(LocalizeStringUtils.getString("title_filterAll"));
        } else {
            titlesBasicBtn.setText(basicFilter.get(this.selectedBasicFilter));
        }
    }
}
