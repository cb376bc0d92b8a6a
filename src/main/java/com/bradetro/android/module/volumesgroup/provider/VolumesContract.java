/*
 * Column-name and table-name string constants for the module's provider storage, grouped into one
 * nested holder class per record kind, with no logic of their own. Each nested class implements
 * BaseColumns, so it also exposes the standard _ID and _COUNT names beside its own. Several kinds
 * come in parallel families that share one set of column names across differently named tables,
 * such as the downline expanded-team, executive-breakaway and circle-group tables. Strings repeat
 * across classes, so code that reads or writes data must use the constant of the class that
 * matches the table it targets.
 */
package com.bradetro.android.module.volumesgroup.provider;

import android.provider.BaseColumns;

public class VolumesContract {
    /**
     * These three keys hold the same strings as History.NAME, History.VALUE and Order.DATE, so a
     * key built from either side names the same column text.
     */
    public static final String NAME_KEY = "name";
    public static final String VALUE_KEY = "value";
    public static final String DATE_KEY = "date";

    /**
     * History has two table names, a base table and a "_result" table, and one column set. The
     * name alone does not say which table a given column belongs to.
     */
    public static class History implements BaseColumns {
        public static final String TABLE = "history";
        public static final String TABLE_RESULT = "history_result";

        /**
         * "group" is a reserved word in SQL, so wherever this string is used as an SQLite column
         * name in raw SQL it has to be quoted.
         */
        public static final String GROUP = "group";
        public static final String NAME = "name";
        public static final String VALUE = "value";
        public static final String HIGHLIGHT = "highlight";
        public static final String GRAPH = "graph";
    }

    /**
     * Lists follow the same pattern as History: a base table, a "_result" table, and the name and
     * localName columns.
     */
    public static class List implements BaseColumns {
        public static final String TABLE = "lists";
        public static final String TABLE_RESULT = "lists_result";

        public static final String NAME = "name";
        public static final String LOCAL_NAME = "localName";
    }

    /**
     * Orders also pair a base table with a "_result" table. CSV and PSV here use the same strings
     * as the matching OrderDetailItem columns.
     */
    public static class Order implements BaseColumns {
        public static final String TABLE = "orders";
        public static final String TABLE_RESULT = "orders_result";

        public static final String SOURCE = "source";
        public static final String DATE = "date";
        public static final String AMOUNT = "amount";
        public static final String CURRENCY = "currency";
        public static final String SHIPPING_STATUS = "shipping_status";
        public static final String CSV = "csv";
        public static final String PSV = "psv";
    }

    /**
     * OrderDetail carries the shipping address, the money totals and a tracking column for one
     * order. Its rows are keyed by the order_detail_id column.
     */
    public static class OrderDetail implements BaseColumns {
        public static final String TABLE = "order_details";
        /**
         * This string is identical to OrderDetailTracking.TABLE, so both constants refer to one
         * table. Renaming either one alone would split them apart.
         */
        public static final String TABLE_TRACKINGS = "order_details_trackings";

        public static final String ORDER_DETAIL_ID = "order_detail_id";
        public static final String DATE = "date";
        public static final String CURRENCY = "currency";
        public static final String NAME = "name";
        public static final String ADDRESS1 = "address1";
        public static final String ADDRESS2 = "address2";
        public static final String CITY = "city";
        public static final String STATE = "state";
        public static final String ZIP = "zip";
        public static final String PHONE = "phone";
        public static final String SUBTOTAL = "subtotal";
        public static final String GST = "gst";
        public static final String SHIPPING = "shipping";
        public static final String TAX = "tax";
        public static final String TOTAL = "total";
        public static final String TRACKING = "tracking";
    }

    /**
     * Each order item row holds a SKU, a quantity, a description and unit and total prices. The
     * table name has no "_result" counterpart.
     */
    public static class OrderDetailItem implements BaseColumns {
        public static final String TABLE = "order_details_items";

        public static final String SKU = "sku";
        public static final String QUANTITY = "quantity";
        public static final String DESCRIPTION = "description";
        public static final String UNIT_PRICE = "unit_price";
        public static final String TOTAL_PRICE = "total_price";
        public static final String CSV = "csv";
        public static final String PSV = "psv";
    }

    /**
     * Tracking rows for an order detail. The table name is shared with
     * OrderDetail.TABLE_TRACKINGS.
     */
    public static class OrderDetailTracking implements BaseColumns {
        public static final String TABLE = "order_details_trackings";

        public static final String TRACKING_ID = "tracking_id";
        public static final String CARRIER = "carrier";
        public static final String URL = "url";
        /**
         * The value is camel case ("shipDate") while the neighbouring columns are lower case, so
         * literal SQL has to match this exact text.
         */
        public static final String SHIP_DATE = "shipDate";
    }

