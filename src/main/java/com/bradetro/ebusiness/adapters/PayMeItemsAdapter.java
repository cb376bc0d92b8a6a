/*
 * Shows PayMeData items as label/value rows, all priced in one currency. addItems replaces both
 * the rows and the currency, then refreshes the whole list. At bind time each item's numeric type
 * chooses a localized label and the label and value typefaces, the currency is appended to the
 * value, and the divider under the last row is hidden. Because currency is only read while
 * binding, it must be set through addItems before rows appear.
 */
package com.bradetro.ebusiness.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.PayMeData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class PayMeItemsAdapter extends RecyclerView.Adapter<PayMeItemsAdapter.PayMeItemViewHolder> {

    public String currency;
    /**
     * Owned by the adapter: addItems copies the caller's elements into it instead of keeping the
     * caller's list.
     */
    public ArrayList<PayMeData.PayMeItem> mItems;

    public PayMeItemsAdapter() {
        mItems = new ArrayList<>();
    }

    @Override
    public PayMeItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pay_me, parent, false);
        return new PayMeItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PayMeItemViewHolder holder, int i) {
        holder.onBind(mItems.get(i), i);
    }

    /**
     * Clears, refills, then calls notifyDataSetChanged so every visible row is rebound with the
     * new currency; a null items list throws from addAll.
     */
    public void addItems(String currency, ArrayList<PayMeData.PayMeItem> items) {
        this.currency = currency;
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class PayMeItemViewHolder extends RecyclerView.ViewHolder {

        public TextView labelTextView;
        public TextView valueTextView;
        public View dividerView;

        public PayMeItemViewHolder(View itemView) {
            super(itemView);

            labelTextView = itemView.findViewById(R.id.label);
            valueTextView = itemView.findViewById(R.id.value);
            dividerView = itemView.findViewById(R.id.divider);
        }

        public void onBind(PayMeData.PayMeItem item, int position) {
            // Types outside 0–5 match no case, so the label stays "-" and both typefaces stay
            // normal.
            String label = "-";
            // bonuses (0) and total balance (5) show a bold value; taxes, deductions, round and fees (1-4) an italic label
            boolean isItemSelected = item.type == 5 || item.type == 0;
            int valueTypeface = isItemSelected ? Typeface.BOLD : Typeface.NORMAL;
            int labelTypeface = item.type >= 1 && item.type <= 4 ? Typeface.ITALIC : Typeface.NORMAL;

            switch (item.type) {
                case 0:
                    label = LocalizeStringUtils.getString("title_payMeBonuses");
                    break;
                case 1:
                    label = LocalizeStringUtils.getString("title_payMeTaxes");
                    break;
                case 2:
                    label = LocalizeStringUtils.getString("title_payMeDeductions");
                    break;
                case 3:
                    label = LocalizeStringUtils.getString("title_payMeRound");
                    break;
                case 4:
                    label = LocalizeStringUtils.getString("title_payMeFees");
                    break;
                case 5:
                    label = LocalizeStringUtils.getString("title_payMeTotalBalance");
                    break;
            }

            labelTextView.setText(label);
            // For example stringValue "12.50" with currency "EUR" shows "12.50 EUR"; a null
            // currency is concatenated as the text "null".
            valueTextView.setText(item.stringValue + " " + currency);

            labelTextView.setTypeface(null, labelTypeface);
            valueTextView.setTypeface(null, valueTypeface);

            // True only for the final row, e.g. position 4 of 5 items; INVISIBLE rather than GONE
            // keeps the divider's space, so every row keeps the same height.
            boolean single = position == mItems.size() - 1;
            dividerView.setVisibility(single ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
