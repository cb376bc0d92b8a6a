/*
 * A ButterKnife binding class for a TopListAdapter row holder that looks up its place, name and
 * quantity text views by id in the row view. unbind clears those views again.
 */
package com.bradetro.ebusiness.ui.product_sales.top;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class TopListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TopListAdapter.ViewHolder target;

  public TopListAdapter$ViewHolder_ViewBinding(TopListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups fail at once if the row layout lacks one of these ids or the view has
    // another type.
    target.placeTextView = Utils.findRequiredViewAsType(source, R.id.place, "field 'placeTextView'", AppCompatTextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", AppCompatTextView.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityTextView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TopListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeTextView = null;
    target.nameTextView = null;
    target.quantityTextView = null;
  }
}
