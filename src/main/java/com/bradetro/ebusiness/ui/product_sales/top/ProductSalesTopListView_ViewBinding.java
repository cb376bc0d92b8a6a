/*
 * A ButterKnife binding class that fills each bound field of a ProductSalesTopListView by looking
 * up its id in the inflated source view, and clears those fields again in unbind. Each lookup is
 * required, so a missing id or a view of the wrong type fails during binding instead of leaving a
 * null field. The target is kept so that unbind can clear exactly the views it set.
 */
package com.bradetro.ebusiness.ui.product_sales.top;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ProductSalesTopListView_ViewBinding implements Unbinder {
  public ProductSalesTopListView target;

  public ProductSalesTopListView_ViewBinding(ProductSalesTopListView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", AppCompatTextView.class);
    target.topListRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_list, "field 'topListRecyclerView'", RecyclerView.class);
    // footerDividerView is declared as a plain View, so it uses the lookup without a type cast.
    target.footerDividerView = Utils.findRequiredView(source, R.id.footer_divider, "field 'footerDividerView'");
    target.footerTextView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerTextView'", AppCompatTextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgressBar'", ProgressBar.class);
    target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataTextView'", AppCompatTextView.class);
    target.activeView = Utils.findRequiredViewAsType(source, R.id.active, "field 'activeView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProductSalesTopListView target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so the binding no longer points to the
    // view once unbinding starts.
    this.target = null;

    target.titleTextView = null;
    target.topListRecyclerView = null;
    target.footerDividerView = null;
    target.footerTextView = null;
    target.loadingProgressBar = null;
    target.noDataTextView = null;
    target.activeView = null;
  }
}
