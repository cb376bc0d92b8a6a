/*
 * Converts a remote VgDownline response into one of three downline views (group, expanded team or
 * executive-breakaway team), each holding the period, flags, filters, the highest level seen and
 * one distributor per valid tree row. Each of groups, expandedTeams and teams first calls
 * labelsForVolumeTypes, which stores column names in the static label fields. It then walks the
 * tree rows, building each distributor through initDistributor and its volumes through the
 * matching initVolumeFor helper. The labels must be set before the volumes are built, because a
 * null label drops that volume. The type code passed down (1, 2 or 4) selects the concrete class,
 * so it must match the cast at each call site.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Category;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Column;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FilterX;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Flg;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Tree;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.V;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.Downline;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Translates data model from REST API:
 *  - com.bradetro.android.module.volumesgroup.data.vgdownline.model.VgDownline (data-source specific object)
 *
 * To business object:
 *  - com.bradetro.android.module.volumesgroup.model.CircleGroup (whole downline for Group)
 *  - com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway (whole downline for Team)
 */
public class VgDownlineFactory {
  /**
   * Column labels are shared by every conversion and read when volumes are built. They are static
   * and only ever overwritten, so a label from an earlier response stays in place when a later
   * response has no such column, and conversions running at the same time share them.
   */
  public static String v1Text;
  public static String v2Text;
  public static String v3Text;
  public static String v4Text;
  public static String v5Text;
  public static String v6Text;
  public static String usvpText;
  public static String uovpText;

  /**
   * Builds the group view and returns null for a null response. Unlike the two team views it keeps
   * filters; flags fall back to an empty list when the flags object or its full list is missing.
   */
  public static CircleGroup groups(VgDownline rDownline) {
    if (rDownline == null) {
      return null;
    }

    CircleGroup groupDownline = new CircleGroup();
    groupDownline.period = rDownline.getPeriod();
    groupDownline.maxLevel = 0;
    groupDownline.setFlagsList(rDownline.getFlags() == null || rDownline.getFlags().getFullList() == null
            ? new ArrayList<>()
            : rDownline.getFlags().getFullList());

    // Filters
    Collection<CircleGroup.CircleGroupBasicFilter> filters = new ArrayList<>();
    // Only the first category is scanned, and only filters with id 5 are kept; for example a
    // filter with id 5 and text "Active" becomes a basic filter with label "Active" and type "5".
    List<Category> vgFilters = rDownline.getFilter().getCategories();
    if (!SafeParcelWriter.isEmpty(vgFilters)) {
      for (FilterX vgFilter : vgFilters.get(0).getFilters()) {
        if (vgFilter.getId() == 5) {
          CircleGroup.CircleGroupBasicFilter filter = new CircleGroup.CircleGroupBasicFilter();
          filter.label = vgFilter.getText();
          filter.type = String.valueOf(vgFilter.getId());
          filters.add(filter);
        }
      }
    }
    groupDownline.setFilters(filters);

    // Must run before the loop, since each volume built below needs its label.
    labelsForVolumeTypes(rDownline.getColumns());
    List<Tree> rTrees = rDownline.getTree();
    List<CircleGroup.CircleGroupDistributor> groupDistributors = new ArrayList<>();
    for (Tree rTree : rTrees) {
      // A row is skipped unless level, name and first volume are present, the cc code is not "CN",
      // the name is not "-" and the title exists with a non-zero id. The level and name checks
      // also keep initDistributor from dereferencing null.
      boolean validDistributor = rTree.getLvl() != null && rTree.getNam() != null && rTree.getV1() != null
              && !"CN".equals(rTree.getCc())
              && !"-".equals(rTree.getNam().getValue())
              && rTree.getTtl() != null
              && rTree.getTtl().getId() != 0;
      if (validDistributor) {
        // Type 1 makes initDistributor create a CircleGroupDistributor, so this cast holds.
        CircleGroup.CircleGroupDistributor groupDistributor = (CircleGroup.CircleGroupDistributor) initDistributor(rTree, 1);
        List<CircleGroup.CircleGroupDistributorVolume> volumeList = new ArrayList<>();
        CircleGroup.CircleGroupDistributorVolume v;
        // Volumes keep V1 to V6 order, and a missing value or missing label skips that entry; a
        // row whose response labels only V1 and V3 gives a two-item list.
        v = initVolumeForCircleGroups(rTree.getV1(), v1Text); if (v != null) volumeList.add(v);
        v = initVolumeForCircleGroups(rTree.getV2(), v2Text); if (v != null) volumeList.add(v);
        v = initVolumeForCircleGroups(rTree.getV3(), v3Text); if (v != null) volumeList.add(v);
        v = initVolumeForCircleGroups(rTree.getV4(), v4Text); if (v != null) volumeList.add(v);
        v = initVolumeForCircleGroups(rTree.getV5(), v5Text); if (v != null) volumeList.add(v);
        v = initVolumeForCircleGroups(rTree.getV6(), v6Text); if (v != null) volumeList.add(v);
        groupDistributor.setVolume(volumeList);

        // Tracks the deepest level: rows at levels 1, 3 and 2 leave maxLevel at 3. It starts at 0,
        // so levels at or below 0 never raise it.
        if (groupDistributor.level > groupDownline.maxLevel) {
          groupDownline.maxLevel = groupDistributor.level;
        }
        groupDistributors.add(groupDistributor);
      }
    }
    groupDownline.setDist(groupDistributors);
    return groupDownline;
  }

