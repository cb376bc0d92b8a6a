/*
 * Connects a catalog row holder to the six views of its row layout and drops those references on
 * request. The constructor finds each view under source by id and type and stores it in the
 * holder's matching field. unbind nulls the same six fields and can run only once.
 */
package com.bradetro.ebusiness.ui.product_sales.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;

public class CatalogAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being filled. Nulled by unbind to mark the binding as cleared.
     */
    public CatalogAdapter.ViewHolder target;

    /**
     * source is the row's root view. An id that is missing or has the wrong type stops
     * construction with an error naming the quoted field.
     */
    public CatalogAdapter$ViewHolder_ViewBinding(CatalogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoImageView'", AppCompatImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", AppCompatTextView.class);
        target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityTextView'", AppCompatTextView.class);
        target.volumesTextView = Utils.findRequiredViewAsType(source, R.id.volumes, "field 'volumesTextView'", AppCompatTextView.class);
        target.quantityLabelTextView = Utils.findRequiredViewAsType(source, R.id.quantity_label, "field 'quantityLabelTextView'", AppCompatTextView.class);
        target.volumesLabelTextView = Utils.findRequiredViewAsType(source, R.id.volumes_label, "field 'volumesLabelTextView'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CatalogAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoImageView = null;
        target.nameTextView = null;
        target.quantityTextView = null;
        target.volumesTextView = null;
        target.quantityLabelTextView = null;
        target.volumesLabelTextView = null;
    }
}
