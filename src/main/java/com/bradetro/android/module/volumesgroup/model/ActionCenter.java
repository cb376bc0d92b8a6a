/*
 * Holds an action center response: its groups and the period they cover.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.Collection;

public class ActionCenter {
  public Collection<ActionCenterGroup> groups;
  public String period;
}
