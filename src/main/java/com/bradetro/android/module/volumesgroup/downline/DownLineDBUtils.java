/*
 * Builds SQLite query text that lists distributors with their volume rows folded into
 * semicolon-joined columns. getRawQueryForDistributors picks one of three distributor and volume
 * table pairs by group type and takes the select and join from getBaseRawQuery. It then appends
 * search, filter, level and optional sub-rank conditions, groups per distributor, optionally
 * filters on total volume and orders the rows. The rank lists hold the sub-rank codes that each
 * rank position maps to.
 */
package com.bradetro.android.module.volumesgroup.downline;

import com.bradetro.android.module.volumesgroup.model.TempDownLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DownLineDBUtils {

    /**
     * Each list is a semicolon-separated code string split into a fixed-size Arrays.asList view,
     * so add or remove throws. Codes repeat across group types, as 1100 does here and in
     * rankDistributorList. For expandedteam, rank positions 1 to 11 take these lists in reverse,
     * from rankPresidentialDirector down to rankBrandAffiliate, and any other nonzero position
     * uses rankMember.
     */
    public static final List<String> rankMember = Arrays.asList("1000".split(";"));
    public static final List<String> rankBrandAffiliate = Arrays.asList("1100".split(";"));
    public static final List<String> rankSubmittedQualBrandRepresentative = Arrays.asList("1450".split(";"));
    public static final List<String> rankQualBrandRepresentative = Arrays.asList("6000;6100;6200;6250;6300;6350;6450;6550;6650;6750".split(";"));
    public static final List<String> rankBrandRepresentative = Arrays.asList("8100".split(";"));
    public static final List<String> rankBrandPartner = Arrays.asList("9100".split(";"));
    public static final List<String> rankSeniorBrandPartner = Arrays.asList("10100".split(";"));
    public static final List<String> rankExecutiveBrandPartner = Arrays.asList("11100".split(";"));
    public static final List<String> rankBrandDirector = Arrays.asList("12100".split(";"));
    public static final List<String> rankSeniorBrandDirector = Arrays.asList("13100".split(";"));
    public static final List<String> rankExecutiveBrandDirector = Arrays.asList("14100".split(";"));
    public static final List<String> rankPresidentialDirector = Arrays.asList("15100".split(";"));
    //executive breakaway
    public static final List<String> rankBlueDiamondList = Arrays.asList("14100".split(";"));
    public static final List<String> rankDiamondList = Arrays.asList("13100".split(";"));
    public static final List<String> rankEmeraldList = Arrays.asList("12100".split(";"));
    public static final List<String> rankRubyList = Arrays.asList("11100".split(";"));
    public static final List<String> rankLapisList = Arrays.asList("10100".split(";"));
    public static final List<String> rankGoldList = Arrays.asList("9100".split(";"));
    public static final List<String> rankExecutiveList = Arrays.asList("8100".split(";"));
    public static final List<String> rankProvisionalList = Arrays.asList("8025;8050;8075".split(";"));
    public static final List<String> rankDemotingList = Arrays.asList("8000".split(";"));
    //circle group
    public static final List<String> rankQualifyingExecutiveList = Arrays.asList("6000;6250;6350;6450;6550;6650;6750".split(";"));
    public static final List<String> rankDistributorList = Arrays.asList("1100".split(";"));
    public static final List<String> rankPrefCustList = Arrays.asList("1000".split(";"));
    public static final List<String> rankLOIList = Arrays.asList("1450".split(";"));

    /**
     * Returns only the SELECT, FROM and LEFT OUTER JOIN part, with b as the distributor table and
     * a as its volume table, matched on b.generatedId = a.dist_id. The LEFT join keeps
     * distributors that have no volume rows, giving NULL in every a column. group_concat and SUM
     * only yield one row per distributor once the caller appends GROUP BY b.generatedId.
     */
    public static String getBaseRawQuery(String tableNamePrimary, String tableNameSecondary){
        StringBuilder query = new StringBuilder();
        query.append("SELECT b.dist_id AS id, ")
                .append("    b.key AS key, ")
                .append("    b.eid AS eid, ")
                .append("    b.did AS did, ")
                .append("    b.level, ")
                .append("    b.localName, ")
                .append("    b.name, ")
                .append("    b.subRank, ")
                .append("    b.title, ")
                .append("    b.flag, ")
                .append("    group_concat(a.type,';') as type, ")
                .append("    group_concat(a.value,';') as value, ")
                .append("    group_concat(a.warn,';') as warn, ")
                .append("    group_concat(a.hint,';') as hint, ")
                .append("    group_concat(a.volumeTarget,';') as volumeTarget, ")
                .append("    group_concat(a.minRequired,';') as minRequired, ")
                .append( "    SUM(a.value) as volumes_total ")
                .append( "FROM   ").append( tableNamePrimary).append( " b ")
                .append( "LEFT OUTER JOIN  ")
                .append( tableNameSecondary).append( " a ")
                .append( "ON (b.generatedId=a.dist_id)");

        return query.toString();
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Clauses go in the order SQL needs: row conditions joined by AND after WHERE, then GROUP BY,
     * then a HAVING on the aggregate volumes_total, then ORDER BY. circleGroupType must be
     * non-null, since switching on a null String throws NullPointerException.
     */
    public static String getRawQueryForDistributors(String filterSearch,
                                                    String maxLevel,
                                                    int isZeroOrMore,
                                                    int rankPosition,
                                                    String filterQuery,
                                                    String circleGroupType){
        // An empty filterSearch gives '%%', which matches any non-NULL name, so every row with
        // either name set passes; a null value is concatenated as the text null.
        String filterSearchRank = " WHERE (b.localName LIKE '%" + escapeLiteral(filterSearch) + "%' or b.name LIKE '%" + escapeLiteral(filterSearch) + "%') ";
        String query = "";
        switch (circleGroupType) {
            case "executiveba":
                query = getBaseRawQuery("executive_breakaway_distributor", "executive_breakaway_distributor_volume");
                break;
            case "expandedteam":
                query = getBaseRawQuery("expanded_team_distributor", "expanded_team_distributor_volume");
                break;
            case "circlegroup":
                query = getBaseRawQuery("circle_group_distributor", "circle_group_distributor_volume");
                break;
        }
        query = query +  filterSearchRank;

        String query_filter = "";

        // Position 0 adds no sub-rank condition. A group type that matches no inner case leaves
        // the list empty, which also adds none.
        if (rankPosition!=0){
            List<String > list = new ArrayList<>();
            switch (circleGroupType) {
                case "executiveba":
                    // Positions 1 to 9 take the lists declared from rankBlueDiamondList to
                    // rankDemotingList, in order; any other nonzero position uses
                    // rankBlueDiamondList.
                    switch (rankPosition) {
                        case 1:
                            list = rankBlueDiamondList;
                            break;
                        case 2:
                            list = rankDiamondList;
                            break;
                        case 3:
                            list = rankEmeraldList;
                            break;
                        case 4:
                            list = rankRubyList;
                            break;
                        case 5:
                            list = rankLapisList;
                            break;
                        case 6:
                            list = rankGoldList;
                            break;
                        case 7:
                            list = rankExecutiveList;
                            break;
                        case 8:
                            list = rankProvisionalList;
                            break;
                        case 9:
                            list = rankDemotingList;
                            break;
                        default:
                            list = rankBlueDiamondList;
                            break;
                    }
                    break;
                case "circlegroup":
                    // Positions 1 to 4 take the four lists declared from
                    // rankQualifyingExecutiveList on; any other nonzero position uses
                    // rankDistributorList.
                    switch (rankPosition) {
                        case 1:
                            list = rankQualifyingExecutiveList;
                            break;
                        case 2:
                            list = rankDistributorList;
                            break;
                        case 3:
                            list = rankPrefCustList;
                            break;
                        case 4:
                            list = rankLOIList;
                            break;
                        default:
                            list = rankDistributorList;
                            break;
                    }
                    break;
                case "expandedteam":
                    switch (rankPosition) {
                        case 1:
                            list = rankPresidentialDirector;
                            break;
                        case 2:
                            list = rankExecutiveBrandDirector;
                            break;
                        case 3:
                            list = rankSeniorBrandDirector;
                            break;
                        case 4:
                            list = rankBrandDirector;
                            break;
                        case 5:
                            list = rankExecutiveBrandPartner;
                            break;
                        case 6:
                            list = rankSeniorBrandPartner;
                            break;
                        case 7:
                            list = rankBrandPartner;
                            break;
                        case 8:
                            list = rankBrandRepresentative;
                            break;
                        case 9:
                            list = rankQualBrandRepresentative;
                            break;
                        case 10:
                            list = rankSubmittedQualBrandRepresentative;
                            break;
                        case 11:
                            list = rankBrandAffiliate;
                            break;
                        default:
                            list = rankMember;
                            break;
                    }
                    break;
            }
            // Each code becomes an equality test OR-ed with the rest, and the set is wrapped in
            // AND ( ... ). For example, executiveba position 8 gives AND ( b.subRank = 8025 OR
            // b.subRank = 8050 OR b.subRank = 8075 ), which keeps rows with any of the three
            // codes.
            for (String sub_rank: list){
                if (!query_filter.isEmpty()){
                    query_filter += " OR ";
                }
               query_filter += " b.subRank = $SUBRANK$".replace("$SUBRANK$", sub_rank) + " ";
            }
            if (!"".equals(query_filter)) {
                query_filter = " AND " + " ( " + query_filter + " ) ";
            }
        }

        String level_query = " AND ";
        // maxLevel is inserted as given, so "3" yields AND b.level <= 3, keeping levels 3 and
        // below.
        level_query += " b.level <= $LEVEL$".replace("$LEVEL$", maxLevel);

        String filter_percent = "";
        // Values other than 1 and 2 add no HAVING. 1 keeps distributors whose summed volume is
        // above zero, and 2 keeps those summing to exactly zero. With no joined volume rows SUM is
        // NULL, which passes neither test.
        switch (isZeroOrMore){
            case 1:
                filter_percent = " HAVING (CAST(volumes_total as NUMERIC)) > 0";
                break;
            case 2:
                filter_percent = " HAVING (CAST(volumes_total as NUMERIC)) = 0";
                break;
            case 0:
            default:
                filter_percent = "";
        }

        // filterQuery gets the same quote escaping as the search text; an empty value gives '%%',
        // which keeps every row whose b.filter is non-NULL.
        String filterQ = " AND b.filter LIKE '%" + escapeLiteral(filterQuery) + "%' ";
        if (!"".equals(filterQ)) {
            query += filterQ;
        }
        if (!"".equals(level_query)) {
            query += level_query;
        }
        if (!"".equals(query_filter)) {
            query += query_filter;
        }

        // Grouping on generatedId, the join key, folds the one-row-per-volume join back to one row
        // per distributor, so group_concat and SUM work over that distributor's volume rows.
        query += " GROUP BY b.generatedId ";

        if (!"".equals(filter_percent)){
            query += filter_percent;
        }

        query += " ORDER BY a._id ";

        return query;
    }

    /**
     * True only when user and its id are non-null and the id is the empty string; a null user, a
     * null id or any non-empty id gives false.
     */
    public static boolean isChinaDownline(TempDownLine user){
        return (user != null && user.id != null && user.id.isEmpty());
    }
}
