/*
 * Holds the columns shared by downline reports: a period, a maximum level and a flag list kept as
 * one JSON string. Subclasses such as ExecutiveBreakaway and ExpandedTeam inherit these fields and
 * add table names and parent links. The nested filter, volume and distributor classes play the
 * same role for the subclasses' child tables. Flags are converted between list and JSON only
 * through setFlagsList and getFlagsList.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Downline {

    /**
     * This is a supplied id, not a generated one, defaulting to 0, so repeated saves without a new
     * id all target the same row of a subclass table.
     */
    @DatabaseField(id = true)
    public int id = 0;

    @DatabaseField(columnName = "period")
    public String period;

    // JSON-encoded list of FlagItem
    @DatabaseField(columnName = "flags")
    public String flags;

    /**
     * Stores the list as a JSON string in flags; a null argument leaves the previous flags value
     * as it was rather than clearing it.
     */
    public void setFlagsList(List<FlagItem> flagsList) {
        if(flagsList != null) {
            Gson gson = new Gson();
            this.flags = gson.toJson(flagsList);
        }
    }

    @DatabaseField(columnName = "maxLevel")
    public Integer maxLevel;

    /**
     * The TypeToken carries the generic element type, so Gson builds FlagItem objects instead of
     * generic maps; when flags is null it returns a new empty list.
     */
    public List<FlagItem> getFlagsList() {
        if (flags != null) {
            Gson gson = new Gson();
            Type flagType = new TypeToken<List<FlagItem>>() {
            }.getType();
            return gson.fromJson(flags, flagType);
        }
        return new ArrayList<>();
    }

    public static class DownlineBasicFilter {
        @DatabaseField(columnName = "_id", generatedId = true)
        public Integer id;

        @DatabaseField(columnName = "type")
        public String type;

        @DatabaseField(columnName = "label")
        public String label;
    }

    public static class DownlineDistributorVolume {

        @DatabaseField(columnName = "_id", generatedId = true)
        public Integer id;

        @DatabaseField(columnName = "type")
        public String type;

        @DatabaseField(columnName = "value")
        public String value;

        @DatabaseField(columnName = "volumeTarget")
        public String volumeTarget;

        @DatabaseField(columnName = "minRequired")
        public String minRequired;

        @DatabaseField(columnName = "hint")
        public String hint;

        @DatabaseField(columnName = "warn")
        public String warn;

    }

    public static class DownlineDistributor {

        /**
         * The database generates this row key, while the distributor's own id goes in dist_id, so
         * the same distributor id may occur in several rows.
         */
        @DatabaseField(generatedId = true)
        public int generatedId;

        @DatabaseField(columnName = "dist_id")
        public String id;

        @DatabaseField(columnName = "name")
        public String name;

        @DatabaseField(columnName = "title")
        public String title;

        @DatabaseField(columnName = "subRank")
        public String subRank;

        @DatabaseField(columnName = "did")
        public String did;

        @DatabaseField(columnName = "eid")
        public String eid;

        @DatabaseField(columnName = "flag")
        public String flag;

        /**
         * Not a column: only the single string flag is persisted, so this array is empty or null
         * after loading from the database; filters relates to filter the same way.
         */
        public String[] flags;

        @DatabaseField(columnName = "filter")
        public String filter;

        public String[] filters;

        /**
         * Indexed so that queries selecting or ordering distributors by localName can use the
         * index.
         */
        @DatabaseField(columnName = "localName", index = true)
        public String localName;

        @DatabaseField(columnName = "key")
        public String key;

        @DatabaseField(columnName = "level")
        public Integer level;
    }


}
