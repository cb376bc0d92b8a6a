/*
 * Reads and writes the volumes module's settings in one private SharedPreferences file named
 * "volumes_preferences"; callers get it from getVolumesPreferences and pass it to each static
 * getter or setter. Getters fall back to fixed defaults when a key is absent, and writes use
 * apply, so they reach memory at once and disk later. resetPreferences restores filter and period
 * keys to starting values and then calls resetRootInfo, which removes the earnings and
 * feature-flag keys so their getters return defaults again.
 */
package com.bradetro.android.module.volumesgroup.contracts;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;

import java.util.ArrayList;

public final class VolumesSharedPreferences {

    public static SharedPreferences getVolumesPreferences(Context context) {
        // The file name is repeated in resetPreferences, which opens the file itself; the two must
        // match or the reset clears a different file.
        return context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    public static String getSelectedPeriod(SharedPreferences volumesPreferences) {
        // An absent key gives an empty string here, while getSelectedPeriodText below gives null.
        return volumesPreferences.getString("selectedPeriod", "");
    }

    public static String getSelectedPeriodText(SharedPreferences volumesPreferences) {
        return volumesPreferences.getString("selectedPeriodText", null);
    }

    public static void setSelectedPeriodText(SharedPreferences volumesPreferences, String periodText) {
        // Passing null, as resetPreferences does, removes the key, so getSelectedPeriodText then
        // returns null.
        volumesPreferences.edit().putString("selectedPeriodText", periodText).apply();
    }

    public static int getDefaultPeriodIndex(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("defaultPeriod", 0);
    }

    public static int getSelectedPickerPeriod(SharedPreferences volumesPreferences) {
        // When no picker period was chosen, falls back to the stored default index, which itself
        // falls back to 0.
        return volumesPreferences.getInt("selectedPickerPeriod", getDefaultPeriodIndex(volumesPreferences));
    }

    public static DisplayType getProductSalesTheByFilter(SharedPreferences volumesPreferences) {
        // Only a stored value equal, ignoring case, to Quantity's param value yields Quantity; a
        // missing key or any other string yields Volumes.
        String filterValue = volumesPreferences.getString("productsales.filter.by", DisplayType.Volumes.getParamValue());
        DisplayType filterType = DisplayType.Volumes;

        if (DisplayType.Quantity.getParamValue().equalsIgnoreCase(filterValue)) {
            filterType = DisplayType.Quantity;
        }

        return filterType;
    }

    /**
     * These six title and volume filter getters default to 0, the same value resetPreferences
     * writes back.
     */
    public static int getExecutiveTitleFilter(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("executive_ba.titleFilter", 0);
    }

    public static int getExpandedTeamTitleFilter(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("expanded_team.titleFilter", 0);
    }

    public static int getCircleTitleFilter(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("circle_group.titleFilter", 0);
    }

    public static int getExecutiveVolumeFilter(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("execba.volumeFilter", 0);
    }

    public static int getExpandedTeamVolumeFilter(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("expanded.volumeFilter", 0);
    }

    public static int getCircleVolumeFilter(SharedPreferences volumesPreferences) {
        return volumesPreferences.getInt("circle.volumeFilter", 0);
    }

    /**
     * Feature flags from here on default to false when absent; resetRootInfo removes the chat bot,
     * pay-me-now, velocity, leaderboard, leads opt-in and velocity opt-in keys, but leaves
     * iba.downline and both business builder flags.
     */
    public static boolean isChatBotEnable(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("chat.bot.enabled", false);
    }

    public static boolean isPayMeNowEnable(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("pay.me.now.enabled", false);
    }

    public static boolean isVelocityEnabled(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("earnings.velocity.enabled", false);
    }

    public static boolean isLeaderboardDisplayed(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("display.leaderboard", false);
    }

    public static boolean getLeadsOptedIn(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("leads.opted.in", false);
    }

    public static boolean isVelocityOptin(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("earnings.velocity.optin", false);
    }

    public static boolean isIbaDownline(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("iba.downline", false);
    }

    public static RootInfoDetail.Disclaimer getDisclaimers(SharedPreferences volumesPreferences) {
        // Collects up to four disclaimer strings in order, skipping empty or missing ones; for
        // example one "A", two "", three "C" and four absent give ["A", "C"]. With none set, main
        // is an empty list rather than null.
        RootInfoDetail.Disclaimer disclaimers = new RootInfoDetail.Disclaimer();
        String disclaimerOne = volumesPreferences.getString("terms.disclaimer.one", "");
        String disclaimerTwo = volumesPreferences.getString("terms.disclaimer.two", "");
        String disclaimerThree = volumesPreferences.getString("terms.disclaimer.three", "");
        String disclaimerFout = volumesPreferences.getString("terms.disclaimer.four", "");

        ArrayList<String> disclaimerList = new ArrayList<>();

        if (!disclaimerOne.isEmpty()) {
            disclaimerList.add(disclaimerOne);
        }

        if (!disclaimerTwo.isEmpty()) {
            disclaimerList.add(disclaimerTwo);
        }

        if (!disclaimerThree.isEmpty()) {
            disclaimerList.add(disclaimerThree);
        }

        if (!disclaimerFout.isEmpty()) {
            disclaimerList.add(disclaimerFout);
        }

        disclaimers.main = disclaimerList;

        return disclaimers;
    }

    public static String getAccountCountryCode(SharedPreferences volumesPreferences) {
        // Null when absent; resetRootInfo removes this key.
        return volumesPreferences.getString("account.country.code", null);
    }

    public static boolean isBusinessBuilder(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("business.builder", false);
    }

    public static boolean isBusinessBuilderTE(SharedPreferences volumesPreferences) {
        return volumesPreferences.getBoolean("business.builder.te", false);
    }

    public static String getBusinessBuilderType(SharedPreferences volumesPreferences) {
        // Defaults to "parent"; neither reset method removes this key.
        return volumesPreferences.getString("business.builder.type", "parent");
    }

    public static String getEarningsCurrency(SharedPreferences volumesPreferences) {
        return volumesPreferences.getString("earnings.currency", "");
    }

    //---------------------------------------------------------------------------------- Set Preference Methods

    public static void setBusinessBuilderParams(SharedPreferences volumesPreferences, String type, boolean businessBuilder, boolean te) {
        // All three values go through one editor and one apply, so they are stored together.
        volumesPreferences.edit().putString("business.builder.type", type).putBoolean("business.builder", businessBuilder).putBoolean
                ("business.builder.te", te).apply();
    }

    public static void setBusinessBuilderType(SharedPreferences volumesPreferences, String type) {
        volumesPreferences.edit().putString("business.builder.type", type).apply();
    }

    /**
     * Stores the raw period string read back by getSelectedPeriod; resetPreferences sets it to "".
     */
    public static void setSelectedPeriod(SharedPreferences volumesPreferences, String period) {
        volumesPreferences.edit().putString("selectedPeriod", period).apply();
    }

    public static void setAvailablePeriods(SharedPreferences volumesPreferences, String periods) {
        volumesPreferences.edit().putString("available.periods", periods).apply();
    }

    public static void setSelectedPickerPeriod(SharedPreferences volumesPreferences, int periodIndex) {
        volumesPreferences.edit().putInt("selectedPickerPeriod", periodIndex).apply();
    }

    //---------------------------------------------------------------------------------- Reset Preference Methods
    public static void resetBirthDayAlert(SharedPreferences volumesPreferences) {
        // Removes only the birthday alert key, which resetRootInfo also removes along with the
        // rest.
        SharedPreferences.Editor editor = volumesPreferences.edit();
        editor.remove("birthday.alert");
        editor.apply();
    }

    public static void resetPreferences(Context context) {
        // Opens the file by name directly, so only a Context is needed.
        SharedPreferences volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);

        setSelectedPeriodText(volumesPreferences, null);
        // Filter indexes are written as 0 rather than removed, matching their getters' default.
        volumesPreferences.edit().putInt("circle_group.titleFilter", 0).apply();
        volumesPreferences.edit().putInt("executive_ba.titleFilter", 0).apply();
        volumesPreferences.edit().putInt("expanded_team.titleFilter", 0).apply();
        volumesPreferences.edit().putInt("circle.volumeFilter", 0).apply();
        volumesPreferences.edit().putInt("execba.volumeFilter", 0).apply();
        volumesPreferences.edit().putInt("expanded.volumeFilter", 0).apply();
        // Basic filter types become "", which getCGBasicFilterType returns whether the key holds
        // "" or is absent.
        volumesPreferences.edit().putString("eb.basic.filter.type", "").apply();
        volumesPreferences.edit().putString("cg.basic.filter.type", "").apply();
        volumesPreferences.edit().putString("et.basic.filter.type", "").apply();
        volumesPreferences.edit().putString("selectedPeriod", "").apply();
        volumesPreferences.edit().putString("defaultAvailablePeriod", "").apply();
        // The picker period is reset to the stored default index rather than removed, so
        // getSelectedPickerPeriod returns the same value either way; "defaultPeriod" itself is
        // left untouched.
        int defaultPeriod = volumesPreferences.getInt("defaultPeriod", 0);
        volumesPreferences.edit().putInt("selectedPickerPeriod", defaultPeriod).apply();
        // Finishes by clearing the earnings and flag keys through resetRootInfo.
        resetRootInfo(volumesPreferences);
    }

