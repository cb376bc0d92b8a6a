/*
 * A RecyclerView adapter for a ranked product list. Each row shows its position as a place number,
 * then the product label, then its volume or quantity text, chosen by the stored DisplayType.
 * Every holder forwards clicks to one shared listener, and each row view carries its product as
 * its tag so the listener can read it. setData swaps in the caller's list and the display type and
 * refreshes all rows.
 */
package com.bradetro.ebusiness.ui.product_sales.top;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProduct;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.place) public AppCompatTextView placeTextView;
        @BindView(R.id.name) public AppCompatTextView nameTextView;
        @BindView(R.id.quantity) public AppCompatTextView quantityTextView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder listens to its own row view, so clicks anywhere on the row reach the
            // shared listener.
            view.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            // The listener is read at click time, so one set after rows were created still
            // receives clicks, and rows do nothing while it is null.
            if (mOnClickListener != null) mOnClickListener.onClick(v);
        }
    }

    /**
     * Starts with an empty list, so getItemCount returns 0 and no row is bound before setData
     * supplies a display type.
     */
    public List<ProductSalesProduct> mData = new ArrayList<>();
    public View.OnClickListener mOnClickListener;
    public DisplayType mDisplayType;

    public TopListAdapter() {}

    public void setClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setData(DisplayType displayType, List<ProductSalesProduct> items) {
        this.mDisplayType = displayType;
        // Stores the caller's list reference itself, so a null list makes getItemCount throw.
        this.mData = items;
        this.notifyDataSetChanged();
    }

    @Override
    public TopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductSalesProduct product = mData.get(position);
        // The place number is the raw position, and row 0 hides it; positions 0, 1 and 2 show
        // blank, "1" and "2". INVISIBLE keeps the blank space so the columns stay aligned.
        holder.placeTextView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.placeTextView.setText(String.valueOf(position));
        holder.nameTextView.setText(product.getLabel());
        // Volumes shows the volume string and every other display type shows the quantity string.
        // A null display type throws here.
        if (mDisplayType.equals(DisplayType.Volumes)) {
            holder.quantityTextView.setText(product.getVolString());
        } else {
            holder.quantityTextView.setText(product.getQtyString());
        }
        // The tag lets the click listener get the product back from the clicked view.
        holder.itemView.setTag(product);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
