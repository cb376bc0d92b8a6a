/*
 * ORMLite model for the orders table, keyed by a string id, with every other column stored as
 * text. OrdersResult has no table annotation and only wraps a collection of orders with a getter
 * and setter.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "orders")
public class Order {
    @DatabaseField(columnName = "_id", id = true)
    public String id;

    @DatabaseField(columnName = "date")
    public String date;

    @DatabaseField(columnName = "amount")
    public String amount;

    @DatabaseField(columnName = "currency")
    public String currency;

    @DatabaseField(columnName = "shipping_status")
    public String shippingStatus;

    @DatabaseField(columnName = "source")
    public String source;

    @DatabaseField(columnName = "psv")
    public String psv;

    @DatabaseField(columnName = "csv")
    public String csv;

    /**
     * Builds an order carrying only its key, leaving every other column null.
     */
    public Order(String id) {
        this.id = id;
    }

    /**
     * No-argument constructor that ORMLite needs to build the rows it reads back.
     */
    public Order() {
    }

    @Override
    public String toString() {
        // amount, psv and csv are printed without quotes, unlike the other string columns.
        return "Order{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", source='" + source + '\'' +
                ", psv=" + psv +
                ", csv=" + csv +
                '}';
    }

    public static class OrdersResult {
        public Collection<Order> order;

        public Collection<Order> getOrder() {
            return order;
        }

        public void setOrder(Collection<Order> order) {
            this.order = order;
        }
    }
}
