/*
 * Turns a list of available periods into display strings, one for each period in list order. Each
 * period's date is parsed with a format obtained for the pattern yyyy/MM and then formatted again
 * with the caller's pattern through a Calendar.
 */
package com.bradetro.android.module.volumesgroup.fragments;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.AvailablePeriod;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class SettingsDialog {

    public static String[] getAvailablePeriodFilters(List<AvailablePeriod> periods, String filterDateFormat) {
        SimpleDateFormat periodDateFormat = SafeParcelWriter.getDateFormat("yyyy/MM");

        Iterator<AvailablePeriod> availablePeriodIterator = periods.iterator();
        // The array is sized from the list, and the iterator fills it in the same order.
        String[] filters = new String[periods.size()];

        // One Calendar is reused for every period; each successful parse resets its time before it
        // is formatted.
        Calendar cal = Calendar.getInstance();
        for (int i = 0; availablePeriodIterator.hasNext(); i++) {
            AvailablePeriod period = availablePeriodIterator.next();

            String filterDay;
            try {
                cal.setTime(periodDateFormat.parse(period.mDate));
                filterDay = SafeParcelWriter.getMonthYearString(filterDateFormat, cal);
            } catch (Exception e) {
                FileManager.logError(e);
                filterDay = "";
            }
            filters[i] = filterDay;
        }
        return filters;
    }
}
