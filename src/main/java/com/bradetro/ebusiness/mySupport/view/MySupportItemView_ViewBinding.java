/*
 * Binds the item view's five child views by id and clears them again on unbind: the row container,
 * the two text views, the icon and the divider.
 */
package com.bradetro.ebusiness.mySupport.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class MySupportItemView_ViewBinding implements Unbinder {
  public MySupportItemView target;

  public MySupportItemView_ViewBinding(MySupportItemView target, View source) {
    this.target = target;

    target.supportItem = Utils.findRequiredViewAsType(source, R.id.support_item, "field 'supportItem'", RelativeLayout.class);
    target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.textView_value, "field 'mValueTextView'", TextView.class);
    target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.textView_label, "field 'mLabelTextView'", TextView.class);
    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.icon_type, "field 'mIconImage'", ImageView.class);
    // The divider needs no particular type, so it is looked up as a plain View. The other four
    // lookups also check the view's class.
    target.mDivider = Utils.findRequiredView(source, R.id.tile_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    MySupportItemView target = this.target;
    // A second unbind throws, because the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supportItem = null;
    target.mValueTextView = null;
    target.mLabelTextView = null;
    target.mIconImage = null;
    target.mDivider = null;
  }
}
