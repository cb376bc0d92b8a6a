/*
 * One order with totals, contact, address, items and tracking entries, plus a comparator that
 * sorts orders newest first by their parsed timestamp.
 */
package com.bradetro.android.module.volumesgroup.data;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RcOrder {
    public String id;
    public String date;
    public String timestamp;
    public String currency;
    public String psv;
    public String csv;
    public String tax;
    public String total;
    public String email;
    public String shipToPhone;
    public List<String> addressLines;
    public List<RcOrderItem> items;
    public List<RcOrderTracking> tracking;

    public static final Comparator<RcOrder> DESCENDING_COMPARATOR = new Comparator<RcOrder>() {
        @Override
        public int compare(RcOrder a, RcOrder b) {
            // The arguments are swapped, so a later timestamp gives a negative result and comes
            // first; each comparison parses both timestamps again.
            return b.getTimeStamp().compareTo(a.getTimeStamp());
        }
    };

    public Date getTimeStamp() {
        // Only the leading year-month-day text is read, since DateFormat.parse may stop before the
        // end of the string, so two orders from the same day compare equal.
        SimpleDateFormat sdf = SafeParcelWriter.getDateFormat("yyyy-MM-dd");
        // A missing or unparseable timestamp falls back to this current time, so such an order
        // sorts as if placed at call time.
        Date date = new Date();
        try {
            date = sdf.parse(timestamp);
        } catch (ParseException | NullPointerException e) {
            FileManager.logError(e);
        }
        return date;
    }
}
