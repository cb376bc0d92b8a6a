/*
 * Holds a single tracking id for an order.
 */
package com.bradetro.android.module.volumesgroup.data;

public class RcOrderTracking {
    public String id;
}
