/*
 * Binds WebViewActivity's three hover view fields from a source view through ButterKnife, and
 * nulls them again on unbind.
 */
package com.bradetro.ebusiness.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradetro.ebusiness.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, and the quoted text names the field in that
    // error.
    target.hoverLayout = Utils.findRequiredView(source, R.id.hoverLayout, "field 'hoverLayout'");
    target.parent = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'parent'");
    target.hoverFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'hoverFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Since target is nulled below, a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoverLayout = null;
    target.parent = null;
    target.hoverFab = null;
  }
}
