/*
 * Builds the rows of a contract detail list. Row 0 holds shipping details, then one row per
 * contract item, then a totals row only when the contract has a PSV or contract total, and the
 * shipping address comes last. getItemViewType maps each position to one of these row types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks what to bind by the
 * holder's class. The contract fields are read on every bind, but the item list is copied once
 * when the adapter is built. The nested AdrDetailsHeaderAdapter wraps another adapter to insert
 * section headers, and two holders also expose bindData methods that fill the same views from
 * order models.
 */
package com.bradetro.ebusiness.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.AdrItem;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RcOrderItem;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Position arithmetic in getItemCount, getItemViewType and isItemValid all assumes a single
 * leading shipping-details row before the items.
 */
public class AdrDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These type codes are compared only inside this adapter, and onCreateViewHolder treats any
     * code not listed here as the shipping-address row.
     */
    private static final int ITEM_TYPE_SHIPPING_DETAILS = 0;
    private static final int ITEM_TYPE_ITEM_DETAILS = 1;
    private static final int ITEM_TYPE_TOTAL = 2;
    private static final int ITEM_TYPE_SHIPPING_ADDRESS = 3;

    public final AdrContractModel mContract;
    public final ArrayList<AdrItem> mAdrItems;

    /**
     * The contract is dereferenced at once to copy its items, so a null contract throws here, and
     * later changes to contract.items are not seen by this adapter.
     */
    public AdrDetailAdapter(AdrContractModel contract) {
        super();
        this.mContract = contract;
        mAdrItems = new ArrayList<>(mContract.items);
    }

    @Override
    public int getItemCount() {
        // Items plus the details and address rows, plus one more when totals exist: 4 items with a
        // non-empty psv give 7 rows (0 details, 1 to 4 items, 5 totals, 6 address).
        if (mContract != null && hasAdrTotalSection(mContract)) {
            return mAdrItems.size() + 3;
        } else if (mContract != null && !hasAdrTotalSection(mContract)) {
            return mAdrItems.size() + 2;
        } else {
            return 0;
        }
    }

    /**
     * The totals row exists when either value is non-empty; both fields must be non-null because
     * isEmpty is called on them. It is static so it can be checked without an adapter instance.
     */
    public static boolean hasAdrTotalSection(AdrContractModel contract) {
        return !contract.psv.isEmpty() || !contract.contractTotal.isEmpty();
    }

    // Rows: shipping details, one row per item, optional totals, then the shipping address.
    @Override
    public int getItemViewType(int position) {
        // Position p shows item p - 1, so items occupy positions 1 to size; with 4 items and no
        // totals, position 5 fails the item and totals tests and falls through to the address
        // type.
        boolean isItemSection = position > 0 && position - 1 < mAdrItems.size();
        if (position == 0) {
            return ITEM_TYPE_SHIPPING_DETAILS;
        } else if (isItemSection) {
            return ITEM_TYPE_ITEM_DETAILS;
        } else if (position == mAdrItems.size() + 1 && hasAdrTotalSection(mContract)) {
            return ITEM_TYPE_TOTAL;
        }
        return ITEM_TYPE_SHIPPING_ADDRESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_TYPE_SHIPPING_DETAILS) {
            View shippingDetailsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_shipping_details, parent, false);
            viewHolder = new ShippingDetailsHolder(shippingDetailsView);
        } else if (viewType == ITEM_TYPE_ITEM_DETAILS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_item_details, parent, false);
            viewHolder = new OrderDetailsItemHolder(itemView);
        } else if (viewType == ITEM_TYPE_TOTAL) {
            View totalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_contract_totals, parent, false);
            viewHolder = new AdrDetailsTotalHolder(totalView);
        } else {
            View shippingAddressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_shipping_address, parent, false);
            viewHolder = new ShippingAddressHolder(shippingAddressView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Values are set directly, so an empty contract field leaves its label visible with blank
        // text; the labels are looked up by key on every bind.
        if (holder instanceof ShippingDetailsHolder) {
            ((ShippingDetailsHolder) holder).adrFrequencyValue.setText(mContract.frequency);
            ((ShippingDetailsHolder) holder).adrPsvValue.setText(mContract.psv);
            ((ShippingDetailsHolder) holder).adrNumberValue.setText(mContract.id);
            ((ShippingDetailsHolder) holder).adrShipDayValue.setText(mContract.shipDay);
            ((ShippingDetailsHolder) holder).adrLastShipDayValue.setText(mContract.lastShipDate);
            ((ShippingDetailsHolder) holder).adrNextShipDayValue.setText(mContract.nextShipDate);
            ((ShippingDetailsHolder) holder).adrShipToValue.setText(mContract.shipToName);

            ((ShippingDetailsHolder) holder).adrFrequencyLabel.setText(LocalizeStringUtils.getString("title_adrFrequency"));
            ((ShippingDetailsHolder) holder).adrPsvLabel.setText(LocalizeStringUtils.getString("title_adrSV"));
            ((ShippingDetailsHolder) holder).adrNumberLabel.setText(LocalizeStringUtils.getString("title_adrNumber"));
            ((ShippingDetailsHolder) holder).adrShipDayLabel.setText(LocalizeStringUtils.getString("title_adrShipDay"));
            ((ShippingDetailsHolder) holder).adrLastShipDayLabel.setText(LocalizeStringUtils.getString("title_adrLastShipDay"));
            ((ShippingDetailsHolder) holder).adrNextShipDayLabel.setText(LocalizeStringUtils.getString("title_adrNextShipDay"));
            ((ShippingDetailsHolder) holder).adrShipToLabel.setText(LocalizeStringUtils.getString("title_adrShipTo"));

        } else if (holder instanceof OrderDetailsItemHolder) {
            AdrItem item = null;
            // Subtract one for the details row; when the position is out of range the method
            // returns early and a recycled holder keeps the text from its last bind.
            if (isItemValid(position)) {
                item = mAdrItems.get(position - 1);
            }
            if (item == null) {
                return;
            }
            // The description is upper-cased with the default locale and must be non-null, as must
            // quantity, sku and the three price fields below.
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailDescription, item.desc.toUpperCase());
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailQuantity, item.quantity);
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailSku, item.sku);
            // Each label is shown only when its value is non-empty, and setupTextView hides both
            // views of an empty pair, so an item with no unit price loses its whole unit-price
            // line.
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailUnitPrice, item.unitPrice.isEmpty() ? "" : LocalizeStringUtils.getString("title_adrUnitPrice"));
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailTotalPrice, item.totalPrice.isEmpty() ? "" : LocalizeStringUtils.getString("title_adrTotalPrice"));
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailPsv, item.psv.isEmpty() ? "" : LocalizeStringUtils.getString("title_adrSV"));
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailUnitPriceValue, item.unitPrice.isEmpty() ? "" : item.unitPrice);
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailTotalPriceValue, item.totalPrice.isEmpty() ? "" : item.totalPrice);
            setupTextView(((OrderDetailsItemHolder) holder).adrDetailPsvValue, item.psv.isEmpty() ? "" : item.psv);
        } else if (holder instanceof AdrDetailsTotalHolder) {
            // Because this row exists only when psv or contractTotal is non-empty, at least one
            // label and value pair is always visible here.
            setupTextView(((AdrDetailsTotalHolder) holder).adrPsvLabel, mContract.psv.isEmpty() ? "" : LocalizeStringUtils.getString("title_adrSV"));
            setupTextView(((AdrDetailsTotalHolder) holder).adrContractSubTotalLabel, mContract.contractTotal.isEmpty() ? "" : LocalizeStringUtils.getString("title_adrContractSubtotal"));
            setupTextView(((AdrDetailsTotalHolder) holder).adrPsvValue, mContract.psv);
            setupTextView(((AdrDetailsTotalHolder) holder).adrContractSubTotalValue, mContract.contractTotal);

        } else if (holder instanceof ShippingAddressHolder) {
            // Every address line gets a trailing newline, so lines A and B with phone 555 give
            // "A\nB\n555". The same lines with no phone give "A\nB" once the last character is
            // cut.
            StringBuilder stringBuilder = new StringBuilder();

            // A null line list is treated as no lines.
            if (mContract.addressLines != null) {
                for (String line : mContract.addressLines) {
                    stringBuilder.append(line).append("\n");
                }
            }

            // Without a phone number the trailing line break of the address is dropped
            if ((mContract.shipToPhone != null && !TextUtils.isEmpty(mContract.shipToPhone)) || stringBuilder.length() <= 0) {
                if (mContract.shipToPhone != null && !TextUtils.isEmpty(mContract.shipToPhone)) {
                    stringBuilder.append(mContract.shipToPhone);
                    stringBuilder.setLength(stringBuilder.length());
                }
            } else {
                // This branch runs only when the builder is non-empty and there is no phone, so
                // its text came from address lines alone and always ends with the newline being
                // removed; with no lines and no phone the empty text hides the view.
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            setupTextView(((ShippingAddressHolder) holder).adrShippingAddress, stringBuilder.toString());
        }
    }

    /**
     * True for positions 1 to mAdrItems.size(), the same range getItemViewType treats as item
     * rows.
     */
    public final boolean isItemValid(int position) {
        return position > 0 && position - 1 < mAdrItems.size();
    }

    /**
     * Empty text hides the view with GONE and leaves its old text in place. Non-empty text is set
     * and the view is shown again, which matters because a recycled holder may have been hidden by
     * an earlier bind. The text must be non-null.
     */
    public static void setupTextView(TextView textView, String text) {
        if (text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds a label view and a value view for each price figure, plus the description, quantity
     * and SKU views.
     */
    public static class OrderDetailsItemHolder extends RecyclerView.ViewHolder {

        public final TextView adrDetailSku;
        public final TextView adrDetailTotalPrice;
        public final TextView adrDetailUnitPrice;
        public final TextView adrDetailPsv;

        public final TextView adrDetailTotalPriceValue;
        public final TextView adrDetailUnitPriceValue;
        public final TextView adrDetailPsvValue;

        public final TextView adrDetailDescription;
        public final TextView adrDetailQuantity;

        public OrderDetailsItemHolder(View itemView) {
            super(itemView);
            adrDetailDescription = itemView.findViewById(R.id.orderDetailDescription);
            adrDetailQuantity = itemView.findViewById(R.id.orderDetailQuantity);
            adrDetailSku = itemView.findViewById(R.id.orderDetailSku);
            adrDetailTotalPrice = itemView.findViewById(R.id.adrTotalPrice);
            adrDetailUnitPrice = itemView.findViewById(R.id.adrUnitPrice);
            adrDetailPsv = itemView.findViewById(R.id.adrPsv);

            adrDetailTotalPriceValue = itemView.findViewById(R.id.adrTotalPrice_value);
            adrDetailUnitPriceValue = itemView.findViewById(R.id.adrUnitPrice_value);
            adrDetailPsvValue = itemView.findViewById(R.id.adrPsv_value);
        }

        /**
         * Fills the same slots from an order item with different data: total goes in the
         * unit-price slot, psv in the total-price slot and csv in the PSV slot, each with its own
         * label key. The description is not upper-cased on this path.
         */
        public void bindData(RcOrderItem item) {
            setupTextView(adrDetailDescription, item.desc);
            setupTextView(adrDetailQuantity, item.quantity);
            setupTextView(adrDetailSku, item.sku);
            setupTextView(adrDetailUnitPrice, item.total.isEmpty() ? "" : LocalizeStringUtils.getString("title_retailCustomerTotalPrice"));
            setupTextView(adrDetailUnitPriceValue, item.total.isEmpty() ? "" : item.total);
            setupTextView(adrDetailTotalPrice, item.psv.isEmpty() ? "" : LocalizeStringUtils.getString("title_retailCustomerSv"));
            setupTextView(adrDetailTotalPriceValue, item.psv.isEmpty() ? "" : item.psv);
            setupTextView(adrDetailPsv, item.csv.isEmpty() ? "" : LocalizeStringUtils.getString("title_retailCustomerCsv"));
            setupTextView(adrDetailPsvValue, item.csv.isEmpty() ? "" : item.csv);
        }
    }

    /**
     * Seven label and value pairs for the contract header fields, bound together by the adapter's
     * onBindViewHolder.
     */
    public static class ShippingDetailsHolder extends RecyclerView.ViewHolder {

        public final TextView adrNumberValue;
        public final TextView adrShipDayValue;
        public final TextView adrPsvValue;
        public final TextView adrFrequencyValue;
        public final TextView adrNextShipDayValue;
        public final TextView adrLastShipDayValue;
        public final TextView adrShipToValue;
        public final TextView adrNumberLabel;
        public final TextView adrShipDayLabel;
        public final TextView adrPsvLabel;
        public final TextView adrFrequencyLabel;
        public final TextView adrNextShipDayLabel;
        public final TextView adrLastShipDayLabel;
        public final TextView adrShipToLabel;

        public ShippingDetailsHolder(@NonNull View itemView) {
            super(itemView);
            adrNumberLabel = itemView.findViewById(R.id.tv_adr_number_label);
            adrNumberValue = itemView.findViewById(R.id.tv_adr_number_value);
            adrShipDayLabel = itemView.findViewById(R.id.tv_adr_ship_day_label);
            adrShipDayValue = itemView.findViewById(R.id.tv_adr_ship_day_value);
            adrPsvLabel = itemView.findViewById(R.id.tv_adr_psv_label);
            adrPsvValue = itemView.findViewById(R.id.tv_adr_psv_value);
            adrFrequencyLabel = itemView.findViewById(R.id.tv_adr_frequency_label);
            adrFrequencyValue = itemView.findViewById(R.id.tv_adr_frequency_value);
            adrNextShipDayLabel = itemView.findViewById(R.id.tv_adr_next_ship_date_label);
            adrNextShipDayValue = itemView.findViewById(R.id.tv_adr_next_ship_date_value);
            adrLastShipDayLabel = itemView.findViewById(R.id.tv_adr_last_ship_date_label);
            adrLastShipDayValue = itemView.findViewById(R.id.tv_adr_last_ship_date_value);
            adrShipToLabel = itemView.findViewById(R.id.tv_adr_ship_to_label);
            adrShipToValue = itemView.findViewById(R.id.tv_adr_ship_to_value);
        }
    }

    /**
     * Shows the whole address, and any contact lines, as one multi-line text view.
     */
    public static class ShippingAddressHolder extends RecyclerView.ViewHolder {

        public final TextView adrShippingAddress;


        public ShippingAddressHolder(@NonNull View itemView) {
            super(itemView);
            adrShippingAddress = itemView.findViewById(R.id.tv_adr_shipping_address);
        }

        /**
         * Address lines must be non-null here. Phone and email follow the lines and are separated
         * by a newline only when both are present, so lines A plus email e give "A\ne". With
         * neither phone nor email the trailing newline is cut. With no lines and no contact, the
         * text is set to an empty string rather than hidden.
         */
        public void bindData(RcOrder order) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String line : order.addressLines) {
                stringBuilder.append(line).append("\n");
            }
            if (!TextUtils.isEmpty(order.shipToPhone) || !TextUtils.isEmpty(order.email) || stringBuilder.length() <= 0) {
                stringBuilder.append(TextUtils.isEmpty(order.shipToPhone) ? "" : order.shipToPhone);
                stringBuilder.append(TextUtils.isEmpty(order.shipToPhone) || TextUtils.isEmpty(order.email) ? "" : "\n");
                stringBuilder.append(TextUtils.isEmpty(order.email) ? "" : order.email);
                stringBuilder.setLength(stringBuilder.length());
            } else {
                stringBuilder.setLength(stringBuilder.length() - 1);
            }
            adrShippingAddress.setText(stringBuilder.toString());
        }
    }

    /**
     * Holds the PSV and contract subtotal pairs for the optional totals row.
     */
    public static class AdrDetailsTotalHolder extends RecyclerView.ViewHolder {

        public final TextView adrPsvLabel;
        public final TextView adrContractSubTotalLabel;

        public final TextView adrPsvValue;
        public final TextView adrContractSubTotalValue;

        public AdrDetailsTotalHolder(View itemView) {
            super(itemView);
            adrPsvLabel = itemView.findViewById(R.id.tv_adr_psv_label);
            adrPsvValue = itemView.findViewById(R.id.tv_adr_psv_value);
            adrContractSubTotalLabel = itemView.findViewById(R.id.tv_adr_contract_subtotal_label);
            adrContractSubTotalValue = itemView.findViewById(R.id.tv_adr_contract_subtotal_value);
        }
    }

    /**
     * Interleaves section header rows with the rows of a wrapped adapter, which the base class
     * keeps as mBaseAdapter, and keeps the headers in mSections.
     */
    public static class AdrDetailsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

        public AdrDetailsHeaderAdapter(RecyclerView.Adapter baseAdapter) {
            super(baseAdapter);
        }

        // View type 0 is the section header; other types are shifted by one for the base adapter
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == SECTION_TYPE) {
                return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_order_details, parent, false));
            } else {
                // Subtracting one restores the wrapped adapter's own type codes, so a type of 1
                // here reaches it as 0, the shipping-details type.
                return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Headers are looked up by their position in the combined list and cast to Header, so
            // every entry in mSections must be a Header. The quantity view is made visible when it
            // is non-empty but is never hidden here, so an empty quantity keeps whatever
            // visibility the view already had.
            if (isSectionHeaderPosition(position)) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                sectionViewHolder.text.setText(((Header) mSections.get(position)).text);
                sectionViewHolder.quantity.setText(((Header) mSections.get(position)).quantity);
                if (!"".equals(((Header) mSections.get(position)).quantity)) {
                    sectionViewHolder.quantity.setVisibility(View.VISIBLE);
                }
            } else {
                // Other positions are translated back to the wrapped adapter's own index before it
                // binds them.
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
            }
        }

        /**
         * Holds the title and quantity views of a header row.
         */
        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;
            public final TextView quantity;

            public SectionViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.section_text);
                quantity = view.findViewById(R.id.section_quantity);
            }
        }

        /**
         * Carries the title and quantity text for a header; firstPosition is handed on to the base
         * Section.
         */
        public static class Header extends BaseSectionedRecyclerViewAdapter.Section {
            public final CharSequence text;
            public final CharSequence quantity;

            public Header(int firstPosition, CharSequence text, CharSequence quantity) {
                super(firstPosition);
                this.text = text;
                this.quantity = quantity;
            }
        }
    }
}
