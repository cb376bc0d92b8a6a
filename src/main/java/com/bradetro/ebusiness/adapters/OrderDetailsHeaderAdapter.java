/*
 * Places header rows between the rows of an OrderDetailsAdapter, using the sectioned-adapter base
 * class that wraps it. The constructor builds the wrapped adapter and a list of HeaderItem
 * sections, and each section's start is a position in the wrapped adapter. Binding and creation
 * test whether a position or type belongs to a header; if it does, the header is handled here, and
 * if not, the position or type is converted back and passed to the wrapped adapter. Header texts
 * are resolved from localization keys when the sections are built.
 */
package com.bradetro.ebusiness.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.model.OrderDetail;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

public class OrderDetailsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

    public OrderDetailsHeaderAdapter(OrderDetail orderDetail, boolean hasShippingAddress,
                                     OrderDetailsAdapter.OnTrackClickListener listener) {
        super(new OrderDetailsAdapter(orderDetail, listener));

        // Section starts match the wrapped rows. With 2 items they are 0 (shipping details), 1
        // (first item), 3 (totals) and, with an address, 4 (shipping address). Without
        // hasShippingAddress only three headers are made and the address row gets none.
        Section[] sections = new Section[hasShippingAddress ? 4 : 3];
        sections[0] = new HeaderItem(0, "title_ordersShipDetails", "");
        // Only the items header gets a quantity key, so it is the only header with non-empty
        // quantity text.
        sections[1] = new HeaderItem(1, "title_ordersItems", "title_ordersQuantity");
        sections[2] = new HeaderItem(orderDetail.item.size() + 1, "title_ordersTotals", "");

        if (hasShippingAddress) {
            sections[3] = new HeaderItem(orderDetail.item.size() + 2, "title_ordersShipAddress", "");
        }
        setSections(sections);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).text.setText(((HeaderItem) mSections.get(position)).text);
            ((SectionViewHolder) holder).quantity.setText(((HeaderItem) mSections.get(position)).quantity);
            // The quantity view is made visible only for a header with quantity text; no other
            // header changes its visibility here.
            if (!"".equals(((HeaderItem) mSections.get(position)).quantity)) {
                ((SectionViewHolder) holder).quantity.setVisibility(View.VISIBLE);
            }
        } else {
            // Header rows shift the positions, so the sectioned position is mapped back to the
            // wrapped adapter's own position before binding.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // view type 0 is the section header; the wrapped adapter's types are shifted by one
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_order_details, parent, false);
            return new SectionViewHolder(view);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    public static class HeaderItem extends Section {
        public String text;
        public String quantity;

        /**
         * Strings are resolved once, when the header is built; an empty quantityKey gives ""
         * without a lookup.
         */
        public HeaderItem(int start, String key, String quantityKey) {
            super(start);
            this.text = LocalizeStringUtils.getString(key);
            this.quantity = TextUtils.isEmpty(quantityKey) ? "" : LocalizeStringUtils.getString(quantityKey);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView quantity;

        public SectionViewHolder(View itemView) {
            super(itemView);
            // Both views come from the header_order_details layout inflated in onCreateViewHolder.
            text = itemView.findViewById(R.id.section_text);
            quantity = itemView.findViewById(R.id.section_quantity);
        }
    }
}
