/*
 * Looks up the three views of a child drawer row by resource id, stores them on a NavChildHolder,
 * and clears them again on unbind. ButterKnife's findRequiredView calls throw when an id is
 * missing from the row layout.
 */
package com.bradetro.ebusiness.navdrawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class NavigationDrawerAdapter$NavChildHolder_ViewBinding implements Unbinder {
  public NavigationDrawerAdapter.NavChildHolder target;

  public NavigationDrawerAdapter$NavChildHolder_ViewBinding(
      NavigationDrawerAdapter.NavChildHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.mSeparatorBottom = Utils.findRequiredView(source, R.id.drawer_line_bottom, "field 'mSeparatorBottom'");
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.NavChildHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.counter = null;
    target.mSeparatorBottom = null;
  }
}
