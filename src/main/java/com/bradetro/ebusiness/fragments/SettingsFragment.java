package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.ebusiness.R;

/**
 * General settings for the volume types without their own settings screen. It keeps only the
 * period and business builder filters of BaseSettingsFragment; the title, volume and basic filter
 * saves do nothing and report no change.
 */
public class SettingsFragment extends BaseSettingsFragment {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        setupResetFiltersButton(view);
        setUpAvailablePeriodButtons(view);
        setUpBusinessBuilderButtons(view);
        // The title, volume and basic filters belong to the downline screens.
        view.findViewById(R.id.more_filters_container).setVisibility(View.GONE);
        return view;
    }
}
