/*
 * Parsed contact detail: header fields plus the ordered sections that VgContactDetailsDeserializer
 * builds.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.ArrayList;

public class VgContactDetail {
    public ArrayList<VgContactDetailSection> sections;
    public String photoURL;
    public String title;
    public String name;
}
