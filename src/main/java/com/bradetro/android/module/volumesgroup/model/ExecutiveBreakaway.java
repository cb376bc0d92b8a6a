/*
 * Maps an executive breakaway report onto ORMLite tables, reusing the Downline columns for the
 * report row. The report owns distributor and basic-filter rows, and each distributor owns its
 * volume rows, all linked by foreign columns that point to the parent. These foreign collections
 * are lazy, so iterating one runs a query against the child table.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

@DatabaseTable(tableName = "executive_breakaway")
public class ExecutiveBreakaway extends Downline {

    @Getter
    @Setter
    @ForeignCollectionField
    public Collection<ExecutiveBreakawayDistributor> dist;

    @Getter
    @Setter
    @ForeignCollectionField
    public Collection<ExecutiveBreakawayBasicFilter> filters;

    @DatabaseTable(tableName = "executive_breakaway_basic_filter")
    public static class ExecutiveBreakawayBasicFilter extends DownlineBasicFilter {

        @DatabaseField(foreign = true)
        public ExecutiveBreakaway executiveBreakaway;
    }

    @DatabaseTable(tableName = "executive_breakaway_distributor_volume")
    public static class ExecutiveBreakawayDistributorVolume extends DownlineDistributorVolume {

        /**
         * foreignAutoRefresh loads the whole distributor row when a volume is read, not just its
         * id; the index speeds up fetching all volumes of one distributor.
         */
        @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true)
        public ExecutiveBreakawayDistributor dist;
    }

    @DatabaseTable(tableName = "executive_breakaway_distributor")
    public static class ExecutiveBreakawayDistributor extends DownlineDistributor {

        @Getter
        @Setter
        @ForeignCollectionField
        public Collection<ExecutiveBreakawayDistributorVolume> volume;

        @DatabaseField(foreign = true)
        public ExecutiveBreakaway executiveBreakaway;
    }
}
