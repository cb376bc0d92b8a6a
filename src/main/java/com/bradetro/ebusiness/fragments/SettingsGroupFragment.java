/*
 * Keeps the group screen's three filters (rank title, has-volume and basic type) in shared
 * preferences, on top of the downline settings flow it inherits. Each save method compares the
 * current selection with the stored value, writes only when they differ, and returns whether it
 * wrote, so the caller can tell which filters changed. onCreate fills the basicFilter map from
 * volumesDBHelper and reads the saved basic type. setInitialValues then pushes the saved values
 * into the UI, and it relies on onCreate having already set selectedBasicFilter.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.List;

public class SettingsGroupFragment extends SettingsDownLineFragment {

    @Override
    public boolean saveBasicFilter(){
        // The basic type is a String, so it is compared with equals rather than by identity; an
        // unchanged selection leads to no write and a false result.
        boolean updated = !VolumesSharedPreferences.getCGBasicFilterType(sharedPrefs).equals(selectedBasicFilter);
        if(updated){
            sharedPrefs.edit().putString("cg.basic.filter.type",selectedBasicFilter).apply();
        }
        return updated;
    }

    @Override
    public boolean saveHasVolumesFilter() {
        // The has-volume filter is an int index, so plain inequality decides whether to write.
        boolean updated = VolumesSharedPreferences.getCircleVolumeFilter(sharedPrefs) != selectedHasVolume;
        if(updated){
            sharedPrefs.edit().putInt("circle.volumeFilter",selectedHasVolume).apply();
        }
        return updated;
    }

    @Override
    public boolean saveTitlesFilter() {
        boolean updated = VolumesSharedPreferences.getCircleTitleFilter(sharedPrefs) != selectedRankTitle;
        if(updated){
            sharedPrefs.edit().putInt("circle_group.titleFilter",selectedRankTitle).apply();
        }
        return updated;
    }

    @Override
    public void setupHeaderSection(View view) {
        String title = LocalizeStringUtils.getString("title_filterGroupFilters");
        ((TextView) view.findViewById(R.id.downline_header)).setText(title);
    }

    @Override
    public String[] getRankTitles() {
        String rankTitles = "title_filterAll;" +
                "title_qexec;" +
                "titleHybridTitleBrandAffiliate;" +
                "titleHybridTitleMember;" +
                "title_Loi";
        // The keys are joined with semicolons and turned into the option array; a reset selects
        // index 0, which is the first key here (title_filterAll).
        return SettingsDialog.getFiltersByConstant(rankTitles);
    }

    @Override
    public void clickResetFilters() {
        super.clickResetFilters();
        // Beyond the inherited reset, all three group filters go back to their defaults: title
        // index 0, has-volume 0 and an empty basic type.
        updateRankTitleFilter(0);
        updateHasVolumeFilter(0);
        updateBasicFilter("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there is no DB helper or no stored list, basicFilter is left as inherited; otherwise
        // each filter's type maps to its label, and a repeated type keeps the last label.
        if(volumesDBHelper != null){
            List<CircleGroup.CircleGroupBasicFilter> circleGroupBasicFilters = volumesDBHelper.getCGBasicFilters();
            if(circleGroupBasicFilters != null){
                for (CircleGroup.CircleGroupBasicFilter bf: circleGroupBasicFilters) {
                    basicFilter.put(bf.type,bf.label);
                }
            }
        }
        // This is read here so that setInitialValues can show the stored basic type.
        selectedBasicFilter = VolumesSharedPreferences.getCGBasicFilterType(sharedPrefs);
    }

    @Override
    public void setInitialValues() {
        int savedTitleFilter = VolumesSharedPreferences.getCircleTitleFilter(sharedPrefs);
        int savedVolumeFilter = VolumesSharedPreferences.getCircleVolumeFilter(sharedPrefs);
        updateRankTitleFilter(savedTitleFilter);
        updateHasVolumeFilter(savedVolumeFilter);
        // This uses the value loaded in onCreate rather than reading preferences again.
        updateBasicFilter(selectedBasicFilter);
    }
}
