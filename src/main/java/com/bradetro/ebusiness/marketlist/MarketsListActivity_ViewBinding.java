/*
 * Connects MarketsListActivity to its toolbar: the constructor finds R.id.toolbar in source and
 * stores it in mToolbar. unbind clears that field and target, so a second unbind throws.
 */
package com.bradetro.ebusiness.marketlist;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class MarketsListActivity_ViewBinding implements Unbinder {
  public MarketsListActivity target;

  public MarketsListActivity_ViewBinding(MarketsListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MarketsListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
