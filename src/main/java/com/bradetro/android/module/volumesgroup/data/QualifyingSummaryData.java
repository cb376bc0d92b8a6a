/*
 * Summary table result: found flag, caption and TableSummaryItem rows.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.ArrayList;

public class QualifyingSummaryData {
    public boolean found;
    public String caption;
    public ArrayList<TableSummaryItem> items;
}
