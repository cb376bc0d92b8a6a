/*
 * Builds and caches the list of reporting periods and adds the chosen period to request URLs.
 * generateAvailablePeriods reuses the JSON list stored under available.periods when its first
 * entry parses as yyyy/MM and is not before the current month. Otherwise it builds a fresh list of
 * the current month plus the 23 before it, selects the current month and writes the list back. The
 * URL helpers read selectedPeriod, which that rebuild writes, and leave the URL unchanged while it
 * is empty.
 */
package com.bradetro.android.module.volumesgroup.utility;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.gson.Gson;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PeriodsUtils {

    public static String addPeriodParam(String url, SharedPreferences sharedPreferences) {

        String selectedPeriod = sharedPreferences.getString("selectedPeriod", "");

        if (!"".equals(selectedPeriod)) {
            // The period is appended with an ampersand, so the URL is expected to carry a query
            // part already.
            return url + "&period=" + selectedPeriod;
        }

        return url;
    }

    public static String putPeriodParam(String url, SharedPreferences sharedPreferences) {

        String selectedPeriod = sharedPreferences.getString("selectedPeriod", "");

        if (!"".equals(selectedPeriod)) {
            // Replaces every $PERIOD$ placeholder; with no saved period the placeholder stays in
            // the URL.
            return url.replace("$PERIOD$", selectedPeriod);
        }

        return url;
    }

    public static List<AvailablePeriod> generateAvailablePeriods(String locale, SharedPreferences sharedPreferences) {

        Calendar today = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM", Locale.US);

        String json = sharedPreferences.getString("available.periods", "");

        AvailablePeriod.AvailablePeriods availablePeriods = null;

        List<AvailablePeriod> tempAvailablePeriods = null;

        // Stored JSON that fails to parse falls back to an empty list, which then fails the check
        // below and triggers a rebuild.
        if (!json.isEmpty() && json.length() > 0) {
            try {
                availablePeriods = new Gson().fromJson(json, AvailablePeriod.AvailablePeriods.class);
                tempAvailablePeriods = new ArrayList<>(availablePeriods.getPeriod());
            } catch (Exception e) {
                FileManager.logError(e);
                tempAvailablePeriods = new ArrayList<>();
            }
        }

        boolean isValid = true;

        if (tempAvailablePeriods != null && tempAvailablePeriods.size() > 0) {

            Date savedDate;
            Date monthDate = null;
            Calendar myCal = Calendar.getInstance();
            try {
                // monthDate becomes midnight on the first of the current month, the earliest start
                // the cached list may have. Example: with current month M, a first entry for M-1
                // parses to its first day, compares lower, and forces a rebuild.
                myCal.set(Calendar.DAY_OF_MONTH, 1);
                myCal.set(Calendar.MINUTE, 0);
                myCal.set(Calendar.HOUR_OF_DAY, 0);
                myCal.set(Calendar.SECOND, 0);
                myCal.set(Calendar.MILLISECOND, 0);
                monthDate = myCal.getTime();
                // Only the first entry is checked, so the cached list is expected to start with
                // its newest period.
                myCal.setTime(sdf.parse(tempAvailablePeriods.get(0).mDate));
                savedDate = myCal.getTime();
                if (savedDate.compareTo(monthDate) < 0) {
                    isValid = false;
                }
            } catch (ParseException e) {
                isValid = false;
                FileManager.logError(e);
            }
        } else {
            isValid = false;
        }

        if (isValid) {
            return tempAvailablePeriods;
        }

        // The current month is formatted as yyyy/MM, the same pattern parsed above, so the next
        // call can read it back.
        String currentDay = sdf.format(new Date(today.getTimeInMillis()));

        tempAvailablePeriods = new ArrayList<>();

        AvailablePeriod availablePeriod = new AvailablePeriod();
        availablePeriod.mDate = currentDay;
        availablePeriod.mIsDefault = "Y";
        availablePeriod.mType = "C";

        tempAvailablePeriods.add(availablePeriod);

        // The rebuild always resets the selected period to the current month and the default index
        // to 0, overwriting any earlier choice.
        sharedPreferences
                .edit()
                .putString("selectedPeriod", currentDay)
                .apply();
        sharedPreferences
                .edit()
                .putInt("defaultPeriod", 0)
                .apply();

        String currentMonthText = SafeParcelWriter.getMonthYearString(locale, today);
        // The display text is written only when none is stored, so an existing label is kept even
        // though selectedPeriod was just reset.
        if (sharedPreferences.getString("selectedPeriodText", null) == null) {
            sharedPreferences
                    .edit()
                    .putString("selectedPeriodText", currentMonthText)
                    .apply();
        }

        // This runs after the month text is built because each pass moves today back one month.
        // That adds 23 history entries of type H, so the list holds 24 periods in total.
        for (int i = 0; i < 23; i++) {
            today.add(Calendar.MONTH, -1);

            availablePeriod = new AvailablePeriod();
            availablePeriod.mDate = sdf.format(new Date(today.getTimeInMillis()));
            availablePeriod.mIsDefault = "N";
            availablePeriod.mType = "H";
            tempAvailablePeriods.add(availablePeriod);
        }

        availablePeriods = new AvailablePeriod.AvailablePeriods();
        availablePeriods.setPeriod(tempAvailablePeriods);
        // The toString result is stored as the JSON that the next call reads back with Gson.
        json = availablePeriods.toString();
        sharedPreferences
                .edit()
                .putString("available.periods", json)
                .apply();
        List<AvailablePeriod> availablePeriodsResult = new ArrayList<>(availablePeriods.getPeriod());

        return availablePeriodsResult;
    }
}
