/*
 * One return with amounts, totals and items, plus helpers that parse the yyyy-MM-dd timestamp
 * either into a locale short date for display or into a Date for the newest-first comparator.
 */
package com.bradetro.android.module.volumesgroup.data;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class Return {
    public String id;
    public String timestamp;
    public String entryDate;
    public String csv;
    public String estPSV;
    public String estAmount;
    public String returnPSV;
    public String actualAmount;
    public String actualPSV;
    public String subtotal;
    public String tax;
    public String total;
    public Collection<ReturnItem> items;

    /**
     * Parses timestamp and reformats it in the locale's SHORT style; on ParseException the raw
     * timestamp string is returned unchanged.
     */
    public String getDate(Locale locale){
        String formatted = this.timestamp;
        SimpleDateFormat inputFormat = SafeParcelWriter.getDateFormat("yyyy-MM-dd");
        try {
            // Text after the day part is ignored, since parse may stop before the end of the
            // string.
            Date date = inputFormat.parse(this.timestamp);
            DateFormat df = DateFormat.getDateInstance(SimpleDateFormat.SHORT, locale);
            formatted = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            FileManager.logError(e);
        }
        return formatted;
    }

    /**
     * Comparing b to a gives descending order: the return with the later parsed date comes first.
     */
    public static final Comparator<Return> DESCENDING_COMPARATOR = new Comparator<Return>() {
        @Override
        public int compare(Return a, Return b) {
            return b.getTimeStamp().compareTo(a.getTimeStamp());
        }
    };

    public Date getTimeStamp() {
        SimpleDateFormat sdf = SafeParcelWriter.getDateFormat("yyyy-MM-dd");
        // On parse failure the current time stands in, so an unreadable timestamp sorts as if
        // dated at call time.
        Date date = new Date();
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
            FileManager.logError(e);
        }
        return date;
    }

}
