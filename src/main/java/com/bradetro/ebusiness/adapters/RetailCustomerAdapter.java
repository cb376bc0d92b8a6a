/*
 * Lists retail customers and reports a tap on a row to a contract listener. addRetailCustomerList
 * replaces the whole list and redraws. The RecyclerView callbacks cast and forward to typed
 * overloads that create and bind RetailCustomerViewHolder rows. Each row shows the customer's name
 * and psv, plus orders and adr labels whose visibility follows the customer's flags.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.retail_customer.RetailCustomerContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

/**
 * Uses the raw Adapter type, so the overrides take a plain ViewHolder. Every row is a
 * RetailCustomerViewHolder, because this adapter has only one view type.
 */
public class RetailCustomerAdapter extends RecyclerView.Adapter {

    public ArrayList<RetailCustomer> mRetailCustomers;
    public RetailCustomerContract.RetailCustomerItemListener mItemListener;

    public RetailCustomerAdapter(RetailCustomerContract.RetailCustomerItemListener itemListener) {
        mRetailCustomers = new ArrayList<>();
        mItemListener = itemListener;
    }

    /**
     * Empties the list, copies in the new customers and redraws every row. A null list throws from
     * addAll.
     */
    public void addRetailCustomerList(ArrayList<RetailCustomer> retailCustomer) {
        mRetailCustomers.clear();
        mRetailCustomers.addAll(retailCustomer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRetailCustomers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a RetailCustomerViewHolder.
        onBindViewHolder((RetailCustomerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    public void onBindViewHolder(RetailCustomerViewHolder holder, int position) {
        final RetailCustomer customer = mRetailCustomers.get(position);
        holder.bindView(customer);
    }

    public RetailCustomerViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retail_customer_section, parent, false);
        final RetailCustomerViewHolder holder = new RetailCustomerViewHolder(view);

        // The listener is attached once, when the holder is created, and looks up the customer
        // when clicked. A recycled holder therefore always reports the customer it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the holder has no adapter position, such as when its
                // row is being removed, because get(-1) would throw.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The item listener from the constructor must be non-null, or a click throws here.
                mItemListener.onRetailCustomerItemClick(mRetailCustomers.get(holder.getAdapterPosition()));
            }
        });

        return holder;
    }

    public static class RetailCustomerViewHolder extends RecyclerView.ViewHolder {

        public final TextView customer;
        public final TextView psv;
        public final TextView orders;
        public final TextView adr;

        public RetailCustomerViewHolder(View view) {
            super(view);
            customer = view.findViewById(R.id.tv_retail_customer);
            psv = view.findViewById(R.id.tv_retail_psv);
            orders = view.findViewById(R.id.tv_retail_orders);
            adr = view.findViewById(R.id.tv_retail_adr);
        }

        public void bindView(RetailCustomer customer) {
            this.customer.setText(customer.name);
            psv.setText(customer.psv);
            orders.setText(LocalizeStringUtils.getString("title_retailCustomerOrders"));
            adr.setText(LocalizeStringUtils.getString("title_retailCustomerAdr"));
            // INVISIBLE rather than GONE, so a hidden label still keeps its space in the row
            // layout.
            orders.setVisibility(customer.hasOrders ? View.VISIBLE : View.INVISIBLE);
            adr.setVisibility(customer.hasADP ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
