/*
 * Binds HomeActivity's views by resource id from the given root view into the activity's fields,
 * and attaches click listeners that call the activity's coach mark handlers; unbind undoes every
 * step. Each coach mark can be dismissed from two places, its layout and its got-it button, and
 * both route to the same handler. The extra View fields are kept so that unbind can detach those
 * listeners later.
 */
package com.bradetro.ebusiness.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradetro.ebusiness.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind call is detected.
   */
  public HomeActivity target;

  public View view7f090138;

  public View view7f090243;

  public View view7f09023b;

  public View view7f09023a;

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout and puts the quoted description
    // in its message, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.commission_tut_layout, "field 'commissionCoachMark' and method 'commissionCoachMarkOnClick'");
    target.commissionCoachMark = view;
    view7f090138 = view;
    // The debouncing listener suppresses rapid repeated clicks before it calls the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commissionCoachMarkOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_tut_layout, "field 'gpsCoachMark' and method 'gpsCoachMarkOnClick'");
    target.gpsCoachMark = view;
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gpsCoachMarkOnClick();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.hoverLayout = Utils.findRequiredView(source, R.id.hoverLayout, "field 'hoverLayout'");
    target.parent = Utils.findRequiredView(source, R.id.coordinatorLayout, "field 'parent'");
    target.hoverFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'hoverFab'", FloatingActionButton.class);
    // The got-it buttons get listeners but no activity field, so only the view fields here refer
    // to them.
    view = Utils.findRequiredView(source, R.id.got_it_gps_btn, "method 'gpsCoachMarkOnClick'");
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gpsCoachMarkOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.got_it_commission_btn, "method 'commissionCoachMarkOnClick'");
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commissionCoachMarkOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind a second time is an error, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionCoachMark = null;
    target.gpsCoachMark = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.hoverLayout = null;
    target.parent = null;
    target.hoverFab = null;

    // Listeners are removed because each anonymous listener captures the activity, which the views
    // would otherwise keep referring to.
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
  }
}