    public static void resetRootInfo(SharedPreferences volumesPreferences) {
        // Batches every removal in one editor and applies once, so the keys disappear together;
        // getters then fall back to their defaults, e.g. getEarningsCurrency returns "" and
        // isChatBotEnable returns false.
        SharedPreferences.Editor editor = volumesPreferences.edit();
        editor.remove("earnings.available.balance.label");
        editor.remove("earnings.velocity.enabled");
        editor.remove("earnings.recent.label");
        editor.remove("earnings.total.label");
        editor.remove("earnings.currency");
        editor.remove("earnings.total");
        editor.remove("earnings.recent");
        editor.remove("earnings.available.balance");
        editor.remove("earnings.total.last.amount");
        editor.remove("earnings.velocity.optin");
        editor.remove("chat.bot.enabled");
        editor.remove("pay.me.now.enabled");
        editor.remove("display.leaderboard");
        editor.remove("block.type");
        editor.remove("leaderboard.opted.in");
        editor.remove("leaderboard.opted.out");
        editor.remove("birthday.alert");
        editor.remove("leads.show.opt.in");
        editor.remove("leads.opted.in");
        editor.remove("account.country.code");
        editor.apply();
    }

    public static String getCGBasicFilterType(SharedPreferences volumesPreferences) {
        // Empty string when absent, the same value resetPreferences writes.
        return volumesPreferences.getString("cg.basic.filter.type", "");
    }

}
