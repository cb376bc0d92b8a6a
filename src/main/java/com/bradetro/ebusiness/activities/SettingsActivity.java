/*
 * Filter settings screen that picks a settings fragment by volume type. newLaunchIntent stores the
 * volume type and language code as extras. getFragment, a hook declared in BaseFilterActivity,
 * reads them back, records the type in fragmentName, and builds the matching BaseSettingsFragment
 * with both values as arguments. onResume tracks an analytics screen chosen by fragmentName.
 * saveFilters delegates to the chosen fragment and clears the message cache. sendSettingsBroadcast
 * tells local receivers what changed and then closes the screen.
 */
package com.bradetro.ebusiness.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageRepository;
import com.bradetro.android.module.volumesgroup.utility.VolumesAnalyticsUtils;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.BaseSettingsFragment;
import com.bradetro.ebusiness.fragments.SettingsExpandedTeamFragment;
import com.bradetro.ebusiness.fragments.SettingsFragment;
import com.bradetro.ebusiness.fragments.SettingsGroupFragment;
import com.bradetro.ebusiness.fragments.SettingsProductSalesFragment;
import com.bradetro.ebusiness.fragments.SettingsTeamFragment;

public class SettingsActivity extends BaseFilterActivity {

    /**
     * Starts empty and is set only in getFragment. onResume and sendSettingsBroadcast read it, so
     * they see "" until getFragment has run.
     */
    public String fragmentName = "";
    /**
     * Holds the fragment built by the latest getFragment call. saveFilters requires it to be
     * non-null.
     */
    public BaseSettingsFragment fragmentSettings;

    public static boolean checkIfSettingsAvailable(String volumeType) {

        // These four types always have settings; any other type needs both helper checks to return
        // false. For example, "goals" is available only when hideAvailablePeriod("goals") and
        // isBusinessBuilderFilterAvailable() both return false.
        boolean isParsingTemplate = "circlegroup".equals(volumeType)
                || "executiveba".equals(volumeType)
                || "expandedteam".equals(volumeType)
                || "productsales".equals(volumeType);
        if(isParsingTemplate){
            return true;
        }

        return (!BaseSettingsFragment.hideAvailablePeriod(volumeType) && !BaseSettingsFragment.isBusinessBuilderFilterAvailable());
    }

    public static Intent newLaunchIntent(Context context, String volumeType, String languageCode) {
        Intent settingsIntent = new Intent(context, SettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("volumeType", volumeType);
        bundle.putString("languageCode", languageCode);
        settingsIntent.putExtras(bundle);
        return settingsIntent;
    }

    @Override
    public Fragment getFragment() {
        // Bundle.getString returns null for a missing "languageCode" key, and that null goes into
        // the fragment arguments. With no extras at all, languageCode stays "" and fragmentName
        // keeps its current value, which is "" at first.
        String languageCode = "";
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            languageCode = extras.getString("languageCode");
            fragmentName = extras.getString("volumeType", "");
        }

        // An empty or unknown type, such as "goals", falls to SettingsFragment with that type
        // passed through unchanged. Each of the four named types gets its own fragment class.
        switch (fragmentName) {
            case "circlegroup":
                fragmentSettings = new SettingsGroupFragment();
                Bundle gBundle = new Bundle();
                gBundle.putString("volumeType", "circlegroup");
                gBundle.putString("languageCode", languageCode);
                fragmentSettings.setArguments(gBundle);
                break;
            case "executiveba":
                fragmentSettings = new SettingsTeamFragment();
                Bundle tBundle = new Bundle();
                tBundle.putString("volumeType", "executiveba");
                tBundle.putString("languageCode", languageCode);
                fragmentSettings.setArguments(tBundle);
                break;
            case "expandedteam":
                fragmentSettings = new SettingsExpandedTeamFragment();
                Bundle exBundle = new Bundle();
                exBundle.putString("volumeType", "expandedteam");
                exBundle.putString("languageCode", languageCode);
                fragmentSettings.setArguments(exBundle);
                break;
            case "productsales":
                fragmentSettings = new SettingsProductSalesFragment();
                Bundle psBundle = new Bundle();
                psBundle.putString("volumeType", fragmentName);
                psBundle.putString("languageCode", languageCode);
                fragmentSettings.setArguments(psBundle);
                break;
            default:
                fragmentSettings = new SettingsFragment();
                Bundle sBundle = new Bundle();
                sBundle.putString("volumeType", fragmentName);
                sBundle.putString("languageCode", languageCode);
                fragmentSettings.setArguments(sBundle);
                break;
        }
        return fragmentSettings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is set only when getSupportActionBar returns a bar.
            actionBar.setTitle(LocalizeStringUtils.getString("title_commissionFilters"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Names here are matched ignoring case, while the switch in getFragment is case-sensitive.
        // "productsales" and any name not listed track no screen.
        if ("circlegroup".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "group_filter");

        } else if ("executiveba".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "team_filter");

        } else if ("expandedteam".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "expanded_team_filter");

        } else if ("gpsreport".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "gps_report_filter");

        } else if ("volumessummary".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "volumes_summary_filter");

        } else if ("goals".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "goals_filter");

        } else if ("commissionsstatement".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "statements_filter");

        } else if ("orderslist".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "orders_filter");

        } else if ("actioncenter".equalsIgnoreCase(fragmentName)) {
            VolumesAnalyticsUtils.trackScreen(this, "action_center_filter");
        }
    }

    @Override
    public void saveFilters() {
        // The fragment saves its own values first, and only then is VgMessageRepository's cache
        // cleared.
        fragmentSettings.onSave();
        VgMessageRepository.Companion.cleanCache();
    }

    public void sendSettingsBroadcast(boolean hasNewPeriod, boolean hasDifferentAccount, boolean hasNewBasicReload) {
        // Local broadcast with action "updateSettingsReceiver"; only receivers registered with
        // LocalBroadcastManager in this process get it. The three flags and the page name (under
        // "bundle.track.page") go as extras, and the activity finishes right after sending.
        Intent intent = new Intent("updateSettingsReceiver");
        intent.putExtra("hasNewPeriod", hasNewPeriod);
        intent.putExtra("bundle.track.page", fragmentName);
        intent.putExtra("hasDifferentAccount", hasDifferentAccount);
        intent.putExtra("hasNewBasicReload", hasNewBasicReload);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
