/*
 * Group of contact items under one header, which may be null.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.Collection;

public class VgContactDetailSection {
    public String header;
    public Collection<VgContactDetailItem> data;
}
