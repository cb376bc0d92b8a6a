/*
 * Connects a CategoryFragment to the views of its inflated layout. The constructor looks up each
 * view by id, checks its type and stores it in the matching public field of the target. unbind
 * releases those references and may run only once per binding.
 */
package com.bradetro.ebusiness.ui.product_sales.category;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  public CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name appears in that error.
    target.categoryCardView = Utils.findRequiredViewAsType(source, R.id.category_card, "field 'categoryCardView'", CardView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", AppCompatTextView.class);
    target.tooltipImageView = Utils.findRequiredViewAsType(source, R.id.tooltip, "field 'tooltipImageView'", AppCompatImageView.class);
    target.digitsTextView = Utils.findRequiredViewAsType(source, R.id.digits, "field 'digitsTextView'", AppCompatTextView.class);
    target.unitsTextView = Utils.findRequiredViewAsType(source, R.id.units, "field 'unitsTextView'", AppCompatTextView.class);
    target.indicatorImageView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorImageView'", ImageView.class);
    target.percentTextView = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percentTextView'", AppCompatTextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a repeated call is rejected.
    this.target = null;

    target.categoryCardView = null;
    target.titleTextView = null;
    target.tooltipImageView = null;
    target.digitsTextView = null;
    target.unitsTextView = null;
    target.indicatorImageView = null;
    target.percentTextView = null;
    target.descriptionTextView = null;
  }
}
