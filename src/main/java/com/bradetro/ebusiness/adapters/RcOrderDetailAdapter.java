/*
 * Shows one retail-customer order as a RecyclerView list, and can wrap that list in a sectioned
 * adapter that adds titled headers. The base adapter lays out rows by position: a shipping-details
 * row at 0, one row per order item at 1..n, a totals row at n+1, and an address row after that.
 * getItemViewType maps each position to a ViewType ordinal, and onCreateViewHolder maps that
 * ordinal to a layout and holder. onBindViewHolder then chooses what to bind by checking the
 * holder's class, so these three methods must agree on the same layout. Clicks on a tracking id
 * reach an OnTrackClickListener, which is passed to the details holder each time it is bound.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RcOrderItem;
import com.bradetro.android.module.volumesgroup.data.RcOrderTracking;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;

public class RcOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every adapter and every ShippingDetailsHolder shares it. Adapters no longer set
     * it; holders fall back to it only when their adapter has no listener.
     */
    public static OnTrackClickListener mOnTrackClickListener;
    /**
     * Listener given to the constructor and copied into every ShippingDetailsHolder this adapter
     * binds. It may be null, because the click handler falls back to the static listener and
     * checks for null.
     */
    private final OnTrackClickListener mTrackListener;
    public RcOrder mRcOrder;
    /**
     * Copy of the order's item list, made once at construction. Item row positions and isItemValid
     * read this copy, so later changes to mRcOrder.items do not change the rows.
     */
    public ArrayList<RcOrderItem> mOrderItems;

    /**
     * Each ordinal is used directly as a RecyclerView view type (DETAILS 0, ITEM 1, TOTALS 2,
     * ADDRESS 3). getItemViewType and onCreateViewHolder both read ordinals, so the two stay
     * consistent if the constants are reordered.
     */
    protected enum ViewType {
        DETAILS, ITEM, TOTALS, ADDRESS
    }

    /**
     * Wraps a base adapter, normally an RcOrderDetailAdapter for the same order, and places a
     * title header above the details, items, totals and (optionally) address rows. The header
     * positions are computed from rcOrder.items, so they only line up if the base adapter was
     * built from the same order.
     */
    public static class DetailsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

        public static class SectionViewHolder extends RecyclerView.ViewHolder {

            public final TextView text;
            public final TextView quantity;

            public SectionViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.section_text);
                quantity = view.findViewById(R.id.section_quantity);
            }
        }

        public static class Header extends Section {

            public final CharSequence text;
            public final CharSequence quantity;

            public Header(int firstPosition, CharSequence text, CharSequence quantity) {
                super(firstPosition);
                this.text = text;
                this.quantity = quantity;
            }
        }

        /**
         * Each Header's firstPosition is a position in the base adapter, and the header is shown
         * just before that row. With 2 items, the headers sit before base rows 0 (details), 1
         * (first item), 3 (totals) and, when hasAddress, 4 (address).
         */
        public DetailsHeaderAdapter(RecyclerView.Adapter baseAdapter, RcOrder rcOrder, boolean hasAddress) {
            super(baseAdapter);
            // The address header is added only when hasAddress is true. The base adapter always
            // counts an address row, so without this header that row shows with no title.
            Header[] headers = new Header[hasAddress ? 4 : 3];
            headers[0] = new Header(0, LocalizeStringUtils.getString("title_retailCustomerShippingDetails"), "");
            headers[1] = new Header(1, LocalizeStringUtils.getString("title_retailCustomerItems"), LocalizeStringUtils.getString("title_retailCustomerQuantity"));
            // Totals follow the last item. The items start at base row 1, so n items put totals at
            // n+1.
            headers[2] = new Header(rcOrder.items.size()+1, LocalizeStringUtils.getString("title_retailCustomerTotals"), "");
            if (hasAddress) {
                headers[3] = new Header(rcOrder.items.size()+2, LocalizeStringUtils.getString("title_retailCustomerShippingAddress"), "");
            }
            setSections(headers);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if(viewType == SECTION_TYPE) {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_order_details, viewGroup, false);
                return new SectionViewHolder(view);
            } else {
                // Every type other than SECTION_TYPE belongs to the wrapped adapter, and it
                // receives the type value reduced by one.
                return mBaseAdapter.onCreateViewHolder(viewGroup, viewType - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isSectionHeaderPosition(position)) {
                ((SectionViewHolder)holder).text.setText(((Header) mSections.get(position)).text);
                ((SectionViewHolder)holder).quantity.setText(((Header) mSections.get(position)).quantity);
                // Only the items header carries quantity text, so only its quantity view is made
                // visible here. The other headers pass an empty string and leave the view as the
                // layout sets it.
                if (!"".equals(((Header) mSections.get(position)).quantity)) {
                    ((SectionViewHolder)holder).quantity.setVisibility(View.VISIBLE);
                }
            } else {
                // Positions in the sectioned list include the header rows, so they are converted
                // back to base-adapter positions before the base adapter binds.
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
            }
        }
    }

    public RcOrderDetailAdapter(RcOrder rcOrder, RcOrderDetailAdapter.OnTrackClickListener onTrackClickListener) {
        mRcOrder = rcOrder;
        // Needs a non-null order with a non-null items list; otherwise this line throws.
        mOrderItems = new ArrayList<>(mRcOrder.items);
        mTrackListener = onTrackClickListener;
    }

    // Shipping details, the order items, totals and shipping address
    @Override
    public int getItemCount() {
        // Returns 0 if mRcOrder has been set to null after construction, so the list shows nothing
        // instead of failing.
        int count = 0;
        if(mRcOrder != null) {
            // Three fixed rows plus one per item. The address row is always counted, whether or
            // not an address header is shown.
            count += 3 + mOrderItems.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 items: 0 is DETAILS, 1 and 2 are ITEM, 3 is TOTALS, and 4 is ADDRESS. Every
        // position past n+1 falls through to ADDRESS.
        if (position == 0) {
            return ViewType.DETAILS.ordinal();
        } else if (isItemValid(position)) {
            return ViewType.ITEM.ordinal();
        } else if (position == (mOrderItems.size() + 1)) {
            return ViewType.TOTALS.ordinal();
        } else {
            return ViewType.ADDRESS.ordinal();
        }
    }

    public final boolean isItemValid(int position) {
        // True only for positions 1..n, which are the item rows. It shifts by one because row 0 is
        // the details row, so position p shows mOrderItems.get(p - 1).
        return position > 0 && (position - 1) < mOrderItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ShippingDetailsHolder) {
            ShippingDetailsHolder shippingDetailsHolder = (ShippingDetailsHolder) holder;
            // The listener is set on every bind, before bindData, because holders are recycled and
            // the click handler reads this field when clicked. A reused holder then reports to the
            // adapter that bound it last.
            shippingDetailsHolder.mTrackListener = mTrackListener;
            shippingDetailsHolder.bindData(mRcOrder);
        } else if(holder instanceof AdrDetailAdapter.OrderDetailsItemHolder){
            AdrDetailAdapter.OrderDetailsItemHolder itemHolder = (AdrDetailAdapter.OrderDetailsItemHolder) holder;
            // Only item positions resolve to an order item. For any other position the holder is
            // left unbound.
            RcOrderItem orderItem = isItemValid(position) ? mOrderItems.get(position - 1) : null;
            if(orderItem != null) {
                itemHolder.bindData(orderItem);
            }
        } else if(holder instanceof DetailsTotalHolder) {
            ((DetailsTotalHolder) holder).bindData(mRcOrder);
        } else if(holder instanceof AdrDetailAdapter.ShippingAddressHolder) {
            ((AdrDetailAdapter.ShippingAddressHolder) holder).bindData(mRcOrder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Item and address rows reuse the holders and layouts of AdrDetailAdapter. Details and
        // totals use holders defined in this class.
        if(viewType == ViewType.DETAILS.ordinal()) {
            View detailsView = inflater.inflate(R.layout.item_rc_order_shipping_details, parent, false);
            return new ShippingDetailsHolder(detailsView);
        } else if(viewType == ViewType.ITEM.ordinal()) {
            View detailItemView = inflater.inflate(R.layout.item_adr_item_details, parent, false);
            return new AdrDetailAdapter.OrderDetailsItemHolder(detailItemView);
        } else if(viewType == ViewType.TOTALS.ordinal()) {
            View totalsView = inflater.inflate(R.layout.item_rc_order_totals, parent, false);
            return new DetailsTotalHolder(totalsView);
        } else {
            View addressView = inflater.inflate(R.layout.item_adr_shipping_address, parent, false);
            return new AdrDetailAdapter.ShippingAddressHolder(addressView);
        }
    }

    /**
     * Receives the tracking id text of the order's first tracking entry when that id is tapped.
     */
    public interface OnTrackClickListener {
        void onClick(String tracking);
    }

    /**
     * Header row of an order: number, date, the psv and csv values, total, and an optional tapped
     * tracking id.
     */
    public static class ShippingDetailsHolder extends RecyclerView.ViewHolder {

        public final TextView numberLabel;
        public final TextView numberValue;
        public final TextView dateLabel;
        public final TextView dateValue;
        public final TextView totalLabel;
        public final TextView totalValue;
        public final TextView psvLabel;
        public final TextView psvValue;
        public final TextView csvLabel;
        public final TextView csvValue;
        public final TextView trackingLabel;
        public final TextView tracking;
        private OnTrackClickListener mTrackListener;

        public ShippingDetailsHolder(View detailsView) {
            super(detailsView);

            numberLabel = detailsView.findViewById(R.id.tv_order_number_label);
            numberValue = detailsView.findViewById(R.id.tv_order_number_value);
            dateLabel = detailsView.findViewById(R.id.tv_order_date_label);
            dateValue = detailsView.findViewById(R.id.tv_order_date_value);
            totalLabel = detailsView.findViewById(R.id.tv_order_total_label);
            totalValue = detailsView.findViewById(R.id.tv_order_total_value);
            psvLabel = detailsView.findViewById(R.id.tv_order_psv_label);
            psvValue = detailsView.findViewById(R.id.tv_order_psv_value);
            csvLabel = detailsView.findViewById(R.id.tv_order_csv_label);
            csvValue = detailsView.findViewById(R.id.tv_order_csv_value);
            trackingLabel = detailsView.findViewById(R.id.tv_order_track_label);
            tracking = detailsView.findViewById(R.id.tv_order_track_value);
        }

        /**
         * Labels are localized strings looked up again on each bind. The values come straight from
         * the order fields.
         */
        public void bindData(RcOrder rcOrder) {
            numberLabel.setText(LocalizeStringUtils.getString("title_retailCustomerOrderNumber"));
            dateLabel.setText(LocalizeStringUtils.getString("title_retailCustomerDate"));
            psvLabel.setText(LocalizeStringUtils.getString("title_retailCustomerSv"));
            csvLabel.setText(LocalizeStringUtils.getString("title_retailCustomerCsv"));
            totalLabel.setText(LocalizeStringUtils.getString("title_retailCustomerOrderTotal"));

            numberValue.setText(rcOrder.id);
            dateValue.setText(rcOrder.date);
            psvValue.setText(rcOrder.psv);
            csvValue.setText(rcOrder.csv);
            // The amount and currency are joined with one space; for example, total "120.00" and
            // currency "USD" show as "120.00 USD".
            totalValue.setText(rcOrder.total + " " + rcOrder.currency);

            // The tracking row is filled in only when the first tracking entry exists and has a
            // non-empty id. Entries after the first are never shown.
            if (rcOrder.tracking != null && !rcOrder.tracking.isEmpty() && !TextUtils.isEmpty(rcOrder.tracking.get(0).id)) {
                Context context = itemView.getContext();
                final RcOrderTracking rcOrderTracking = rcOrder.tracking.get(0);
                trackingLabel.setText(LocalizeStringUtils.getString("title_ordersTracking"));
                tracking.setVisibility(View.VISIBLE);
                trackingLabel.setVisibility(View.VISIBLE);

                // Underlines the whole id, from 0 to its length, and colors it blue so it reads as
                // a link.
                SpannableString content = new SpannableString(rcOrderTracking.id);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                tracking.setText(content);
                tracking.setTextColor(ContextCompat.getColor(context, R.color.blue));
                // The listener is read when clicked, not when bound. The adapter's own listener is
                // used, else the static one. Null is checked because neither may be set.
                tracking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnTrackClickListener listener = mTrackListener != null ? mTrackListener : mOnTrackClickListener;
                        if (listener != null) {
                            listener.onClick(rcOrderTracking.id);
                        }
                    }
                });
            }
        }
    }

    /**
     * Totals row of an order: shipping, tax and total. Each label and each value is hidden (GONE)
     * when its source field is empty, so empty amounts take no space.
     */
    public static class DetailsTotalHolder extends RecyclerView.ViewHolder {

        public final TextView shippingLabel;
        public final TextView shippingValue;
        public final TextView taxLabel;
        public final TextView taxValue;
        public final TextView totalLabel;
        public final TextView totalValue;

        public DetailsTotalHolder(View totalsView) {
            super(totalsView);
            shippingLabel = totalsView.findViewById(R.id.tv_order_shipping_label);
            taxLabel = totalsView.findViewById(R.id.tv_order_tax_label);
            totalLabel = totalsView.findViewById(R.id.tv_order_total_label);
            shippingValue = totalsView.findViewById(R.id.tv_order_shipping_value);
            taxValue = totalsView.findViewById(R.id.tv_order_tax_value);
            totalValue = totalsView.findViewById(R.id.tv_order_total_value);
        }

        /**
         * Calls isEmpty() on psv, tax and total, so all three must be non-null.
         */
        public void bindData(RcOrder order) {
            // The shipping line is driven by the order's psv field. When psv is empty, both the
            // shipping label and its value are removed.
            final String shippingText = (order.psv.isEmpty() ? "" : LocalizeStringUtils.getString("title_retailCustomerShipping"));
            if(shippingText.isEmpty()) {
                shippingLabel.setVisibility(View.GONE);
            } else {
                shippingLabel.setText(shippingText);
                shippingLabel.setVisibility(View.VISIBLE);
            }

            final String shippingValueText = order.psv;
            if (shippingValueText.isEmpty()) {
                shippingValue.setVisibility(View.GONE);
            } else {
                shippingValue.setText(shippingValueText);
                shippingValue.setVisibility(View.VISIBLE);
            }

            final String taxText = (order.tax.isEmpty() ? "" : LocalizeStringUtils.getString("title_retailCustomerTax"));
            if(taxText.isEmpty()) {
                taxLabel.setVisibility(View.GONE);
            } else {
                taxLabel.setText(taxText);
                taxLabel.setVisibility(View.VISIBLE);
            }

            final String taxValueText = order.tax;
            if (taxValueText.isEmpty()) {
                taxValue.setVisibility(View.GONE);
            } else {
                taxValue.setText(taxValueText);
                taxValue.setVisibility(View.VISIBLE);
            }

            // The total label gets the currency appended, for example "<Order Total text> USD",
            // while the value shows the bare total. When total is empty, the label is empty too
            // and is hidden.
            final String totalText = (order.total.isEmpty() ? "" : (LocalizeStringUtils.getString("title_retailCustomerOrderTotal"))+" "+order.currency);
            if(totalText.isEmpty()) {
                totalLabel.setVisibility(View.GONE);
            } else {
                totalLabel.setText(totalText);
                totalLabel.setVisibility(View.VISIBLE);
            }

            final String totalValueText = order.total;
            if (totalValueText.isEmpty()) {
                totalValue.setVisibility(View.GONE);
            } else {
                totalValue.setText(totalValueText);
                totalValue.setVisibility(View.VISIBLE);
            }
        }
    }
}
