/*
 * Applies the downline settings flow to the executive breakaway team, with the rank title and
 * has-volume filters stored under executive keys. Each save writes only when the selection differs
 * from the stored value, and reports whether it wrote. There is no basic filter here:
 * saveBasicFilter never writes, and neither reset nor setInitialValues touches it.
 */
package com.bradetro.ebusiness.fragments;

import android.view.View;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public class SettingsTeamFragment extends SettingsDownLineFragment {

    @Override
    public boolean saveHasVolumesFilter() {
        boolean updated = VolumesSharedPreferences.getExecutiveVolumeFilter(sharedPrefs) != selectedHasVolume;
        if(updated){
            sharedPrefs.edit().putInt("execba.volumeFilter",selectedHasVolume).apply();
        }
        return updated;
    }

    @Override
    public boolean saveBasicFilter(){
        // The team screen has no basic filter, so this never writes and never reports a change.
        return false;
    }

    @Override
    public boolean saveTitlesFilter() {
        boolean updated = VolumesSharedPreferences.getExecutiveTitleFilter(sharedPrefs) != selectedRankTitle;
        if(updated){
            sharedPrefs.edit().putInt("executive_ba.titleFilter",selectedRankTitle).apply();
        }
        return updated;
    }

    @Override
    public void setupHeaderSection(View view) {
        String title = LocalizeStringUtils.getString("title_filterExecutiveBreakaway");
        ((TextView) view.findViewById(R.id.downline_header)).setText(title);
    }

    @Override
    public String[] getRankTitles() {
        String rankTitles = "title_filterAll;" +
                "title_exec;" +
                "titleHybridTitleDiamondDirector;" +
                "titleHybridTitleEmeraldDirector;" +
                "titleHybridTitleRubyPartner;" +
                "titleHybridTitleLapisPartner;" +
                "titleHybridTitleGoldPartner;" +
                "titleHybridTitleBrandRepresentative;" +
                "title_provisionalExecutive";
        // There are nine semicolon-separated keys; a reset selects index 0, the "all" entry.
        return SettingsDialog.getFiltersByConstant(rankTitles);
    }

    @Override
    public void clickResetFilters() {
        super.clickResetFilters();
        updateRankTitleFilter(0);
        updateHasVolumeFilter(0);
    }

    @Override
    public void setInitialValues() {
        // Both saved indexes come from the executive keys that the save methods write.
        int savedTitleFilter = VolumesSharedPreferences.getExecutiveTitleFilter(sharedPrefs);
        int savedVolumeFilter = VolumesSharedPreferences.getExecutiveVolumeFilter(sharedPrefs);
        updateRankTitleFilter(savedTitleFilter);
        updateHasVolumeFilter(savedVolumeFilter);
    }
}
