/*
 * Groups action center sections under a numeric group id and a title.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.Collection;

public class ActionCenterGroup {
  public int groupId;
  public Collection<ActionCenterSection> sections;
  public String title;
}