  /**
   * Builds the expanded team view the same way as groups, but with an empty filter list and type
   * code 4.
   */
  public static ExpandedTeam expandedTeams(VgDownline rDownline) {
    if (rDownline == null) {
      return null;
    }

    ExpandedTeam expandedTeam = new ExpandedTeam();
    expandedTeam.period = rDownline.getPeriod();
    expandedTeam.maxLevel = 0;
    expandedTeam.setFlagsList(rDownline.getFlags() == null || rDownline.getFlags().getFullList() == null
            ? new ArrayList<>()
            : rDownline.getFlags().getFullList());
    expandedTeam.setFilters(new ArrayList<>());

    labelsForVolumeTypes(rDownline.getColumns());
    List<Tree> rTrees = rDownline.getTree();
    List<ExpandedTeam.ExpandedTeamDistributor> expandedTeamDistributors = new ArrayList<>();
    for (Tree rTree : rTrees) {
      boolean validDistributor = rTree.getLvl() != null && rTree.getNam() != null && rTree.getV1() != null
              && !"CN".equals(rTree.getCc())
              && !"-".equals(rTree.getNam().getValue())
              && rTree.getTtl() != null
              && rTree.getTtl().getId() != 0;
      if (validDistributor) {
        // Code 4 reaches the default branch of initDistributor, which creates an
        // ExpandedTeamDistributor and applies the expanded-team sub-rank table.
        ExpandedTeam.ExpandedTeamDistributor expandedTeamDistributor =
                (ExpandedTeam.ExpandedTeamDistributor) initDistributor(rTree, 4);
        List<ExpandedTeam.ExpandedTeamDistributorVolume> volumeList = new ArrayList<>();
        ExpandedTeam.ExpandedTeamDistributorVolume v;
        v = initVolumeForExpandedTeams(rTree.getV1(), v1Text); if (v != null) volumeList.add(v);
        v = initVolumeForExpandedTeams(rTree.getV2(), v2Text); if (v != null) volumeList.add(v);
        v = initVolumeForExpandedTeams(rTree.getV3(), v3Text); if (v != null) volumeList.add(v);
        v = initVolumeForExpandedTeams(rTree.getV4(), v4Text); if (v != null) volumeList.add(v);
        v = initVolumeForExpandedTeams(rTree.getV5(), v5Text); if (v != null) volumeList.add(v);
        v = initVolumeForExpandedTeams(rTree.getV6(), v6Text); if (v != null) volumeList.add(v);
        expandedTeamDistributor.setVolume(volumeList);

        if (expandedTeamDistributor.level > expandedTeam.maxLevel) {
          expandedTeam.maxLevel = expandedTeamDistributor.level;
        }
        expandedTeamDistributors.add(expandedTeamDistributor);
      }
    }
    expandedTeam.setDist(expandedTeamDistributors);
    return expandedTeam;
  }

