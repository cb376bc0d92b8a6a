/*
 * Settings screen for product sales that offers only a period choice and a "by" display filter
 * (Volumes or Quantity). The three inherited filter save hooks return false without writing
 * anything; instead onSave stores the "by" value, then saves the period, then sends the settings
 * broadcast. onCreateView inflates the layout, wires the button that opens the choice dialog,
 * builds the dialog, its options and its listener, and finally restores the saved DisplayType.
 * updateTheByFilter keeps the selected index, the stored parameter value and the button text in
 * step.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.ui.dialog.CustomAlertDialog;
import com.bradetro.ebusiness.R;

public class SettingsProductSalesFragment extends BaseSettingsFragment {
    public CustomAlertDialog mDialogFilterBy;
    public FilterByListener mFilterByListener;
    public TextView filterByButton;
    public String[] mFilterByOptions;
    public int mFilterBySelected;
    public String mFilterByValue;

    @Override
    public boolean saveTitlesFilter() {
        // noop
        return false;
    }

    @Override
    public boolean saveHasVolumesFilter() {
        // noop
        return false;
    }

    @Override
    public boolean saveBasicFilter() {
        // noop
        return false;
    }

    @Override
    public void clickResetFilters() {
        super.clickResetFilters();
        updateTheByFilter(DisplayType.Volumes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_product_sales, container, false);
        setupResetFiltersButton(v);
        setUpAvailablePeriodButtons(v);

        filterByButton = v.findViewById(R.id.products_by_filter);
        filterByButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click can only happen once the view is returned, and by then the dialog has
                // been built below.
                if (mDialogFilterBy != null) {
                    mDialogFilterBy.showDialog(mFilterByOptions, mFilterBySelected, mFilterByListener);
                }
            }
        });
        String title = setupTextView(v, R.id.textView_products_by, "title_by");
        // The options must be loaded before updateTheByFilter runs further down, because it
        // indexes mFilterByOptions to set the button text.
        mDialogFilterBy = mDialogBuilder.newDialog(title);
        mFilterByOptions = mDialogBuilder.getProductsByItems();
        mFilterByListener = new FilterByListener();

        DisplayType displayBy = VolumesSharedPreferences.getProductSalesTheByFilter(sharedPrefs);
        updateTheByFilter(displayBy);
        return v;
    }

    @Override
    public void onSave() {
        // Unlike the downline save methods, this writes the value even when it has not changed.
        sharedPrefs.edit().putString("productsales.filter.by", mFilterByValue).apply();
        hasNewPeriodAndSave();
        sendSettingsBroadcast(true, false, false);
    }

    public class FilterByListener extends CustomAlertDialog.BaseDialogListener {

        @Override
        public void onItemDialogSelected(int selectedItem) {
            // Option 0 maps to Volumes and option 1 to Quantity; any other index leaves the
            // current selection unchanged.
            if(selectedItem == 0){
                updateTheByFilter(DisplayType.Volumes);
            }else if(selectedItem == 1){
                updateTheByFilter(DisplayType.Quantity);
            }
        }
    }

    /**
     * Needs onCreateView to have set filterByButton and mFilterByOptions, and getOptionIndex must
     * fall within the options array. For example, Quantity selected from the dialog gives an index
     * and a parameter value that onSave later persists.
     */
    public final void updateTheByFilter(DisplayType displayType) {
        mFilterBySelected = displayType.getOptionIndex();
        mFilterByValue = displayType.getParamValue();
        filterByButton.setText(mFilterByOptions[mFilterBySelected]);
    }
}
