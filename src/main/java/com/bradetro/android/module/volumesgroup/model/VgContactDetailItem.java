/*
 * One contact entry; value, label and mode hold text, and subItems holds the messaging or social
 * entries.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.List;

public class VgContactDetailItem {
    public String type;
    public String value;
    public String label;
    public String mode;
    public List<VgContactDetailSocialItem> subItems;
}
