/*
 * Detail header data: name, title, subtitle, photo URL and a collection of VgInfoLink entries.
 */
package com.bradetro.android.module.volumesgroup.data;

import java.util.Collection;

public class VgDetailInfo {
    public String name;
    public String title;
    public String subtitle;
    public String photoURL;
    public Collection<VgInfoLink> links;
}