  /**
   * Builds the executive-breakaway view. Like expandedTeams it has no filters, but it uses type 2
   * and appends USVP and UOVP volumes after V1 to V6.
   */
  public static ExecutiveBreakaway teams(VgDownline rDownline) {
    if (rDownline == null) {
      return null;
    }

    ExecutiveBreakaway teamDownline = new ExecutiveBreakaway();
    teamDownline.period = rDownline.getPeriod();
    teamDownline.maxLevel = 0;
    teamDownline.setFlagsList(rDownline.getFlags() == null || rDownline.getFlags().getFullList() == null
            ? new ArrayList<>()
            : rDownline.getFlags().getFullList());
    teamDownline.setFilters(new ArrayList<>());

    labelsForVolumeTypes(rDownline.getColumns());
    List<Tree> rTrees = rDownline.getTree();
    List<ExecutiveBreakaway.ExecutiveBreakawayDistributor> teamDistributors = new ArrayList<>();
    for (Tree rTree : rTrees) {
      boolean validDistributor = rTree.getLvl() != null && rTree.getNam() != null && rTree.getV1() != null
              && !"CN".equals(rTree.getCc())
              && !"-".equals(rTree.getNam().getValue())
              && rTree.getTtl() != null
              && rTree.getTtl().getId() != 0;
      if (validDistributor) {
        ExecutiveBreakaway.ExecutiveBreakawayDistributor teamDistributor =
                (ExecutiveBreakaway.ExecutiveBreakawayDistributor) initDistributor(rTree, 2);
        List<ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume> volumeList = new ArrayList<>();
        ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume v;
        v = initVolumeForExecutiveBreakaway(rTree.getV1(), v1Text); if (v != null) volumeList.add(v);
        v = initVolumeForExecutiveBreakaway(rTree.getV2(), v2Text); if (v != null) volumeList.add(v);
        v = initVolumeForExecutiveBreakaway(rTree.getV3(), v3Text); if (v != null) volumeList.add(v);
        v = initVolumeForExecutiveBreakaway(rTree.getV4(), v4Text); if (v != null) volumeList.add(v);
        v = initVolumeForExecutiveBreakaway(rTree.getV5(), v5Text); if (v != null) volumeList.add(v);
        v = initVolumeForExecutiveBreakaway(rTree.getV6(), v6Text); if (v != null) volumeList.add(v);
        // These two extra volumes appear only when the row carries the value and the response
        // supplied a USVP or UOVP column label.
        v = initVolumeForExecutiveBreakaway(rTree.getUsvp(), usvpText); if (v != null) volumeList.add(v);
        v = initVolumeForExecutiveBreakaway(rTree.getUovp(), uovpText); if (v != null) volumeList.add(v);
        teamDistributor.setVolume(volumeList);

        if (teamDistributor.level > teamDownline.maxLevel) {
          teamDownline.maxLevel = teamDistributor.level;
        }
        teamDistributors.add(teamDistributor);
      }
    }
    teamDownline.setDist(teamDistributors);
    return teamDownline;
  }

