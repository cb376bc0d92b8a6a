/*
 * Persists an order's details in three linked ORMLite tables: the detail record, its tracking
 * entries and its line items. Each child row points back through its orderDetail foreign field,
 * and the parent's foreign collections read those rows back. Local keys are database-generated
 * integers that the transient modifier keeps out of Gson. The server id of the detail, and of each
 * tracking entry, lands in a separate string column through SerializedName.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * Order detail with its tracking entries and the items that are in the order.
 */
@DatabaseTable(tableName = "order_details")
public class OrderDetail {

    /**
     * Left null until ORMLite inserts the row and fills in the generated key.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public transient Integer id;

    /**
     * The JSON key id maps here rather than to the generated key, and the column is not unique, so
     * two rows may carry the same server id.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "order_detail_id")
    public String orderDetailID;

    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "phone")
    public String phone;

    @DatabaseField(columnName = "address1")
    public String address1;

    @DatabaseField(columnName = "address2")
    public String address2;

    @DatabaseField(columnName = "city")
    public String city;

    @DatabaseField(columnName = "state")
    public String state;

    @DatabaseField(columnName = "zip")
    public String zip;

    @DatabaseField(columnName = "subtotal")
    public String subtotal;

    @DatabaseField(columnName = "shipping")
    public String shipping;

    @DatabaseField(columnName = "tax")
    public String tax;

    @DatabaseField(columnName = "gst")
    public String gst;

    @DatabaseField(columnName = "total")
    public String total;

    @DatabaseField(columnName = "currency")
    public String currency;

    /**
     * Filled from rows in the trackings table whose orderDetail foreign field points at this
     * record.
     */
    @ForeignCollectionField()
    public Collection<OrderDetailTracking> tracking;

    /**
     * Same relation for the items table; both child tables store the parent's generated id as
     * their link.
     */
    @ForeignCollectionField()
    public Collection<OrderDetailItem> item;

    /**
     * Child element to OrderDetail array object
     * To get values on this object, eg:OrderDetail.OrderDetailItem.sku
     */
    @DatabaseTable(tableName = "order_details_items")
    public static class OrderDetailItem {

        @DatabaseField(columnName = "_id", generatedId = true)
        public transient Integer id;

        @DatabaseField(columnName = "sku")
        public String sku;

        @DatabaseField(columnName = "quantity")
        public String quantity;

        /**
         * Prices and quantity are kept as the text received, so any arithmetic must parse them
         * first.
         */
        @DatabaseField(columnName = "unit_price")
        public String unitPrice;

        @DatabaseField(columnName = "total_price")
        public String totalPrice;

        @DatabaseField(columnName = "description")
        public String description;

        @DatabaseField(columnName = "psv")
        public String psv;

        @DatabaseField(columnName = "csv")
        public String csv;

        // Relation
        @DatabaseField(foreign = true)
        public OrderDetail orderDetail;
    }

    /**
     * Child element to OrderDetail array object
     * To get values on this object, eg:OrderDetail.OrderDetailTracking.carrier
     */
    @DatabaseTable(tableName = "order_details_trackings")
    public static class OrderDetailTracking {

        @DatabaseField(columnName = "_id", generatedId = true)
        public transient Integer id;

        /**
         * The tracking entry's own JSON id is kept in tracking_id, apart from the generated local
         * key above.
         */
        @SerializedName("id")
        @DatabaseField(columnName = "tracking_id")
        public String trackingId;

        @DatabaseField(columnName = "shipDate")
        public String shipDate;

        @DatabaseField(columnName = "carrier")
        public String carrier;

        @DatabaseField(columnName = "url")
        public String url;

        // Relation
        @DatabaseField(foreign = true)
        public OrderDetail orderDetail;
    }
}
