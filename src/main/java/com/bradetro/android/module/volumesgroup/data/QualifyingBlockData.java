/*
 * Describes qualification progress: a large block summary, sharing block values, block points,
 * per-period block id arrays, requirement sections and completed blocks, with counters such as
 * activeCustomers and completedThisMonth.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.ArrayList;

public class QualifyingBlockData {
    public boolean data;
    public boolean display;

    public LargeBlock largeBlock;
    public SharingBlocks sharingBlocks;
    public ArrayList<Block> blocks;
    public int currentBlockId;
    public int activeCustomers;
    public int completedThisMonth;
    /**
     * Requirements nest three levels: a Section holds ParentRequirements, each holding labeled
     * ChildRequirements with a completed count.
     */
    public ArrayList<Section> requirementsSections;
    public ArrayList<Period> periods;
    public ArrayList<CompletedBlock> completedBlocks;

    public static class ChildRequirement {
        public String label;
        public int completed;
    }

    public static class ParentRequirement {
        public String label;
        public ArrayList<ChildRequirement> childRequirements;
    }

    public static class Section {
        public ArrayList<ParentRequirement> parentRequirements;
    }

    public static class Period {
        public String label;
        /**
         * Each period keeps two fixed-length int arrays, blockIds and emptyBlockIds, rather than
         * lists.
         */
        public int[] blockIds;
        public int[] emptyBlockIds;

        public float gsv;
        public String gsvLabel;
    }

    public static class Block {
        public int id;
        public float points;
    }

    public static class LargeBlock {
        public boolean completed;
        public String completeByLabel;
        public float gsv;
        public String gsvLabel;
        public float currentBlockPoints;
        public int completedBlocksCount;
        public int totalBlocksCount;

        public boolean failedToQualify;
    }

    public static class SharingBlocks {
        public String sbsvLabel;
        public float value;
        public ArrayList<String> periodLabels;
    }

    /**
     * Inherits id and points from Block and adds two labels, so a completed entry can be used
     * anywhere a Block is expected.
     */
    public static class CompletedBlock extends Block {
        public String label;
        public String gsvLabel;
    }
}