  /**
   * Downline Distributor Object Factory. Just initializes Downline.DownlineDistributor fields
   *
   * @param dist Server-Side Distributor Object
   * @param type Type of Downline to be supported (1 group, 2 team, otherwise expanded team)
   * @return the initialized Distributor
   */
  public static Downline.DownlineDistributor initDistributor(Tree dist, int type) {
    // The concrete class follows the type code; any code other than 1 or 2 yields an expanded team
    // distributor.
    Downline.DownlineDistributor resultDist;
    switch (type) {
      case 1:
        resultDist = new CircleGroup.CircleGroupDistributor();
        break;
      case 2:
        resultDist = new ExecutiveBreakaway.ExecutiveBreakawayDistributor();
        break;
      default:
        resultDist = new ExpandedTeam.ExpandedTeamDistributor();
        break;
    }
    // A null id becomes an empty string rather than the text "null".
    resultDist.id        = dist.getId() == null ? "" : String.valueOf(dist.getId());
    resultDist.eid       = dist.getEid();
    resultDist.did       = dist.getDid();
    // Level and name are dereferenced directly, so callers must pass rows with both present, as
    // the validity checks in the three builders do.
    resultDist.level     = dist.getLvl().getValue();
    resultDist.name      = dist.getNam().getValue();
    resultDist.localName = "";
    resultDist.filters   = new String[] {};
    Flg dFlagList = dist.getFlg();
    // Copies each flag's value into a plain array sized by the flag list.
    String[] flags = new String[dFlagList.component1().size()];
    for (int i = 0; i < dFlagList.component1().size(); i++) {
      flags[i] = dFlagList.getValue().get(i).getValue();
    }
    resultDist.flags     = flags;
    // A missing title falls through to the default sub rank
    if (resultDist instanceof ExpandedTeam.ExpandedTeamDistributor) {
      // Expanded teams map title id 15 to "15100" and send 8000, 8025, 8050 and 8075 to the
      // default, so id 8075 gives "1000" here.
      switch (dist.getTtl() == null ? 0 : dist.getTtl().getId()) {
        case 1: resultDist.subRank = "1100"; break;
        case 6: resultDist.subRank = "6000"; break;
        case 8: resultDist.subRank = "8100"; break;
        case 9: resultDist.subRank = "9100"; break;
        case 10: resultDist.subRank = "10100"; break;
        case 11: resultDist.subRank = "11100"; break;
        case 12: resultDist.subRank = "12100"; break;
        case 13: resultDist.subRank = "13100"; break;
        case 14: resultDist.subRank = "14100"; break;
        case 15: resultDist.subRank = "15100"; break;
        case 1450: resultDist.subRank = "1450"; break;
        default: resultDist.subRank = "1000"; break;
      }
    } else {
      // The group and team table has no case 15, so id 15 gets "1000". It folds 8025, 8050 and
      // 8075 into "8025" and keeps 8000, so id 8050 gives "8025".
      switch (dist.getTtl() == null ? 0 : dist.getTtl().getId()) {
        case 1: resultDist.subRank = "1100"; break;
        case 6: resultDist.subRank = "6000"; break;
        case 8: resultDist.subRank = "8100"; break;
        case 9: resultDist.subRank = "9100"; break;
        case 10: resultDist.subRank = "10100"; break;
        case 11: resultDist.subRank = "11100"; break;
        case 12: resultDist.subRank = "12100"; break;
        case 13: resultDist.subRank = "13100"; break;
        case 14: resultDist.subRank = "14100"; break;
        case 1450: resultDist.subRank = "1450"; break;
        case 8025:
        case 8075:
        case 8050: resultDist.subRank = "8025"; break;
        case 8000: resultDist.subRank = "8000"; break;
        default: resultDist.subRank = "1000"; break;
      }
    }
    // The title defaults to empty and keeps only the text before the first comma, so "Gold,
    // Senior" gives "Gold", and a title without commas is kept whole.
    resultDist.title     = "";
    if (dist.getTtl() != null) {
      String title = dist.getTtl().getValue();
      if (title != null) {
        String[] formatter = title.split(",");
        if (formatter.length > 0) {
          resultDist.title = formatter[0];
        }
      }
    }
    return resultDist;
  }

