/*
 * Maps an expanded team report onto ORMLite tables with the same shape as the executive breakaway
 * mapping: a Downline-based report row, child distributor and basic-filter tables, and a volume
 * table under each distributor. Each child row links to its parent through a foreign column. The
 * collections are lazy, so each one queries its table when iterated.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

@DatabaseTable(tableName = "expanded_team")
public class ExpandedTeam extends Downline {

    @Getter
    @Setter
    @ForeignCollectionField
    public Collection<ExpandedTeamDistributor> dist;

    @Getter
    @Setter
    @ForeignCollectionField
    public Collection<ExpandedTeamBasicFilter> filters;

    @DatabaseTable(tableName = "expanded_team_basic_filter")
    public static class ExpandedTeamBasicFilter extends DownlineBasicFilter {

        @DatabaseField(foreign = true)
        public ExpandedTeam expandedTeam;
    }

    @DatabaseTable(tableName = "expanded_team_distributor_volume")
    public static class ExpandedTeamDistributorVolume extends DownlineDistributorVolume {

        /**
         * Reading a volume row auto-refreshes its distributor to a fully loaded object; the index
         * serves queries for one distributor's volumes.
         */
        @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true)
        public ExpandedTeamDistributor dist;
    }

    @DatabaseTable(tableName = "expanded_team_distributor")
    public static class ExpandedTeamDistributor extends DownlineDistributor {

        @Getter
        @Setter
        @ForeignCollectionField
        public Collection<ExpandedTeamDistributorVolume> volume;

        @DatabaseField(foreign = true)
        public ExpandedTeam expandedTeam;
    }

}
