/*
 * Binds the group-row holder's textView to the lblListHeader view and nulls it on unbind. The
 * lookup throws when the view is missing or not a TextView. Clearing target first makes a second
 * unbind throw IllegalStateException.
 */
package com.bradetro.ebusiness.activitystream.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ASFilterListAdapter$CategoryHolder_ViewBinding implements Unbinder {
  public ASFilterListAdapter.CategoryHolder target;

  public ASFilterListAdapter$CategoryHolder_ViewBinding(ASFilterListAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // The adapter sets both the header label and its expand arrow on this one TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.lblListHeader, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ASFilterListAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
