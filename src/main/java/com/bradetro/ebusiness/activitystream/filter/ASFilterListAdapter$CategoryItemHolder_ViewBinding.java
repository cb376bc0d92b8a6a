/*
 * Binds the child-row holder's label, checkbox and separator to views in a row_as_filter_item
 * layout, and nulls all three on unbind. Each lookup throws when its view is missing, and a
 * repeated unbind throws IllegalStateException because target is cleared first.
 */
package com.bradetro.ebusiness.activitystream.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ASFilterListAdapter$CategoryItemHolder_ViewBinding implements Unbinder {
  public ASFilterListAdapter.CategoryItemHolder target;

  public ASFilterListAdapter$CategoryItemHolder_ViewBinding(
      ASFilterListAdapter.CategoryItemHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.lblListItem, "field 'textView'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.filter_option_checkbox, "field 'checkBox'", CheckBox.class);
    // Bound as a plain View with findRequiredView, so any view type with this id is accepted; only
    // its visibility is set later.
    target.viewLine = Utils.findRequiredView(source, R.id.item_category_separator, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    ASFilterListAdapter.CategoryItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.checkBox = null;
    target.viewLine = null;
  }
}
