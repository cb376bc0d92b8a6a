/*
 * Holds earnings data for display: periods, each with summary items and Earning entries, plus
 * earning types with a checked flag, and standalone holders for building and sharing blocks, a
 * summary with people and ranks, month history and hold reasons. Earning is the parent row type of
 * the expandable RecyclerView library, with its EarningDetail list as the children.
 */
package com.bradetro.android.module.volumesgroup.data;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;

import java.util.ArrayList;

public class EarningsData {
    public ArrayList<Period> periods;
    public ArrayList<EarningType> types;

    public static class Period {
        public String currency;
        public String period;
        public String label;
        public ArrayList<SummaryItem> summary;
        public ArrayList<Earning> earnings;
    }

    public static class EarningType {
        public String type;
        public String name;
        public boolean checked;
    }

    public static class EarningDetail {
        public int type;
        public String value1;
        public String value2;
        public String value3;
    }

    public static class SummaryItem {
        public String key;
        public String name;
        public String amount;
    }

    /**
     * The adapter reads children through getChildList, which returns the details list itself, so
     * later changes to details show up as children.
     */
    public static class Earning implements Parent<EarningDetail> {
        public String key;
        public String label;
        public String date;
        public String type;
        public String text;
        /**
         * Starts empty rather than null, so an Earning made in code has a child list before any
         * details are added.
         */
        public ArrayList<EarningDetail> details = new ArrayList<>();
        public boolean hold;

        @Override
        public ArrayList<EarningDetail> getChildList() {
            return details;
        }

        @Override
        public boolean isInitiallyExpanded() {
            // Every Earning starts collapsed; its details appear only after it is expanded.
            return false;
        }


    }

    public static class EarningsHold {
        public ArrayList<String> reasons;
    }

    public static class BuildingBlocks {
        public boolean display;
        public int goal;
        public int flexBlocksUsed;
        public int currentBlockId;

        public String gsvLabel;
        public int max;
        public int min;
        public boolean combined;
        public String warnLevel;
        public String disclaimer;
        public ArrayList<Block> blocks;

        public String flexRemaining;
        public String flexWarning;
    }

    public static class Block {
        public int id;
        public String label;
        public String totalLabel;

        public float percent;
        public boolean isFlex;
        public float amount;
        public float points;
        public int tier;
    }

    public static class SharingBlock {
        public String sbsvLabel;
        public int currentBlockId;
        public int points;
        public int goal;
        public int blockSize;
    }

    public static class G1Summary {
        public String title;
        public ArrayList<EarningPerson> data;
        public ArrayList<BadgeTitleRank> ranks;
        public int leadershipTeamsCount;
        public int certifiedLinesCount;
    }

    public static class EarningPerson {
        public int type;
        public String photoURL;
        public String name;
        public String volume;
        public boolean leadershipTeam;
    }

    public static class MonthHistory {
        public String label;
        public String period;
        /**
         * Boxed Double, so amount can be null when no value is set, unlike the primitive number
         * fields elsewhere.
         */
        public Double amount;
    }

    public static class DetailsAndHold {
        /**
         * Defaults to an empty list and an empty holdText, so a new instance needs no null checks.
         */
        public ArrayList<EarningDetail> list = new ArrayList<>();
        public String holdText = "";
    }
}
