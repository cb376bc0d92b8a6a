/*
 * Expanded-team version of the downline filter screen. It supplies a fixed list of rank title keys
 * and sets the header text. Title and volume choices are saved as indexes in shared preferences
 * and read back in setInitialValues. saveBasicFilter always reports no change, and this class adds
 * no basic filter options.
 */
package com.bradetro.ebusiness.fragments;

import android.view.View;
import android.widget.TextView;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public class SettingsExpandedTeamFragment extends SettingsDownLineFragment {

    @Override
    public void clickResetFilters() {
        // After the base reset, both pickers return to index 0, which is the All entry in each
        // list.
        super.clickResetFilters();
        updateRankTitleFilter(0);
        updateHasVolumeFilter(0);
    }

    @Override
    public String[] getRankTitles() {

        // Index 0 is All, followed by the titles in this order. Saved indexes refer to positions
        // in this list, so reordering it changes what stored values select.
        return SettingsDialog.getFiltersByConstant("title_filterAll;" +
                "titleHybridTitlePresidentialDirector;" +
                "titleHybridTitleBlueDiamondDirector;" +
                "titleHybridTitleDiamondDirector;" +
                "titleHybridTitleEmeraldDirector;" +
                "titleHybridTitleRubyPartner;" +
                "titleHybridTitleLapisPartner;" +
                "titleHybridTitleGoldPartner;" +
                "titleHybridTitleBrandRepresentative;" +
                "titleHybridTitleQBR;" +
                "titleHybridTitleSubmittedQBR;" +
                "titleHybridTitleBrandAffiliate;" +
                "titleHybridTitleMember");
    }

    @Override
    public void setupHeaderSection(View view) {
        String expandedTeamViewText = LocalizeStringUtils.getString("title_filterExpandedTeamView");
        TextView textView = view.findViewById(R.id.downline_header);
        textView.setText(expandedTeamViewText);
    }

    @Override
    public boolean saveBasicFilter() {
        return false;
    }

    @Override
    public boolean saveTitlesFilter() {
        // Writes only when the choice differs from the stored one; the result tells the caller
        // whether anything changed.
        boolean changed = VolumesSharedPreferences.getExpandedTeamTitleFilter(sharedPrefs) != selectedRankTitle;
        if (changed) {
            sharedPrefs.edit().putInt("expanded_team.titleFilter", selectedRankTitle).apply();
        }
        return changed;
    }

    @Override
    public boolean saveHasVolumesFilter() {
        // Like the title filter, the volume index is compared with the stored value and written
        // only when it differs.
        boolean changed = VolumesSharedPreferences.getExpandedTeamVolumeFilter(sharedPrefs) != selectedHasVolume;
        if (changed) {
            sharedPrefs.edit().putInt("expanded.volumeFilter", selectedHasVolume).apply();
        }
        return changed;
    }

    @Override
    public void setInitialValues() {
        // Restoring through the update methods makes the button text match the saved indexes, so
        // each stored index must be valid for its array.
        int filter = VolumesSharedPreferences.getExpandedTeamTitleFilter(sharedPrefs);
        int volumeFilter = VolumesSharedPreferences.getExpandedTeamVolumeFilter(sharedPrefs);
        updateRankTitleFilter(filter);
        updateHasVolumeFilter(volumeFilter);
    }
}
