/*
 * ORMLite-mapped cache of a volumes summary, stored as three tables linked parent to child: one
 * summary row, its section rows and each section's item rows. A VolumesSummary is also what
 * RestService.getVolumesSummary returns. The shared Gson in VolumesService has no adapter for
 * these classes, so the JSON keys are the field names as written, such as maxLevel and section.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "volumes_summary")
public class VolumesSummary {
    /**
     * The period string is the primary key as supplied, not generated, so saving two summaries
     * with the same period targets one row.
     */
    @DatabaseField(columnName = "_id", id = true)
    public String period;

    @DatabaseField(columnName = "max_level")
    public int maxLevel;

    /**
     * ORMLite fills this from volumes_summary_section rows whose foreign summary column holds this
     * period; it is not stored as a column itself.
     */
    @ForeignCollectionField
    public Collection<VolumesSummarySection> section;

    @DatabaseField(columnName = "pay_level")
    public int payLevel;

    public Collection<VolumesSummarySection> getSection() {
        return section;
    }

    public void setSection(Collection<VolumesSummarySection> section) {
        this.section = section;
    }

    @DatabaseTable(tableName = "volumes_summary_section")
    public static class VolumesSummarySection {
        @DatabaseField(columnName = "_id", generatedId = true)
        public int id;

        @DatabaseField(columnName = "type")
        public String type;

        @DatabaseField(columnName = "label")
        public String label;

        @DatabaseField(columnName = "min_level")
        public int minLevel;

        @DatabaseField(columnName = "max_level")
        public int maxLevel;

        /**
         * foreignAutoRefresh makes ORMLite load the whole parent summary when a section is read,
         * not just its period key.
         */
        @DatabaseField(foreign = true, foreignAutoRefresh = true)
        public VolumesSummary summary;

        /**
         * Filled by ORMLite from volumes_summary_item rows whose section column points at this
         * section's generated id.
         */
        @ForeignCollectionField
        public Collection<VolumesSummaryItem> item;

        public Collection<VolumesSummaryItem> getItem() {
            return item;
        }

        public void setItem(Collection<VolumesSummaryItem> item) {
            this.item = item;
        }
    }

    @DatabaseTable(tableName = "volumes_summary_item")
    public static class VolumesSummaryItem {
        @DatabaseField(columnName = "_id", generatedId = true)
        public int id;

        @DatabaseField(columnName = "level")
        public String level;

        @DatabaseField(columnName = "number_level")
        public int numberLevel;

        /**
         * Counts and volumes are kept as strings, so any arithmetic on them needs parsing first.
         */
        @DatabaseField(columnName = "exec_count")
        public String execCount;

        @DatabaseField(columnName = "total_volume")
        public String totalVolume;

        /**
         * Without foreignAutoRefresh, a loaded item's section holds only its id until refreshed.
         */
        @DatabaseField(foreign = true)
        public VolumesSummarySection section;
    }
}
