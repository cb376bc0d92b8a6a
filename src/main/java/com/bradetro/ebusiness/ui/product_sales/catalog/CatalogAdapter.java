/*
 * Supplies RecyclerView rows for a list of product sales products. setData swaps in a new list and
 * redraws all rows. setLabels stores two caption strings, and onBindViewHolder copies them into
 * every bound row next to that product's image, name, quantity and volume text. Every row is
 * inflated from the same layout, and its views are found once by the ViewHolder when it is
 * created.
 */
package com.bradetro.ebusiness.ui.product_sales.catalog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is first called.
     */
    public List<ProductSalesProduct> mData = new ArrayList<>();
    public String mQuantityLabel;
    public String mVolumeLabel;

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public CatalogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, because every row uses the same layout.
        return onCreateViewHolder(viewGroup);
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list appear on the next
     * rebind. notifyDataSetChanged redraws every row because no finer change is known.
     */
    public void setData(List<ProductSalesProduct> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old labels until rebound.
     * Calling it before setData gets the labels applied on the first draw.
     */
    public void setLabels(String quantityLabel, String volumeLabel) {
        this.mQuantityLabel = quantityLabel;
        this.mVolumeLabel = volumeLabel;
    }

    @Override
    public void onBindViewHolder(CatalogAdapter.ViewHolder holder, int position) {
        ProductSalesProduct object = mData.get(position);
        // Glide loads the image from the product URL into the photo and shows the placeholder
        // drawable until the load completes.
        Glide.with(holder.photoImageView.getContext())
                .load(object.getUrl())
                .placeholder(R.drawable.ic_product_placeholder)
                .into(holder.photoImageView);
        holder.nameTextView.setText(object.getLabel());
        holder.quantityTextView.setText(object.getQtyString());
        holder.volumesTextView.setText(object.getVolString());
        // The same two labels go into every row; only the values above vary per product.
        holder.quantityLabelTextView.setText(mQuantityLabel);
        holder.volumesLabelTextView.setText(mVolumeLabel);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public CatalogAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_catalog_list, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo)
        public AppCompatImageView photoImageView;
        @BindView(R.id.name)
        public AppCompatTextView nameTextView;
        @BindView(R.id.quantity)
        public AppCompatTextView quantityTextView;
        @BindView(R.id.volumes)
        public AppCompatTextView volumesTextView;
        @BindView(R.id.quantity_label)
        public AppCompatTextView quantityLabelTextView;
        @BindView(R.id.volumes_label)
        public AppCompatTextView volumesLabelTextView;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields once per holder, so onBindViewHolder only sets text and
            // images.
            ButterKnife.bind(this, view);
        }
    }
}
