/*
 * Holds plain public-field data for one rank section: whether the rank is active, its image and
 * qualifying message, and a list of requirements. Each requirement comes from one of three
 * constructors, and each constructor sets a different combination of dist fields.
 */
package com.bradetro.android.module.volumesgroup.earnings.badgetitle;

import java.util.List;

/**
 * This class represents the data model for badge title's rank section
 */
public class BadgeTitleRank {

    public boolean isActive; // it means currently achieved rank
    public String imageTitle;
    public int imageResource;
    public String qualifyingMessage;
    public List<Requirement> requirement;

    public static class Requirement {

        public String distImageUrl;
        public String title;
        public boolean completed;
        public String distAmount;
        public String distTitle;
        public boolean showDist;
        public String subTitle;
        public boolean isDistEmpty;

        /**
         * Sets only the title, subtitle and completion state; showDist and isDistEmpty keep their
         * default false.
         */
        public Requirement(String title, String subtitle, boolean completed) {
            this.completed = completed;
            this.title = title;
            this.subTitle = subtitle;
        }

        /**
         * Builds a requirement whose dist section is shown but empty: isDistEmpty and showDist are
         * true, completed is false, and no dist amount, title or image is set.
         */
        public Requirement(String title, String subtitle) {
            this.isDistEmpty = true;
            this.completed = false;
            this.showDist = true;
            this.title = title;
            this.subTitle = subtitle;
        }

        /**
         * Fills the dist title, amount and image URL and sets showDist to true, while isDistEmpty
         * stays false and the subtitle is set to null.
         */
        public Requirement(String title, boolean completed, String distTitle, String distAmount,String url) {
            this.completed = completed;
            this.showDist = true;
            this.title = title;
            this.distAmount = distAmount;
            this.distTitle = distTitle;
            this.distImageUrl = url;
            this.subTitle = null;
        }
    }
}
