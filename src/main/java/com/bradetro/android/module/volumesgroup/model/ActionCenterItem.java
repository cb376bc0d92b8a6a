/*
 * One action center entry with contact details and a checked flag; equality compares ids only.
 */
package com.bradetro.android.module.volumesgroup.model;

public class ActionCenterItem {
  public boolean checked;
  public String email;
  public String id;
  public String name;
  public String phone;
  public String photoURL;
  public String text;

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ActionCenterItem) {
      // Items with the same id are equal whatever their other fields hold; the receiver's id must
      // be non-null here.
      return this.id.equals(((ActionCenterItem) obj).id);
    }
    return false;
  }
}
