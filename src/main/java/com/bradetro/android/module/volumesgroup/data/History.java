/*
 * Pairs table summary rows with a HistoryGraphReport in one holder.
 */
package com.bradetro.android.module.volumesgroup.data;

import com.bradetro.android.module.volumesgroup.model.HistoryGraphReport;

import java.util.ArrayList;

public class History {
    public ArrayList<TableSummaryItem> items;
    public HistoryGraphReport historyGraphReports;

}
