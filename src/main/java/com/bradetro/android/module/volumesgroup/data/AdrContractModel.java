/*
 * Describes one contract with recipient, address lines, item list and schedule fields, and
 * supplies a comparator that orders contracts by shipDay.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.Comparator;
import java.util.List;

public class AdrContractModel {
    public String id;
    public String shipToName;
    public String shipToPhone;
    public List<String> addressLines;
    public String psv;
    public String lastShipDate;
    public String nextShipDate;
    public List<AdrItem> items;
    public String frequency;
    public String contractTotal;
    public String shipDay;

    /**
     * Orders by shipDay parsed as an integer, smaller first: days 5 and 12 give a negative result,
     * so 5 sorts ahead of 12; a null or non-numeric shipDay makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static final Comparator<AdrContractModel> DESCENDING_COMPARATOR = new Comparator<AdrContractModel>() {
        @Override
        public int compare(AdrContractModel a, AdrContractModel b) {
            return Integer.valueOf(a.shipDay).compareTo(Integer.valueOf(b.shipDay));
        }
    };
}
