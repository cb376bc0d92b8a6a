/*
 * Lists returns in a RecyclerView, one row per Return, and passes the clicked item to a
 * ReturnListener. The framework's untyped onCreateViewHolder and onBindViewHolder delegate to
 * typed overloads, which inflate the return row and fill it through AdrReturnViewHolder.fillData.
 * The locale starts as the device default and is passed to Return.getDate for each row's entry
 * date.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.Return;
import com.bradetro.android.module.volumesgroup.returnPage.ReturnListener;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.Locale;

public class ReturnAdapter extends RecyclerView.Adapter {
    /**
     * Owned list that addAdrList refills in place; adapter positions index it directly.
     */
    public ArrayList<Return> mReturns = new ArrayList<>();
    public ReturnListener mItemListener;
    public Locale mLocale;

    public ReturnAdapter(ReturnListener mItemListener) {
        this.mItemListener = mItemListener;
        mLocale = Locale.getDefault();
    }

    /**
     * Replaces all returns by copying the given items, then redraws every row.
     */
    public void addAdrList(ArrayList<Return> adrList) {
        mReturns.clear();
        mReturns.addAll(adrList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mReturns.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from the typed onCreateViewHolder, which only
        // builds AdrReturnViewHolder.
        onBindViewHolder((AdrReturnViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single row type, so viewType is ignored.
        return onCreateViewHolder(parent);
    }

    /**
     * Does not notify the adapter, so rows already shown keep their old date text until they are
     * rebound.
     */
    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    public void onBindViewHolder(AdrReturnViewHolder holder, int position) {
        holder.fillData(mReturns.get(position), mLocale);
    }

    public AdrReturnViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View parentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adr_return_section, parent, false);
        final AdrReturnViewHolder holder = new AdrReturnViewHolder(parentView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it matches the current list; NO_POSITION
                // means the holder is detached and the click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mItemListener.onReturnClick(mReturns.get(position));
            }
        });
        return holder;
    }

    public static class AdrReturnViewHolder extends RecyclerView.ViewHolder {
        public final TextView returnNumber;
        public final TextView entryDate;
        public final TextView psv;
        public final TextView amount;

        public AdrReturnViewHolder(View itemView) {
            super(itemView);
            returnNumber = itemView.findViewById(R.id.tv_adr_number);
            entryDate = itemView.findViewById(R.id.tv_adr_entry_day);
            psv = itemView.findViewById(R.id.tv_adr_psv);
            amount = itemView.findViewById(R.id.tv_adr_amount);
        }

        /**
         * Only the entry date depends on the locale; the other texts are set straight from the
         * item's fields.
         */
        public void fillData(Return item, Locale locale) {
            returnNumber.setText(item.id);
            psv.setText(item.actualPSV);
            amount.setText(item.estAmount);
            entryDate.setText(item.getDate(locale));
        }
    }
}
