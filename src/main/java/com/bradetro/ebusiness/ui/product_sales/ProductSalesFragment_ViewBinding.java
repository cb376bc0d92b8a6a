/*
 * Fills the view fields of a ProductSalesFragment from its root view and later clears them. The
 * constructor looks up each view by id and casts it to the type of its field, writing the result
 * straight into the fragment. unbind reverses this by nulling every field the constructor set. The
 * binding keeps the fragment only in its target field, and since unbind clears that field first,
 * unbind can succeed just once.
 */
package com.bradetro.ebusiness.ui.product_sales;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.product_sales.catalog.ProductSalesCatalogView;
import com.bradetro.ebusiness.ui.product_sales.category.ProductSalesCategoriesView;
import com.bradetro.ebusiness.ui.product_sales.top.ProductSalesTopListView;

public class ProductSalesFragment_ViewBinding implements Unbinder  {

    /**
     * Fragment being filled. unbind sets it to null, and that null marks this binding as cleared.
     */
    public ProductSalesFragment target;

    /**
     * Every lookup is required. If an id is absent under source, or its view has another type,
     * construction stops with an error naming the quoted field, and any fields already assigned
     * stay set.
     */
    public ProductSalesFragment_ViewBinding(ProductSalesFragment target, View source) {
        this.target = target;

        target.stubCircle = Utils.findRequiredViewAsType(source, R.id.product_sales_stub_loading, "field 'stubCircle'", ViewStub.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_message, "field 'noDataView'", AppCompatTextView.class);

        // The categories and catalog views are custom view classes, so the cast checks their exact
        // type, not a base widget type.
        target.categoriesView = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categoriesView'", ProductSalesCategoriesView.class);
        target.catalogView = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalogView'", ProductSalesCatalogView.class);

        // Each section comes as a pair: a CardView container and the top-list view inside it,
        // bound from separate ids.
        target.overallSectionView = Utils.findRequiredViewAsType(source, R.id.overall_section, "field 'overallSectionView'", CardView.class);
        target.overallView = Utils.findRequiredViewAsType(source, R.id.overall, "field 'overallView'", ProductSalesTopListView.class);

        target.byLineSectionView = Utils.findRequiredViewAsType(source, R.id.by_line_section, "field 'byLineSectionView'", CardView.class);
        target.byLineView = Utils.findRequiredViewAsType(source, R.id.by_line, "field 'byLineView'", ProductSalesTopListView.class);

        target.byMarketSectionView = Utils.findRequiredViewAsType(source, R.id.by_market_section, "field 'byMarketSectionView'", CardView.class);
        target.byMarketView = Utils.findRequiredViewAsType(source, R.id.by_market, "field 'byMarketView'", ProductSalesTopListView.class);
    }

    @Override
    public void unbind() {
        ProductSalesFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here and does not pass
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding lets go of the fragment even though the
        // nulling below follows.
        this.target = null;

        target.stubCircle = null;
        target.noDataView = null;

        target.categoriesView = null;
        target.catalogView = null;

        target.overallSectionView = null;
        target.overallView = null;

        target.byLineSectionView = null;
        target.byLineView = null;

        target.byMarketSectionView = null;
        target.byMarketView = null;
    }
}
