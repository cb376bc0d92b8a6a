/*
 * Binds the five child views of a ProductSalesCatalogView (two arrow buttons, the list, the
 * progress bar and the no-data text) and releases them. The constructor looks up each one by id
 * and type under source and assigns it to the view's field. unbind nulls those five fields and can
 * run only once.
 */
package com.bradetro.ebusiness.ui.product_sales.catalog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class ProductSalesCatalogView_ViewBinding implements Unbinder {

    /**
     * View being filled. Nulled by unbind to mark the binding as cleared.
     */
    public ProductSalesCatalogView target;

    /**
     * A missing id or a mismatched type stops construction with an error naming the quoted field.
     */
    public ProductSalesCatalogView_ViewBinding(ProductSalesCatalogView target, View source) {
        this.target = target;

        target.previousImageButton = Utils.findRequiredViewAsType(source, R.id.previous, "field 'previousImageButton'", AppCompatImageButton.class);
        target.nextImageButton = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextImageButton'", AppCompatImageButton.class);
        target.catalogRecyclerView = Utils.findRequiredViewAsType(source, R.id.catalog_list, "field 'catalogRecyclerView'", RecyclerView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingProgressBar'", ProgressBar.class);
        target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataTextView'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ProductSalesCatalogView target = this.target;
        // A null target means the bindings were already cleared, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previousImageButton = null;
        target.nextImageButton = null;
        target.catalogRecyclerView = null;
        target.loadingProgressBar = null;
        target.noDataTextView = null;
    }
}