  /**
   * Downline Distributor Volume Object Factory. Just initializes Downline.DownlineDistributorVolume fields
   *
   * @param volume Server-Side Volume Object
   * @param textValue Localized Text that identifies this volume
   * @param type Type of Downline to be supported (1 group, 2 team, otherwise expanded team)
   * @return the initialized DistributorVolume
   */
  public static Downline.DownlineDistributorVolume initVolume(V volume, String textValue, int type) {
    // Switch by Downline Type and create the DownlineDistributorVolume
    Downline.DownlineDistributorVolume resultVolume;
    // Uses the same type codes as initDistributor: 1 group, 2 team, anything else expanded team.
    switch (type) {
      case 1:
        resultVolume = new CircleGroup.CircleGroupDistributorVolume();
        break;
      case 2:
        resultVolume = new ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume();
        break;
      default:
        resultVolume = new ExpandedTeam.ExpandedTeamDistributorVolume();
        break;
    }
    resultVolume.type   = textValue;
    // The volume must be non-null here; the initVolumeFor helpers check that before calling.
    resultVolume.value  = volume.getValue();
    resultVolume.hint   = volume.getHint();
    resultVolume.warn   = volume.getWarn();
    // minRequired is derived from warn: "1" gives "N", "2" gives "-", and null or any other value
    // gives "Y".
    resultVolume.minRequired = "Y";
    if (volume.getWarn() != null && volume.getWarn().equals("1")) {
      resultVolume.minRequired = "N";
    } else if (volume.getWarn() != null && volume.getWarn().equals("2")) {
      resultVolume.minRequired = "-";
    }
    resultVolume.volumeTarget = "";
    return resultVolume;
  }

  /**
   * Downline Distributor Volume Object Factory. Just initializes Downline.DownlineDistributorVolume fields
   *
   * @param volume Server-Side Volume Object
   * @param textValue Localized Text that identifies this volume
   * @return the CircleGroup.CircleGroupDistributorVolume, or null when volume or text is missing
   */
  public static CircleGroup.CircleGroupDistributorVolume initVolumeForCircleGroups(V volume, String textValue) {
    // Returns null instead of calling initVolume when either input is missing, which the builders
    // use to skip the entry.
    return volume == null || textValue == null
            ? null
            : (CircleGroup.CircleGroupDistributorVolume)
            initVolume(volume, textValue, 1);
  }

  /**
   * Downline Distributor Volume Object Factory. Just initializes Downline.DownlineDistributorVolume fields
   *
   * @param volume Server-Side Volume Object
   * @param textValue Localized Text that identifies this volume
   * @return the ExpandedTeam.ExpandedTeamDistributorVolume, or null when volume or text is missing
   */
  public static ExpandedTeam.ExpandedTeamDistributorVolume initVolumeForExpandedTeams(V volume, String textValue) {
    // Code 4 falls to the default branch of initVolume, which creates the
    // ExpandedTeamDistributorVolume this cast expects.
    return volume == null || textValue == null
            ? null
            : (ExpandedTeam.ExpandedTeamDistributorVolume)
            initVolume(volume, textValue, 4);
  }

  /**
   * Downline Distributor Volume Object Factory. Just initializes Downline.DownlineDistributorVolume fields
   *
   * @param volume Server-Side Volume Object
   * @param textValue Localized Text that identifies this volume
   * @return the ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume, or null when volume or text is missing
   */
  public static ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume initVolumeForExecutiveBreakaway(V volume, String textValue) {
    // Code 2 yields an ExecutiveBreakawayDistributorVolume, matching the cast.
    return volume == null || textValue == null
            ? null
            : (ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume)
            initVolume(volume, textValue, 2);
  }

  /**
   * Downline Volume Text Resolver. Just initializes Volumes Text (static)
   *
   * @param columns List of Columns from VgDownline
   */
  public static void labelsForVolumeTypes(List<Column> columns) {
    // Ids are matched after upper-casing, so "v1" and "V1" both set v1Text. Unknown ids are
    // ignored, and when an id repeats the last name wins.
    for (Column column : columns) {
      switch (column.getId().toUpperCase()) {
        case "V1": v1Text = column.getName(); break;
        case "V2": v2Text = column.getName(); break;
        case "V3": v3Text = column.getName(); break;
        case "V4": v4Text = column.getName(); break;
        case "V5": v5Text = column.getName(); break;
        case "V6": v6Text = column.getName(); break;
        case "USVP":
          usvpText = column.getName();
          break;
        case "UOVP":
          uovpText = column.getName();
          break;
        default:
          break;
      }
    }
  }


}
