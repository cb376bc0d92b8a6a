/*
 * Maps history rows and their owning result record to SQLite tables through ORMLite annotations.
 * Each History row points to one HistoryResult through a foreign column, and the result exposes
 * its rows back as a foreign collection. ORMLite fills the public fields, and toString prints
 * every column.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.Collection;

@DatabaseTable(tableName = "history")
public class History {
    @DatabaseField(columnName = "_id", id = true)
    public String id;

    @DatabaseField(columnName = "group")
    public String group;

    @DatabaseField(columnName = "graph")
    public String graph;

    @DatabaseField(columnName = "highlight")
    public String highlight;

    @DatabaseField(columnName = "name")
    public String name;

    /**
     * Stored as one serialized blob, so the array is written and read back whole rather than as
     * separate columns.
     */
    @DatabaseField(columnName = "value", dataType = DataType.SERIALIZABLE)
    public String[] value;

    @DatabaseField(foreign = true)
    public HistoryResult historyResult;

    @DatabaseTable(tableName = "history_result")
    static public class HistoryResult {
        @DatabaseField(id = true)
        public int id = 0;

        @ForeignCollectionField
        public Collection<History> row;

        public Collection<History> getRow() {
            return row;
        }

        public void setRow(Collection<History> row) {
            this.row = row;
        }
    }

    @Override
    public String toString() {
        return "History{" +
                "id='" + id + '\'' +
                ", group='" + group + '\'' +
                ", graph='" + graph + '\'' +
                ", highlight='" + highlight + '\'' +
                ", name='" + name + '\'' +
                ", value=" + Arrays.toString(value) +
                ", historyResult=" + historyResult +
                '}';
    }
}
