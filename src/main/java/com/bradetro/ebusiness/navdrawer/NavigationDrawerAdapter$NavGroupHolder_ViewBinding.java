/*
 * Looks up the five views of a group drawer row by id and stores them on a NavGroupHolder. On
 * unbind it nulls each field and drops the holder reference so the views can be released. A
 * missing id makes the lookup throw.
 */
package com.bradetro.ebusiness.navdrawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class NavigationDrawerAdapter$NavGroupHolder_ViewBinding implements Unbinder {
  public NavigationDrawerAdapter.NavGroupHolder target;

  public NavigationDrawerAdapter$NavGroupHolder_ViewBinding(
      NavigationDrawerAdapter.NavGroupHolder target, View source) {
    this.target = target;

    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.drawer_group_title, "field 'groupTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'image'", ImageView.class);
    target.container = Utils.findRequiredView(source, R.id.group_container, "field 'container'");
    target.mSeparatorGray = Utils.findRequiredView(source, R.id.drawer_line_main, "field 'mSeparatorGray'");
    target.mSeparatorTop = Utils.findRequiredView(source, R.id.drawer_line_top, "field 'mSeparatorTop'");
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.NavGroupHolder target = this.target;
    // Guards against unbinding twice: the first call sets target to null, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitle = null;
    target.image = null;
    target.container = null;
    target.mSeparatorGray = null;
    target.mSeparatorTop = null;
  }
}
