/*
 * One table row: group strings, a title, an int type and a pairPosition flag.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.ArrayList;

public class TableSummaryItem {
    public ArrayList<String> group;
    public String title;
    public int type;
    public boolean pairPosition;
}
