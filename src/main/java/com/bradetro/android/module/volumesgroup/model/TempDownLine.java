/*
 * Flat holder of one downline entry's fields, with no behavior. Seven fields, such as value, hint
 * and flags, are string arrays; the rest are single strings.
 */
package com.bradetro.android.module.volumesgroup.model;

public class TempDownLine {
    public String did;
    public String id;
    public String eid;
    public String key;
    public String title;
    public String[] minRequired;
    public String[] warn;
    public String[] type;
    public String level;
    public String[] volumeTarget;
    public String[] hint;
    public String[] value;
    public String localName;
    public String name;
    public String[] flags;
    public String subRank;
}