    /**
     * Each downline class names three tables, one per team view (expanded team, executive
     * breakaway, circle group). One column set serves all three, so code picks the table by view
     * and reuses the same columns.
     */
    public static class Downline implements BaseColumns {
        public static final String EXPANDED_TEAM_TABLE = "expanded_team";
        public static final String EXECUTIVE_BREAKAWAY_TABLE = "executive_breakaway";
        public static final String CIRCLE_GROUP_TABLE = "circle_group";

        public static final String PERIOD = "period";
        public static final String FLAGS = "flags";
        public static final String MAX_LEVEL = "maxLevel";
    }

    /**
     * Distributor tables follow the Downline table names with a "_distributor" suffix, one for
     * each of the three team views.
     */
    public static class DownlineDistributor implements BaseColumns {
        public static final String EXPANDED_TEAM_TABLE = "expanded_team_distributor";
        public static final String EXECUTIVE_BREAKAWAY_TABLE = "executive_breakaway_distributor";
        public static final String CIRCLE_GROUP_TABLE = "circle_group_distributor";

        /**
         * The primary identifier column is "dist_id". It is separate from the _ID column inherited
         * from BaseColumns, and the two must not be confused.
         */
        public static final String ID = "dist_id";
        public static final String NAME = "name";
        public static final String LOCAL_NAME = "localName";
        public static final String DID = "did";
        public static final String EID = "eid";
        public static final String KEY = "key";
        public static final String LEVEL = "level";
        public static final String TITLE = "title";
        public static final String SUBRANK = "subRank";
        public static final String FLAG = "flag";
        public static final String FILTER = "filter";
    }

    /**
     * The basic-filter tables add a "_basic_filter" suffix to the same three team-view bases, and
     * each holds only type and label columns.
     */
    public static class DownlineBasicFilter implements BaseColumns {
        public static final String EXPANDED_TEAM_TABLE = "expanded_team_basic_filter";
        public static final String EXECUTIVE_BREAKAWAY_TABLE = "executive_breakaway_basic_filter";
        public static final String CIRCLE_GROUP_TABLE = "circle_group_basic_filter";

        public static final String TYPE = "type";
        public static final String LABEL = "label";
    }

    /**
     * The per-distributor volume tables use a "_distributor_volume" suffix across the three views.
     * Each row carries type/value along with hint, warn, minRequired and volumeTarget.
     */
    public static class DownlineDistributorVolume implements BaseColumns {
        public static final String EXPANDED_TEAM_TABLE = "expanded_team_distributor_volume";
        public static final String EXECUTIVE_BREAKAWAY_TABLE = "executive_breakaway_distributor_volume";
        public static final String CIRCLE_GROUP_TABLE = "circle_group_distributor_volume";

        public static final String TYPE = "type";
        public static final String VALUE = "value";
        public static final String HINT = "hint";
        public static final String WARN = "warn";

        public static final String MIN_REQUIRED = "minRequired";
        public static final String VOLUME_TARGET = "volumeTarget";
    }

    /**
     * A GPS report row carries the dream, roadmap and period text. Its scorecard rows live in a
     * separate table.
     */
    public static class GPSReport implements BaseColumns {
        public static final String GPS_REPORT_TABLE = "gps_report";

        public static final String MY_WHY = "mywhy";
        public static final String DREAM = "dream";
        public static final String ROADMAP = "roadmap";
        public static final String ROADMAP_TITLE = "roadmapTitle";
        public static final String PERIOD = "period";
    }

    public static class GPSReportScorecard implements BaseColumns {
        public static final String GPS_REPORT_SCORECARD_TABLE = "gps_report_scorecard";

        /**
         * Scorecard rows point back to their report through this "gpsReport_id" column.
         */
        public static final String GPS_REPORT_ID = "gpsReport_id";
        public static final String GRAPH_TYPE = "graphType";
        public static final String TYPE = "type";
        public static final String VALUE = "value";
        public static final String YEAR_OVER_YEAR = "yearOverYear";
        public static final String TREND = "trend";
        public static final String GOAL = "goal";
    }

    /**
     * Contact details keep scalar fields in one table. The address lines, the account managers and
     * the info/volume items each have their own tables, declared in the classes that follow.
     */
    public static class ContactDetail implements BaseColumns {
        public static final String CONTACT_DETAIL_TABLE = "contact_detail";

