/*
 * A titled action center section with display settings and a collection of items, which can drop
 * the items that are checked.
 */
package com.bradetro.android.module.volumesgroup.model;

import java.util.Collection;

public class ActionCenterSection {
  public boolean contact;
  public int hexColor;
  public Collection<ActionCenterItem> items;
  public boolean main;
  public String periodDatePicker;
  public String periodPicker;
  public boolean tempComplete;
  public String tempValue;
  public String title;
  public String titlePicker;
  public String titlePickerCode;
  public int typeId;
  public String widget;

  /**
   * Removes checked items and reports whether every item was checked; a null or empty collection
   * gives false.
   */
  public boolean removeCompletedItems() {
    if (this.items == null || this.items.size() == 0)
      return false;
    else {
      boolean result = true;
      // determine count
      if (this.items.size() > 1) {
        // Loops over an array copy so that removing from items does not disturb the loop; for
        // example, [checked, unchecked, checked] removes two items, keeps one and returns false.
        for (ActionCenterItem item : this.items.toArray(new ActionCenterItem[this.items.size()])) {
          if (item.checked) this.items.remove(item);
          if (item.checked && result) result = true;
          else result = false;
        }
        return result;
      } else {
        // A lone item is never removed; only its checked flag is returned.
        return this.items.toArray(new ActionCenterItem[this.items.size()])[0].checked;
      }
    }
  }
}
