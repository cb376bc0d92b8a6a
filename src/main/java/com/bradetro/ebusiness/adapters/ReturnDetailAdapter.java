/*
 * Displays one return as a RecyclerView list: a shipping-details row at position 0, one row per
 * returned item, and a totals row at the end only when hasTotalSection finds a non-empty subtotal,
 * total, returnPSV or tax. getItemCount and getItemViewType work out the rows from the copied item
 * list, and onCreateViewHolder maps view types 0, 1 and 2 to the three holder classes.
 * onBindViewHolder then calls each holder's fillLabels and fillData to set localized captions and
 * values. Every holder both hides and reshows its views, because a recycled holder may still carry
 * the visibility left by an earlier row. The nested header adapter wraps a base adapter, binding
 * its own header layout for section positions and handing every other position to that base
 * adapter.
 */
package com.bradetro.ebusiness.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.data.ReturnItem;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;

import static com.bradetro.ebusiness.contracts.LocalizeStringUtils.getString;

public class ReturnDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The return whose fields fill the first and last rows; the constructor dereferences it at
     * once, so a null argument fails there rather than at bind time.
     */
    public final Return mReturn;
    public final ArrayList<ReturnItem> mAdrItems;
    public ReturnDetailAdapter(@NonNull Return adr) {
        mReturn = adr;
        // The items are copied into a new list, so the row count and item lookups follow the items
        // as they were at construction, even if the return's own list changes later.
        mAdrItems = new ArrayList<>(mReturn.items);
    }

    /**
     * Each of the four fields must be non-null, since isEmpty is called on them directly; one
     * non-empty value is enough to add the totals row.
     */
    public static boolean hasTotalSection(Return adr){
        return  !adr.subtotal.isEmpty() ||
                !adr.total.isEmpty() ||
                !adr.returnPSV.isEmpty() ||
                !adr.tax.isEmpty();
    }

    // Shipping details row, one row per item, and a totals row when any total is present
    @Override
    public int getItemCount() {
        // With three items and a non-empty tax, count is 3 + 2 = 5; with all four totals empty it
        // is 3 + 1 = 4.
        int count = 0;
        if (mReturn != null && hasTotalSection(mReturn))
            count = mAdrItems.size() + 2;
        else if (mReturn != null && !hasTotalSection(mReturn)) {
            count = mAdrItems.size() + 1;
        }
		return count;
    }

    @Override
    public int getItemViewType(int position)  {
        // Types follow the layout from getItemCount: with three items, position 0 is type 0,
        // positions 1 to 3 are type 1 and position 4 is type 2; any other position keeps the
        // default of 0.
        int result = 0;
        if (position != 0) {
            if (position > 0 && position - 1 < mAdrItems.size())
                result = 1;
            else if (position == mAdrItems.size() + 1)
                result = 2;
        }
        return result;
    }


    /**
     * Item rows start at position 1 because position 0 holds the shipping details, so position p
     * maps to item index p - 1.
     */
    public final boolean isItemValid(int position){
        return position > 0 && position - 1 < mAdrItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by the holder's class, which onCreateViewHolder fixed from the view
        // type, rather than by checking the position again.
        if (holder instanceof ShippingDetailsHolder) {
            ShippingDetailsHolder vh = (ShippingDetailsHolder) holder;
            vh.fillLabels();
            vh.fillData(mReturn);
        }
        else if (holder instanceof AdrReturnItemHolder) {
            AdrReturnItemHolder vh = (AdrReturnItemHolder) holder;
            // An out-of-range position yields no item, and the holder is then left exactly as it
            // was.
            ReturnItem item = (isItemValid(position))
                    ? mAdrItems.get(position-1) : null;
            if (item != null) {
                vh.fillLabels();
                vh.fillData(item);
            }
        } else if (holder instanceof AdrReturnTotalHolder) {
            AdrReturnTotalHolder vh = (AdrReturnTotalHolder) holder;
            vh.fillLabels(mReturn);
            vh.fillData(mReturn);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 pick their layouts, and every other value, including type 2, inflates the
        // totals layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_return_shipping_details, parent, false);
            return new ShippingDetailsHolder(v);
        }
        else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_return_item_details, parent, false);
            return new AdrReturnItemHolder(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adr_return_totals, parent, false);
            return new AdrReturnTotalHolder(v);
        }
    }

    /**
     * Holds the summary row for the whole return; the constructor looks up each label and value
     * view once so that binding only sets text.
     */
    public static class ShippingDetailsHolder extends RecyclerView.ViewHolder {
        public final TextView returnNumberLabel;
        public final TextView returnNumberValue;
        public final TextView entryDateLabel;
        public final TextView entryDateValue;
        public final TextView estAmountLabel;
        public final TextView estAmountValue;
        public final TextView actualAmountLabel;
        public final TextView actualAmountValue;
        public final TextView estPsvLabel;
        public final TextView estPsvValue;
        public final TextView actualPsvLabel;
        public final TextView actualPsvValue;
        public final TextView csvLabel;
        public final TextView csvValue;
        public final TextView itemsLabel;
        public final TextView itemsValue;
        public ShippingDetailsHolder(View itemView) {
            super(itemView);
            returnNumberLabel = itemView.findViewById(R.id.tv_return_number_label);
            returnNumberValue = itemView.findViewById(R.id.tv_return_number_value);
            entryDateLabel = itemView.findViewById(R.id.tv_entry_day_label);
            entryDateValue = itemView.findViewById(R.id.tv_entry_day_value);
            estAmountLabel = itemView.findViewById(R.id.tv_est_amount_label);
            estAmountValue = itemView.findViewById(R.id.tv_est_amount_value);
            actualAmountLabel = itemView.findViewById(R.id.tv_actual_amount_label);
            actualAmountValue = itemView.findViewById(R.id.tv_actual_amount_value);
            estPsvLabel = itemView.findViewById(R.id.tv_est_psv_label);
            estPsvValue = itemView.findViewById(R.id.tv_est_psv_value);
            actualPsvLabel = itemView.findViewById(R.id.tv_actual_psv_label);
            actualPsvValue =itemView.findViewById(R.id.tv_actual_psv_value);
            csvLabel = itemView.findViewById(R.id.tv_csv_label);
            csvValue = itemView.findViewById(R.id.tv_csv_value);
            itemsLabel = itemView.findViewById(R.id.tv_adr_items_label);
            itemsValue = itemView.findViewById(R.id.tv_adr_items_value);
        }
        /**
         * The item count shown here is read from the return's own list, not from the adapter's
         * copy.
         */
        public void fillData(Return adr){
             returnNumberValue.setText(adr.id);
             entryDateValue.setText(adr.entryDate);
             estAmountValue.setText(adr.estAmount);
             actualAmountValue.setText(adr.actualAmount);
             estPsvValue.setText(adr.estPSV);
             actualPsvValue.setText(adr.actualPSV);
             csvValue.setText(adr.csv);
             itemsValue.setText(String.valueOf(adr.items.size()));
        }

        /**
         * Captions come from localized string keys and are set again on every bind.
         */
        public void fillLabels(){
            returnNumberLabel.setText(getString("title_pageReturnReturnNumber"));
            entryDateLabel.setText(getString("title_pageReturnEntry"));
            estAmountLabel.setText(getString("title_pageReturnEstAmount"));
            actualAmountLabel.setText(getString("title_pageReturnActualAmount"));
            estPsvLabel.setText(getString("title_pageReturnEstimatedSv"));
            actualPsvLabel.setText(getString("title_pageReturnActualSv"));
            csvLabel.setText(getString("title_pageReturnCsv"));
            // The items caption is lower-cased and then has its first letter capitalized, so
            // "ITEMS" becomes "Items"; a one-character string stays lower-case.
            String itemString = getString("title_pageReturnItems").toLowerCase();
            if (itemString.length() > 1)
                itemString = itemString.substring(0,1).toUpperCase() + itemString.substring(1);
            itemsLabel.setText(itemString);
        }
    }

    /**
     * Holds one returned-item row: description, SKU and the received-to-authorized quantity, plus
     * captioned price, PSV, CSV, received date, percent and reason values.
     */
    public static class AdrReturnItemHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionValue;
        public final TextView recAuthQty;
        public final TextView sku;
        public final TextView priceLabel;
        public final TextView psvLabel;
        public final TextView csvLabel;
        public final TextView recDateLabel;
        public final TextView percentLabel;
        public final TextView reasonLabel;
        public final TextView priceValue;
        public final TextView psvValue;
        public final TextView csvValue;
        public final TextView recDateValue;
        public final TextView percentValue;
        public final TextView reasonValue;

        public AdrReturnItemHolder(View itemView) {
            super(itemView);
            descriptionValue = itemView.findViewById(R.id.adr_return_item_desc);
            recAuthQty = itemView.findViewById(R.id.adr_return_item_rec_qty);
            sku = itemView.findViewById(R.id.adr_return_item_sku);
            priceLabel = itemView.findViewById(R.id.adr_return_price_label);
            psvLabel = itemView.findViewById(R.id.adr_return_psv_label);
            csvLabel = itemView.findViewById(R.id.adr_return_csv_label);
            recDateLabel = itemView.findViewById(R.id.adr_return_rec_date_label);
            percentLabel = itemView.findViewById(R.id.adr_return_percent_label);
            reasonLabel = itemView.findViewById(R.id.adr_return_reason_label);
            priceValue = itemView.findViewById(R.id.adr_return_price_value);
            psvValue = itemView.findViewById(R.id.adr_return_psv_value);
            csvValue = itemView.findViewById(R.id.adr_return_csv_value);
            recDateValue = itemView.findViewById(R.id.adr_return_rec_date_value);
            percentValue = itemView.findViewById(R.id.adr_return_percent_value);
            reasonValue = itemView.findViewById(R.id.adr_return_reason_value);
        }
        /**
         * Each optional text field is hidden when empty and shown with its text otherwise; the
         * explicit VISIBLE matters because a recycled holder may have hidden the view for a
         * previous item.
         */
        public void fillData(ReturnItem item){
            String desc = item.desc.toUpperCase();
            if (desc.isEmpty()) descriptionValue.setVisibility(View.GONE);
            else {
                descriptionValue.setText(desc);
                descriptionValue.setVisibility(View.VISIBLE);
            }
            if (item.sku.isEmpty()) sku.setVisibility(View.GONE);
            else{
                sku.setText(item.sku);
                sku.setVisibility(View.VISIBLE);
            }
            if (item.price.isEmpty()) priceValue.setVisibility(View.GONE);
            else{
                priceValue.setText(item.price);
                priceValue.setVisibility(View.VISIBLE);
            }
            if (item.psv.isEmpty()) psvValue.setVisibility(View.GONE);
            else{
                psvValue.setText(item.psv);
                psvValue.setVisibility(View.VISIBLE);
            }
            if (item.csv.isEmpty()) csvValue.setVisibility(View.GONE);
            else{
                csvValue.setText(item.csv);
                csvValue.setVisibility(View.VISIBLE);
            }
            if (item.reason.isEmpty()) reasonValue.setVisibility(View.GONE);
            else{
                reasonValue.setText(item.reason);
                reasonValue.setVisibility(View.VISIBLE);
            }
            if (item.receivedDate.isEmpty()) recDateValue.setVisibility(View.GONE);
            else{
                recDateValue.setText(item.receivedDate);
                recDateValue.setVisibility(View.VISIBLE);
            }
            // Missing quantities default to "0", so an item with no actual quantity and an
            // authorized quantity of 4 shows "0/4".
            String actualQty = TextUtils.isEmpty(item.actualQty) ? "0" : item.actualQty;
            String authQty = TextUtils.isEmpty(item.authQty) ? "0" : item.authQty;
            String qty = actualQty + "/" + authQty;
            if (qty.isEmpty()) recAuthQty.setVisibility(View.GONE);
            else{
                recAuthQty.setText(qty);
                recAuthQty.setVisibility(View.VISIBLE);
            }
            // The percent is the share of the authorized quantity actually received, parsed from
            // the same strings shown in the quantity view.
            try{
                int ai = Integer.valueOf(actualQty);
                int ba = Integer.valueOf(authQty);
                if (ba > 0){
                    // For actual 2 and authorized 3, percent is 0.666… times 100, about 66.67,
                    // which Math.round turns into "67%".
                    double percent = (double) ai/(double) ba;
                    percent *= 100;
                    String percentString = Math.round(percent) + "%";
                    if (percentString.isEmpty()) percentValue.setVisibility(View.GONE);
                    else{
                        percentValue.setText(percentString);
                        percentValue.setVisibility(View.VISIBLE);
                    }
                } else if (ba == 0){
                    // An authorized quantity of zero shows "-" instead of dividing by zero.
                    percentValue.setText("-");
                    percentValue.setVisibility(View.VISIBLE);
                }

            }catch (NumberFormatException e){
                // A non-numeric quantity is logged and the percent view is hidden. The "a/b" text
                // above has already been set.
                FileManager.logError(e);
                percentValue.setVisibility(View.GONE);
            }
        }

        /**
         * Each caption is hidden when its localized string is empty; the description, SKU and
         * quantity views get no caption here.
         */
        public void fillLabels(){
            String price = getString("title_pageReturnPrice");
            if (price.isEmpty()) priceLabel.setVisibility(View.GONE);
            else{
                priceLabel.setText(price);
                priceLabel.setVisibility(View.VISIBLE);
            }
            String psv = getString("title_pageReturnSv");
            if (psv.isEmpty()) psvLabel.setVisibility(View.GONE);
            else{
                psvLabel.setText(psv);
                psvLabel.setVisibility(View.VISIBLE);
            }
            String csv = getString("title_pageReturnCsv");
            if (csv.isEmpty()) csvLabel.setVisibility(View.GONE);
            else{
                csvLabel.setText(csv);
                csvLabel.setVisibility(View.VISIBLE);
            }
            String reason = getString("title_pageReturnReason");
            if (reason.isEmpty()) reasonLabel.setVisibility(View.GONE);
            else{
                reasonLabel.setText(reason);
                reasonLabel.setVisibility(View.VISIBLE);
            }
            String rec_date = getString("title_pageReturnRecvDate");
            if (rec_date.isEmpty()) recDateLabel.setVisibility(View.GONE);
            else{
                recDateLabel.setText(rec_date);
                recDateLabel.setVisibility(View.VISIBLE);
            }
            String percent = getString("title_pageReturnPercent");
            if (percent.isEmpty()) percentLabel.setVisibility(View.GONE);
            else{
                percentLabel.setText(percent);
                percentLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the totals row: subtotal, tax, total and PSV, each with its own label.
     */
    public static class AdrReturnTotalHolder extends RecyclerView.ViewHolder {
        public final TextView subTotalLabel;
        public final TextView taxLabel;
        public final TextView totalLabel;
        public final TextView psvLabel;
        public final TextView subTotalValue;
        public final TextView taxValue;
        public final TextView totalValue;
        public final TextView psvValue;
        public AdrReturnTotalHolder(View itemView) {
            super(itemView);
            subTotalLabel = itemView.findViewById(R.id.adr_return_subtotal_label);
            taxLabel = itemView.findViewById(R.id.adr_return_tax_label);
            totalLabel = itemView.findViewById(R.id.adr_return_total_label);
            psvLabel = itemView.findViewById(R.id.adr_return_psv_label);
            subTotalValue = itemView.findViewById(R.id.adr_return_subtotal_value);
            taxValue = itemView.findViewById(R.id.adr_return_tax_value);
            totalValue = itemView.findViewById(R.id.adr_return_total_value);
            psvValue = itemView.findViewById(R.id.adr_return_psv_value);
        }

        /**
         * Each value is hidden when its field is empty, so only the totals present for this return
         * appear.
         */
        public void fillData(Return adr){
            String sub = adr.subtotal;
            if (sub.isEmpty()) this.subTotalValue.setVisibility(View.GONE);
            else{
                subTotalValue.setText(sub);
                subTotalValue.setVisibility(View.VISIBLE);
            }
            String tax = adr.tax;
            if (tax.isEmpty()) this.taxValue.setVisibility(View.GONE);
            else{
                this.taxValue.setText(tax);
                this.taxValue.setVisibility(View.VISIBLE);
            }
            String total = adr.total;
            if (total.isEmpty()) totalValue.setVisibility(View.GONE);
            else{
                totalValue.setText(total);
                totalValue.setVisibility(View.VISIBLE);
            }
            String psv = adr.returnPSV;
            if (psv.isEmpty()) psvValue.setVisibility(View.GONE);
            else{
                psvValue.setText(psv);
                psvValue.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A label is looked up only when its matching value is non-empty, so a label and its value
         * are hidden together; a label is also hidden when its localized string is empty.
         */
        public void fillLabels(Return adr) {
            String subTotal = (adr.subtotal.isEmpty()) ? "" : getString("title_pageReturnReturnSubtotal");
            if (subTotal.isEmpty()) subTotalLabel.setVisibility(View.GONE);
            else {
                subTotalLabel.setText(subTotal);
                subTotalLabel.setVisibility(View.VISIBLE);
            }
            String tax = (adr.tax.isEmpty()) ? "" : getString("title_pageReturnTax");
            if (tax.isEmpty()) taxLabel.setVisibility(View.GONE);
            else {
                taxLabel.setText(tax);
                taxLabel.setVisibility(View.VISIBLE);
            }
            String total = (adr.total.isEmpty()) ? "" : getString("title_pageReturnReturnTotal");
            if (total.isEmpty()) totalLabel.setVisibility(View.GONE);
            else {
                totalLabel.setText(total);
                totalLabel.setVisibility(View.VISIBLE);
            }
            String psv = (adr.returnPSV.isEmpty()) ? "" : getString("title_pageReturnSv");
            if (psv.isEmpty()) psvLabel.setVisibility(View.GONE);
            else{
                psvLabel.setText(psv);
                psvLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Places section header rows, each with text and an optional quantity, around the rows of the
     * wrapped adapter.
     */
    public static class AdrReturnDetailsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

        /**
         * A section starting at firstPosition in the base adapter's numbering, with the text and
         * quantity shown in its header.
         */
        public static class Header extends Section {
            public final CharSequence text;
            public final CharSequence quantity;

            public Header(int firstPosition, CharSequence text, CharSequence quantity) {
                super(firstPosition);
                this.text = text;
                this.quantity = quantity;
            }
        }

        public AdrReturnDetailsHeaderAdapter(RecyclerView.Adapter base) {
            super(base);
        }

        /**
         * Holds the header layout's text and quantity views.
         */
        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;
            public final TextView quantity;

            public SectionViewHolder(View v) {
                super(v);
                text = v.findViewById(R.id.section_text);
                quantity = v.findViewById(R.id.section_quantity);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == SECTION_TYPE) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_order_details, parent, false);
                return new SectionViewHolder(v);
            } else {
                // Non-header view types have one subtracted before being passed to the base
                // adapter's onCreateViewHolder.
                return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position_) {
            // Header rows are filled from the section stored for this position; any other position
            // is converted back to the base adapter's position and bound there.
            if (isSectionHeaderPosition(position_)) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;

                sectionViewHolder.text.setText(((Header)mSections.get(position_)).text);
                sectionViewHolder.quantity.setText(((Header)mSections.get(position_)).quantity);
                // The quantity view is only made visible here when the quantity is not the empty
                // string, and it is never hidden here, so its starting visibility comes from the
                // header layout.
                if (! "".equals(((Header)mSections.get(position_)).quantity)) {
                    sectionViewHolder.quantity.setVisibility(View.VISIBLE);
                }
            } else {
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position_));
            }
        }


    }
}
