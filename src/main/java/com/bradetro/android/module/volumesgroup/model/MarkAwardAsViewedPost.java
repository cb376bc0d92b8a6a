/*
 * Request body holding a single id value for the mark-as-viewed call.
 */
package com.bradetro.android.module.volumesgroup.model;

public class MarkAwardAsViewedPost {
    public String id;
}
