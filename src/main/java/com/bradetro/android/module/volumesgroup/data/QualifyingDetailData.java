/*
 * Table detail result: a found flag and rows, each with an int type, a title and strings vol1 to
 * vol4.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.ArrayList;

public class QualifyingDetailData {
    public boolean found;
    public ArrayList<Row> rows;

    public static class Row {
        public int type;
        public String title;
        public String vol1;
        public String vol2;
        public String vol3;
        public String vol4;
    }
}
