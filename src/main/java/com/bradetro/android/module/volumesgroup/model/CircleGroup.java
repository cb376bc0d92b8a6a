/*
 * ORMLite table mappings for a circle group and its child rows: the group owns collections of
 * distributors and basic filters, and each distributor owns its volume rows. Each child class
 * declares a foreign field back to its parent, which ORMLite uses to fill the parent's
 * @ForeignCollectionField. Shared columns come from the Downline base classes these classes
 * extend.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "circle_group")
public class CircleGroup extends Downline {

  @ForeignCollectionField
  public Collection<CircleGroupDistributor> dist;

  @ForeignCollectionField
  public Collection<CircleGroupBasicFilter> filters;

  public Collection<CircleGroupDistributor> getDist() {
    return dist;
  }

  public Collection<CircleGroupBasicFilter> getFilters() {
    return filters;
  }

  public void setDist(Collection<CircleGroupDistributor> dist) {
    this.dist = dist;
  }

  public void setFilters(Collection<CircleGroupBasicFilter> filters) {
    this.filters = filters;
  }

  @DatabaseTable(tableName = "circle_group_basic_filter")
  public static class CircleGroupBasicFilter extends DownlineBasicFilter {
    @DatabaseField(foreign = true)
    public CircleGroup circleGroup;
  }

  @DatabaseTable(tableName = "circle_group_distributor_volume")
  public static class CircleGroupDistributorVolume extends DownlineDistributorVolume {
    /**
     * Indexed and auto-refreshed, so loading a volume row also loads its distributor's fields, not
     * just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true)
    public CircleGroupDistributor dist;
  }

  @DatabaseTable(tableName = "circle_group_distributor")
  public static class CircleGroupDistributor extends DownlineDistributor {

    @DatabaseField(foreign = true)
    public CircleGroup circleGroup;

    @ForeignCollectionField
    public Collection<CircleGroupDistributorVolume> volume;

    public Collection<CircleGroupDistributorVolume> getVolume() {
      return volume;
    }

    public void setVolume(Collection<CircleGroupDistributorVolume> volume) {
      this.volume = volume;
    }
  }

}
