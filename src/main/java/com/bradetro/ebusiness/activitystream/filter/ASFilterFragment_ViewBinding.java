/*
 * Binds the fragment's expListView to the expandableListASFilters view and nulls it on unbind;
 * findRequiredViewAsType throws when that view is missing or not an ExpandableListView, and a
 * second unbind throws IllegalStateException.
 */
package com.bradetro.ebusiness.activitystream.filter;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ASFilterFragment_ViewBinding implements Unbinder {
  public ASFilterFragment target;

  public ASFilterFragment_ViewBinding(ASFilterFragment target, View source) {
    this.target = target;

    target.expListView = Utils.findRequiredViewAsType(source, R.id.expandableListASFilters, "field 'expListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ASFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expListView = null;
  }
}
