/*
 * Wraps the list of TableSummaryItem rows for one summary table.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.ArrayList;

public class CGSummary {
    public ArrayList<TableSummaryItem> items;
}
