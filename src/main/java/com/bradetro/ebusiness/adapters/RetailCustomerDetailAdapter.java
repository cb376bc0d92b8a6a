/*
 * Shows a retail customer's details as one RecyclerView list: a customer detail row, then an
 * optional orders section (header plus one row per order), then an optional ADR section (header
 * plus one row per contract). Nothing is shown until a customer is set. The three setters replace
 * the customer, orders or contracts and redraw the whole list. getItemCount and getItemViewType
 * work out the row layout from which lists are empty. onCreateViewHolder inflates a layout per
 * type and wires clicks to the listener, and onBindViewHolder maps each position back to a list
 * index using the same offsets.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.AdrContractModel;
import com.bradetro.android.module.volumesgroup.data.RcOrder;
import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RetailCustomerDetailContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class RetailCustomerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: onCreateViewHolder picks the layout by them, while onBindViewHolder picks
     * what to fill by holder class.
     */
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_ORDERS_HEADER = 1;
    private static final int TYPE_ORDER = 2;
    private static final int TYPE_ADR_HEADER = 3;
    private static final int TYPE_ADR = 4;

    /**
     * Loaded once at construction and passed to every bind of the customer detail row.
     */
    public final Drawable drawableEmail;
    public final Drawable drawablePhone;

    /**
     * Both lists are created in the constructor and only refilled in place by the setters, so they
     * are never null here.
     */
    public ArrayList<AdrContractModel> mContracts;
    public ArrayList<RcOrder> mOrders;
    /**
     * Null until setRetailCustomer is called; while null the list has no rows at all.
     */
    public RetailCustomer mCustomer;
    public RetailCustomerDetailContract.RetailCustomerDetailListener mListener;

    public RetailCustomerDetailAdapter (Context context,
            RetailCustomerDetailContract.RetailCustomerDetailListener listener) {
        mListener = listener;
        mContracts = new ArrayList<>();
        mOrders = new ArrayList<>();
        drawableEmail = ContextCompat.getDrawable(context, R.drawable.ic_mail_pink_24dp);
        drawablePhone = ContextCompat.getDrawable(context, R.drawable.ic_phone_pink_24dp);
    }

    // Rows: customer details, then orders header and orders, then ADR header and ADRs
    @Override
    public int getItemCount () {
        // The count is one detail row plus one header per non-empty section plus its items. For
        // example, 2 orders and 3 contracts give 2+3+3 = 8 rows, only contracts give contracts+2,
        // and neither gives 1.
        if (mCustomer == null) {
            return 0;
        } else if (!mOrders.isEmpty() && !mContracts.isEmpty()) {
            return mOrders.size() + mContracts.size() + 3;
        } else if (mOrders.isEmpty() && !mContracts.isEmpty() && mCustomer != null) {
            return mContracts.size() + 2;
        } else if (mOrders.isEmpty() && mContracts.isEmpty()) {
            return 1;
        } else {
            // The remaining case is orders without contracts, giving orders+2 rows.
            return mOrders.size() + 2;
        }
    }

    @Override
    public int getItemViewType (int position) {
        // Position 0 is the detail row whenever any rows exist.
        if (position == 0) {
            return TYPE_DETAIL;
        }
        // Position 1 is the header of the first non-empty section: orders if there are any,
        // otherwise ADRs.
        if (position == 1 && !mOrders.isEmpty() && mContracts.isEmpty()) {
            return TYPE_ORDERS_HEADER;
        }
        if (position == 1 && mOrders.isEmpty() && !mContracts.isEmpty()) {
            return TYPE_ADR_HEADER;

        }
        if (position == 1 && !mOrders.isEmpty() && !mContracts.isEmpty()) {
            return TYPE_ORDERS_HEADER;
        }
        // With both sections and, say, 2 orders, positions 2 and 3 are orders, 4 (orders+2) is the
        // ADR header, and 5 onward are ADRs.
        if (position > 1 && !mOrders.isEmpty() && !mContracts.isEmpty()) {
            if (position < mOrders.size() + 2) {
                return TYPE_ORDER;
            } else if (position == mOrders.size() + 2) {
                return TYPE_ADR_HEADER;
            } else {
                return TYPE_ADR;
            }
        }
        // Reached only when at most one section has items. With only contracts, positions past 1
        // are ADRs. With only orders this condition is false and the row is an order.
        if (position <= 1 || mOrders.isEmpty() || !mContracts.isEmpty()) {
            if (position > 1 && !mContracts.isEmpty() && mOrders.isEmpty()) {
                return TYPE_ADR;
            }
            return TYPE_DETAIL;
        }
        return TYPE_ORDER;
    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class, since onCreateViewHolder maps each view type to exactly one
        // holder class.
        if (holder instanceof CustomerDetailHolder) {
            ((CustomerDetailHolder) holder).bindView(mCustomer, drawableEmail, drawablePhone,
                    mListener);
        } else if (holder instanceof OrderHeaderViewHolder) {
            // Header rows only get column titles, which are looked up by key; they read no list
            // data.
            OrderHeaderViewHolder orderHolder = (OrderHeaderViewHolder) holder;
            orderHolder.header
                    .setText(LocalizeStringUtils.getString("title_retailCustomerOrders"));
            orderHolder.orderNumber
                    .setText(LocalizeStringUtils.getString("title_retailCustomerOrderNum"));
            orderHolder.date.setText(LocalizeStringUtils.getString("title_retailCustomerDate"));
            orderHolder.psv.setText(LocalizeStringUtils.getString("title_retailCustomerSv"));
            orderHolder.amount.setText(LocalizeStringUtils.getString("title_retailCustomerAmount"));
        } else if (holder instanceof AdrHeaderViewHolder) {
            AdrHeaderViewHolder adrHolder = (AdrHeaderViewHolder) holder;
            adrHolder.header.setText(LocalizeStringUtils.getString("title_retailCustomerAdr"));
            adrHolder.adrNumber
                    .setText(LocalizeStringUtils.getString("title_retailCustomerAdrNumber"));
            adrHolder.shipDay.setText(LocalizeStringUtils.getString("title_retailCustomerShipDay"));
            adrHolder.frequency
                    .setText(LocalizeStringUtils.getString("title_retailCustomerFrequency"));
            adrHolder.psv.setText(LocalizeStringUtils.getString("title_retailCustomerSv"));
        } else if (holder instanceof OrdersAdapter.OrderViewHolder) {
            // Orders start after the detail row and the orders header, hence the offset of 2.
            RcOrder order = mOrders.get(position - 2);
            OrdersAdapter.OrderViewHolder orderVH = (OrdersAdapter.OrderViewHolder) holder;
            orderVH.orderNumber.setText(order.id);
            orderVH.orderDate.setText(order.date);
            orderVH.orderPsv.setText(order.psv);
            orderVH.orderAmount.setText(order.total + " " + order.currency);

        } else if (holder instanceof AdrAdapter.AdrViewHolder) {
            // Without orders, ADRs start at position 2; with orders they also skip the orders and
            // the ADR header. For example, with 2 orders, position 5 gives 5-2-1-2 = 0, the first
            // contract.
            final int index =
                    mOrders.isEmpty() ? position - 2 : position - 2 - 1 - mOrders.size();
            AdrContractModel model = mContracts.get(index);
            AdrAdapter.AdrViewHolder adrVH = ((AdrAdapter.AdrViewHolder) holder);
            adrVH.adrNumber.setText(model.id);
            adrVH.shipDay.setText(model.shipDay);
            adrVH.frequency.setText(model.frequency);
            adrVH.psv.setText(model.psv);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent,
            int viewType) {

        // Only order and ADR rows get click handlers here; header rows get none.
        if (viewType == TYPE_DETAIL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_customer_details, parent, false);
            return new CustomerDetailHolder(view);
        } else if (viewType == TYPE_ORDERS_HEADER) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_orders_list, parent, false);
            return new OrderHeaderViewHolder(view);
        } else if (viewType == TYPE_ADR_HEADER) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_retail_adr_list, parent, false);
            return new AdrHeaderViewHolder(view);
        } else if (viewType == TYPE_ORDER){
            View parentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_order, parent, false);
            final OrdersAdapter.OrderViewHolder orderViewHolder = new OrdersAdapter.OrderViewHolder(parentView);
            orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick (View view) {
                    // A holder that is detached from the data reports NO_POSITION, so the click is
                    // dropped rather than used to index the list.
                    if (orderViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Same offset as in onBindViewHolder, read at click time so it follows list
                    // changes made after the row was created.
                    int posClicked = orderViewHolder.getAdapterPosition() - 2;
                    mListener.onOrderItemClick(mOrders.get(posClicked));
                }
            });
            return orderViewHolder;
        }else {
            View parentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_adr_section, parent, false);
            final AdrAdapter.AdrViewHolder adrViewHolder = new AdrAdapter.AdrViewHolder(parentView);
            adrViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick (View view) {
                    if (adrViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Same index rule as the ADR branch of onBindViewHolder.
                    int posClicked = mOrders.isEmpty()
                            ? adrViewHolder.getAdapterPosition() - 2
                            : adrViewHolder.getAdapterPosition() - 2 - 1 - mOrders.size();
                    mListener.onAdrItemClick(mContracts.get(posClicked));
                }
            });
            return adrViewHolder;
        }
    }

    /**
     * Copies the items into the adapter's own list, then redraws all rows, because the section
     * positions depend on both lists.
     */
    public void setAdrs (ArrayList<AdrContractModel> list) {
        mContracts.clear();
        mContracts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replacing the orders also shifts the ADR header and the ADR rows, hence the full redraw.
     */
    public void setOrders (ArrayList<RcOrder> list) {
        mOrders.clear();
        mOrders.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Passing null empties the list, since getItemCount returns 0 without a customer.
     */
    public void setRetailCustomer (RetailCustomer customer) {
        this.mCustomer = customer;
        notifyDataSetChanged();
    }

    /**
     * Holds the column title views of the ADR section header, which onBindViewHolder fills from
     * localized strings.
     */
    public static class AdrHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView adrNumber;
        public final TextView shipDay;
        public final TextView frequency;
        public final TextView header;
        public final TextView psv;

        public AdrHeaderViewHolder (View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_header);
            adrNumber = itemView.findViewById(R.id.tv_adr_number);
            shipDay = itemView.findViewById(R.id.tv_adr_ship_day);
            frequency = itemView.findViewById(R.id.tv_adr_frequency);
            psv = itemView.findViewById(R.id.tv_adr_psv);
        }
    }

    /**
     * Holds the column title views of the orders section header; the section title uses the
     * month_order view.
     */
    public static class OrderHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final TextView orderNumber;
        public final TextView date;
        public final TextView psv;
        public final TextView amount;

        public OrderHeaderViewHolder (View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.month_order);
            orderNumber = itemView.findViewById(R.id.header_order_number);
            date = itemView.findViewById(R.id.order_date);
            psv = itemView.findViewById(R.id.order_psv);
            amount = itemView.findViewById(R.id.order_amount);
        }
    }
}
