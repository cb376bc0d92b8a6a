/*
 * Binds the fragment's progress bar and expandable list from the inflated view by resource id.
 * unbind sets both fields back to null and drops the target, so a second unbind throws.
 */
package com.bradetro.ebusiness.marketlist;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class MarketsListFragment_ViewBinding implements Unbinder {
  public MarketsListFragment target;

  public MarketsListFragment_ViewBinding(MarketsListFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id, and the message names the field.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MarketsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mListView = null;
  }
}
