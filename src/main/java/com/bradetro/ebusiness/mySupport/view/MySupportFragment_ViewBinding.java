/*
 * Binds the fragment's dashboard container and loading stub by id in the inflated view, and clears
 * them again on unbind.
 */
package com.bradetro.ebusiness.mySupport.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class MySupportFragment_ViewBinding implements Unbinder {
  public MySupportFragment target;

  public MySupportFragment_ViewBinding(MySupportFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is of another type.
    target.mDashboard = Utils.findRequiredViewAsType(source, R.id.dashboard_container, "field 'mDashboard'", ViewGroup.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub_my_support, "field 'mViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MySupportFragment target = this.target;
    // The target is dropped before the fields are cleared, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDashboard = null;
    target.mViewStub = null;
  }
}