        public static final String AM1 = "am1";
        public static final String AM2 = "am2";
        public static final String ADDRESS_LINE = "addressLine";
        public static final String BIRTH_DATE = "birthDate";
        public static final String CONTACT_INFO = "contactInfo";
        public static final String COUNTRY = "country";
        public static final String VOLUME = "volume";
        public static final String GRACE_USED = "graceUsed";
        public static final String HIGH_RANK = "highRank";
        public static final String DISPLAY_NAME = "displayName";
        public static final String LOCAL_NAME = "localName";
        public static final String NAME = "name";
        public static final String PRIMARY_AM = "primaryAM";
        public static final String PRIVACY = "privacy";
        public static final String SUB_RANK = "subRank";
        public static final String TITLE = "title";
        public static final String PHOTO_URL = "photoURL";
        public static final String PAID_AS_TITLE = "paidAsTitle";
        public static final String DREAM = "dream";
        public static final String ACTIVE_LINES = "activeLines";
        public static final String PERIOD = "period";
        public static final String ADP_PSV = "adpPSV";
        public static final String ADP_GSV = "adpGSV";
        public static final String PEXEC_USED = "pExecUsed";
        public static final String GRACE_DATE = "graceDate";
    }

    public static class ContactDetailAccountManager implements BaseColumns {
        public static final String CONTACT_ACCOUNT_MANAGER_TABLE = "contact_account_manager";

        public static final String EMAIL = "email";
        public static final String NAME = "name";
    }

    public static class ContactDetailAddressLine implements BaseColumns {
        public static final String CONTACT_ADDRESS_LINE_TABLE = "contact_address_line";
        public static final String ADDRESS_LINE = "addressLine";
    }

    /**
     * One column set (type, value, label) is shared by two tables, the contact info items and the
     * contact volume items.
     */
    public static class ContactDetailDataType implements BaseColumns {
        public static final String CONTACT_INFO_ITEM_TABLE = "contact_info_item";
        public static final String CONTACT_VOLUME_ITEM_TABLE = "contact_volume_item";

        public static final String TYPE = "type";
        public static final String VALUE = "value";
        public static final String LABEL = "label";
    }

    /**
     * The commission table and the commission item table share these column names. The weekly and
     * daily breakdowns have their own list and item tables.
     */
    public static class Commissions implements BaseColumns {
        public static final String COMMISSION_TABLE = "commission";
        public static final String COMMISSION_ITEM_TABLE = "commission_item";

        public static final String AMOUNT = "amount";
        public static final String CURRENCY = "currency";
        public static final String PREPAID = "prePaid";
        public static final String DATE = "date";
        public static final String TOTAL = "total";
        public static final String SUMMARY_URL = "summaryURL";
        public static final String WEEKLY_LIST = "weeklyList";
        public static final String DAILY_LIST = "dailyList";
        public static final String LABEL = "label";
    }

    /**
     * The weekly and daily classes each pair a list table with an item table, and each row holds
     * only amount and date.
     */
    public static class CommissionWeekly implements BaseColumns {
        public static final String COMMISSION_WEEKLY_LIST_TABLE = "commission_weekly_list";
        public static final String COMMISSION_WEEKLY_ITEM_TABLE = "commission_weekly_item";

        public static final String AMOUNT = "amount";
        public static final String DATE = "date";
    }

    public static class CommissionDaily implements BaseColumns {
        public static final String COMMISSION_DAILY_LIST_TABLE = "commission_daily_list";
        public static final String COMMISSION_DAILY_ITEM_TABLE = "commission_daily_item";

        public static final String AMOUNT = "amount";
        public static final String DATE = "date";
    }

    /**
     * The volumes summary is split over four tables: summary, section, item and levels. Unlike
     * most of this contract, their column names use snake case.
     */
    public static class VolumesSummary implements BaseColumns {
        public static final String TABLE = "volumes_summary";

        public static final String PAY_LEVEL = "pay_level";
        public static final String MAX_LEVEL = "max_level";
        public static final String PERIOD = "period";
    }

    public static class VolumesSummaryItem implements BaseColumns {
        public static final String TABLE = "volumes_summary_item";

        /**
         * Each item row points to its section through section_id.
         */
        public static final String SECTION_ID = "section_id";
        public static final String LEVEL = "level";
        public static final String NUMBER_LEVEL = "number_level";
        public static final String TOTAL_VOLUME = "total_volume";
        public static final String EXEC_COUNT = "exec_count";
    }

    public static class VolumesSummarySection implements BaseColumns {
        public static final String TABLE = "volumes_summary_section";

        /**
         * Each section row points to its summary through summary_id. Together with section_id on
         * items, this links summary to section to item.
         */
        public static final String SUMMARY_ID = "summary_id";
        public static final String TYPE = "type";
        public static final String LABEL = "label";
        public static final String MAX_LEVEL = "max_level";
        public static final String MIN_LEVEL = "min_level";
    }

    public static class VolumesSummaryLevels implements BaseColumns {
        public static final String TABLE = "volumes_summary_levels";

        public static final String TOTAL_LEVEL = "total_level";
    }
}
