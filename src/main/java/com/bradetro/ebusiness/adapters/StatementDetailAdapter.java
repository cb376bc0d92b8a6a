/*
 * Lists commission items as date and amount rows, followed by one total row that shows a localized
 * caption and the total passed to setData. Until setData is called the list is null and the
 * adapter reports no rows. Only the total row shows the separator, and it is set on every bind
 * because holders are recycled between rows.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

import static com.bradetro.ebusiness.contracts.LocalizeStringUtils.getString;

public class StatementDetailAdapter extends RecyclerView.Adapter<StatementDetailAdapter.ItemViewHolder> {

    public ArrayList<Commissions.CommissionItem> mData;
    public String mTotal;

    /**
     * The caption is looked up once, when the adapter is created.
     */
    public String mTotalString = getString("title_statementsTotal");

    @Override
    public StatementDetailAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_statement_detail, parent, false);
        return new StatementDetailAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StatementDetailAdapter.ItemViewHolder holder, int position) {
        // Positions below the data size are commission rows, and the one position past the end is
        // the total row; with three items, positions 0 to 2 show items and position 3 shows the
        // total.
        if (position < mData.size()) {
            Commissions.CommissionItem item = mData.get(position);

            holder.date.setText(item.date);
            holder.amount.setText(item.amount);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.date.setText(mTotalString);
            holder.amount.setText(mTotal);
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    // One row per commission item plus a trailing total row
    @Override
    public int getItemCount() {
        if (mData == null)
            return 0;
        return mData.size() + 1;
    }

    public void setData(ArrayList<Commissions.CommissionItem> data, String total) {
        // The list is stored as given, not copied, and notifyDataSetChanged then rebinds every
        // row, including the total.
        mData = data;
        mTotal = total;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView date;
        public TextView amount;
        public ItemViewHolder(View v) {
            super(v);

            date = v.findViewById(R.id.statement_date);
            amount = v.findViewById(R.id.statement_amount);
            divider = v.findViewById(R.id.statement_detail_separator);
        }
    }
}
