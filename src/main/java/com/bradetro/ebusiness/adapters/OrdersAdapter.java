/*
 * Shows a list of order summaries in a RecyclerView and forwards taps to an order-list listener.
 * Each entry with a non-null id gets a clickable order row. An entry with a null id gets a row
 * showing the localized no-orders message. A tap works through the row's tag: fillData stores the
 * order id on the row view, and onClick, shared by every order row, reads it back and passes it to
 * the listener.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.orders.OrdersContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView orderAmount;
        public final TextView orderDate;
        public final TextView orderNumber;
        public final TextView orderPsv;

        public OrderViewHolder(View view) {
            super(view);
            orderAmount = view.findViewById(R.id.order_amount);
            orderDate = view.findViewById(R.id.order_date);
            orderNumber = view.findViewById(R.id.order_number);
            orderPsv = view.findViewById(R.id.order_psv);
        }

        /**
         * Writes amount and currency joined by a space, for example 25.00 and USD give "25.00
         * USD". The date is passed to the formatting helper with the language code and the MM/dd
         * pattern.
         */
        public void fillData(Order order, String languageCode) {
            orderAmount.setText(order.amount + " " + order.currency);
            orderNumber.setText(order.id);
            orderPsv.setText(order.psv);
            orderDate.setText(SafeParcelWriter.getDateStringFromString(languageCode, order.date, "MM/dd"));
            // The tag is how onClick finds out which order a tapped row shows, since one listener
            // serves every row.
            itemView.setTag(order.id);
        }
    }

    /**
     * Backing list; this adapter holds the reference it was given rather than a copy.
     */
    public final List<Order> finalOrdersList;
    public OrdersContract.OrderListListener mOrdersFragment;
    public String languageCode;

    public OrdersAdapter(OrdersContract.OrderListListener fragment, List<Order> orders, String language) {
        mOrdersFragment = fragment;
        finalOrdersList = orders;
        languageCode = language;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with a null id stand for the empty state and get type 0, the no-orders row; real
        // orders get type 1.
        return finalOrdersList.get(position).id != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int totalCount;
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never called
        // with it.
        if (finalOrdersList == null) {
            totalCount = 0;
        } else {
            totalCount = finalOrdersList.size();
        }
        return totalCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_order, viewGroup, false);
            // The adapter itself is the click listener, attached once when the row is created;
            // each later bind only changes the row's tag.
            view.setOnClickListener(this);
            return new OrderViewHolder(view);
        } else {
            View view1 = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_no_orders_found, viewGroup, false);
            return new EmptyOrderViewHolder(view1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the work by holder class; order rows show list data, and the empty row only sets
        // its localized message.
        if (holder instanceof OrderViewHolder) {
            Order order = finalOrdersList.get(position);
            ((OrderViewHolder) holder).fillData(order, languageCode);
        } else if (holder instanceof EmptyOrderViewHolder) {
            ((EmptyOrderViewHolder) holder).noOrderMsjTextView.setText(LocalizeStringUtils
                    .getString("title_ordersNoOrdersMsg"));
        }
    }

    @Override
    public void onClick(View v) {
        // The instanceof check ignores taps on a view whose tag is not a String, including one
        // with no tag.
        if (v.getTag() instanceof String) {
            String orderId = (String) v.getTag();
            mOrdersFragment.onOrderClicked(orderId);
        }
    }

    public static class EmptyOrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Message view from the row_no_orders_found layout, filled in onBindViewHolder.
         */
        public final TextView noOrderMsjTextView;

        public EmptyOrderViewHolder(View view) {
            super(view);
            noOrderMsjTextView = view.findViewById(R.id.no_orders_message);
        }
    }
}
