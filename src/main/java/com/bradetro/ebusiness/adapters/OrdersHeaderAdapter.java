/*
 * Wraps another RecyclerView adapter and inserts section header rows between its items, relying on
 * BaseSectionedRecyclerViewAdapter to track which list positions are headers. Header positions are
 * bound from an OrderHeader's precomputed title through SectionViewHolder. Every other position is
 * converted back to the wrapped adapter's own index and handed to it, so the wrapped adapter never
 * sees header rows. The sections must be registered as OrderHeader instances, because binding
 * casts them to that type.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.Locale;

public class OrdersHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

    public OrdersHeaderAdapter(RecyclerView.Adapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            // Sections are looked up by their list position; a section that is not an OrderHeader
            // makes this cast throw ClassCastException.
            OrderHeader section = (OrderHeader) mSections.get(position);
            ((SectionViewHolder) holder).fillData(section.title);
        } else {
            // The list position counts header rows, so it is translated to the wrapped adapter's
            // index before delegating, keeping the wrapped adapter's data lookups in range.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is the section header; the wrapped adapter's types are shifted by one
        if (viewType == SECTION_TYPE) {
            // Inflated without attaching to the parent, since RecyclerView adds the row itself.
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_orders_list, parent, false));
        } else {
            return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
        }

    }

    public static class OrderHeader extends BaseSectionedRecyclerViewAdapter.Section {
        public final String title;

        public OrderHeader(int firstPosition, String title) {
            super(firstPosition);
            // The title is built once here: the section name upper-cased in the default locale, a
            // space, then the localized "title_orders" text; for example "march" becomes "MARCH "
            // followed by that text. A null title throws NullPointerException.
            this.title = title.toUpperCase(Locale.getDefault()) + " " + LocalizeStringUtils.getString("title_orders");
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView headerTitle;
        public final TextView orderNumberTitle;
        public final TextView orderDateTitle;
        public final TextView orderPsvTitle;
        public final TextView orderAmountTitle;

        public SectionViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.month_order);
            orderNumberTitle = itemView.findViewById(R.id.header_order_number);
            orderDateTitle = itemView.findViewById(R.id.order_date);
            orderPsvTitle = itemView.findViewById(R.id.order_psv);
            orderAmountTitle = itemView.findViewById(R.id.order_amount);
        }

        /**
         * The four column captions are re-read from LocalizeStringUtils on every bind, so a
         * recycled header always shows the current localized strings; only the header title
         * differs between sections.
         */
        public void fillData(String title) {
            headerTitle.setText(title);
            orderNumberTitle.setText(LocalizeStringUtils.getString("title_ordersNum"));
            orderDateTitle.setText(LocalizeStringUtils.getString("title_date"));
            orderPsvTitle.setText(LocalizeStringUtils.getString("title_ordersSv"));
            orderAmountTitle.setText(LocalizeStringUtils.getString("title_ordersAmount"));
        }
    }
}
