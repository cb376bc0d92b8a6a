/*
 * Turns one order's details into a RecyclerView list with a fixed row layout: a shipping-details
 * row at position 0, one row per order item, then a totals row and a shipping-address row.
 * getItemViewType maps each position to one of four view types, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder picks the holder by its class and calls that
 * holder's fillData. Labels come from LocalizeStringUtils keys and values come from OrderDetail
 * fields, and most fields hide their view when they are empty. The constructor keeps the first
 * tracking entry, which the shipping-details row shows as a clickable link that calls the listener
 * field.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.model.OrderDetail;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class OrderDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type codes returned by getItemViewType and matched in onCreateViewHolder; any code
	 * other than the first three falls through to the shipping-address layout.
	 */
	private final static int TYPE_ITEM_SHIPPING_DETAILS = 0;
    private final static int TYPE_ITEM_ORDER_ITEM = 1;
	private final static int TYPE_ITEM_TOTAL = 2;
    private final static int TYPE_ITEM_SHIPPING_ADDRESS = 3;
	
	/**
	 * Source for the order-level rows and for the item count and position bounds.
	 */
	public final OrderDetail mOrderDetail;
    /**
     * Copy of the order's items taken in the constructor; item rows read from this list by
     * position - 1.
     */
    public final ArrayList<OrderDetail.OrderDetailItem> orderDetailItem;
    /**
     * Each adapter instance keeps the listener passed to its own constructor.
     */
    public OnTrackClickListener mOnTrackClickListener;
    /**
     * First tracking entry of the order, or null when the order has no tracking; it is passed to
     * every shipping-details bind.
     */
    public OrderDetail.OrderDetailTracking detailTracking;

	public OrderDetailsAdapter(@NonNull OrderDetail orderDetail, OnTrackClickListener mListener) {
		this.mOrderDetail = orderDetail;
        // Dereferences orderDetail.item, so the order must carry an item collection when the
        // adapter is built.
        this.orderDetailItem = new ArrayList<>(orderDetail.item);
        if (mOrderDetail.tracking != null && mOrderDetail.tracking.size() > 0) {
            // Copies the tracking collection into a list only to take its first entry in iteration
            // order; the size check keeps get(0) from throwing on an empty collection.
            this.detailTracking = new ArrayList<>(mOrderDetail.tracking).get(0);
        }
        mOnTrackClickListener = mListener;
    }
	
	@Override
	public int getItemCount() {
        // Three fixed rows plus one per item: with 2 items the count is 5 (shipping details, two
        // items, totals, address); with no order or a null item list the list is empty.
        return (mOrderDetail != null && mOrderDetail.item != null) ? 3 + mOrderDetail.item.size() : 0;
	}

    @Override
    public int getItemViewType(int position) {
        // With 2 items, position 0 gives shipping details, positions 1 and 2 give order items, 3
        // (size + 1) gives totals, and 4 falls to the shipping address.
        return (position == 0)
        		? TYPE_ITEM_SHIPPING_DETAILS
        		: isItemValid(position)
        			? TYPE_ITEM_ORDER_ITEM
        			: (position == mOrderDetail.item.size() + 1)
        				? TYPE_ITEM_TOTAL
        				: TYPE_ITEM_SHIPPING_ADDRESS;
    }

    /**
     * True only for positions 1 through item.size(), the range where position - 1 is a valid item
     * index.
     */
    public final boolean isItemValid(int position) {
        return position > 0 && (position - 1) < mOrderDetail.item.size();
    }
	
	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatches on the holder's class rather than on the view type; the holder was created
		// from the view type, so the two agree.
		if (holder instanceof ShippingDetailsHolder) {
            ((ShippingDetailsHolder) holder).fillData(mOrderDetail, detailTracking);
        } else if (holder instanceof OrderDetailsItemHolder) {
            // Turns the adapter position into an item index; the bounds check leaves orderItem
            // null outside the item range, and then the row is not filled.
            OrderDetail.OrderDetailItem orderItem = isItemValid(position) ? orderDetailItem.get(position - 1) : null;
            if (orderItem != null) {
            	((OrderDetailsItemHolder) holder).fillData(orderItem);
            }
		} else if (holder instanceof OrderDetailsTotalHolder) {
            ((OrderDetailsTotalHolder) holder).fillData(mOrderDetail);
        } else if(holder instanceof ShippingAddressHolder && mOrderDetail.orderDetailID != null) {
            ((ShippingAddressHolder) holder).fillData(mOrderDetail);
        }
	}
	
	@NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
        // Each layout is inflated with attachToRoot false, as RecyclerView requires, because the
        // RecyclerView adds the row itself.
        if (viewType == TYPE_ITEM_SHIPPING_DETAILS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_orderdetails_shippingdetails, parent, false);
            return new ShippingDetailsHolder(view);
        } else if (viewType == TYPE_ITEM_ORDER_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_orderdetails_items, parent, false);
            return new OrderDetailsItemHolder(view);
        } else if (viewType == TYPE_ITEM_TOTAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_orderdetails_totals, parent, false);
            return new OrderDetailsTotalHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_orderdetails_shippingaddress, parent, false);
            return new ShippingAddressHolder(view);
        }
	}
	
	//Shows order detail and shipping details
	public class ShippingDetailsHolder extends RecyclerView.ViewHolder {
		/**
		 * View references found once per holder and reused on every bind.
		 */
		public final TextView orderNumberLabel;
        public final TextView orderDetailId;
		public final TextView orderDetailShipDateLabel;
		public final TextView orderDetailShipDate;
		public final TextView orderDetailTrackingLabel;
		public final TextView orderDetailTracking;
        public final TextView orderDetailTaxInvoiceLabel;
        public final TextView orderDetailTaxInvoice;

		public ShippingDetailsHolder(@NonNull View itemView) {
			super(itemView);
            orderNumberLabel = itemView.findViewById(R.id.orderNumberLabel);
            orderDetailId = itemView.findViewById(R.id.orderDetailNumberValue);
            orderDetailShipDateLabel = itemView.findViewById(R.id.orderDetailShipDateLabel);
            orderDetailShipDate = itemView.findViewById(R.id.orderDetailShipDateValue);
            orderDetailTrackingLabel = itemView.findViewById(R.id.orderTrackLabel);
            orderDetailTracking = itemView.findViewById(R.id.orderDetailTrackValue);

            orderDetailTaxInvoiceLabel = itemView.findViewById(R.id.orderTaxInvoiceLabel);
            orderDetailTaxInvoice = itemView.findViewById(R.id.orderDetailTaxInvoiceValue);
        }

        /**
         * Fills the number and date rows, then shows or hides the tracking and tax-invoice rows.
         * Visibility is set on both branches because RecyclerView recycles holders and reuses them
         * for other binds.
         */
        public void fillData(final OrderDetail orderDetail, final OrderDetail.OrderDetailTracking detailTracking) {
            Context context = itemView.getContext();

            orderNumberLabel.setText(LocalizeStringUtils.getString("title_ordersNumber"));
            orderDetailId.setText(orderDetail.orderDetailID);
            orderDetailShipDateLabel.setText(LocalizeStringUtils.getString("title_ordersDate"));
            orderDetailShipDate.setText(orderDetail.date);

            // Tracking is shown only when a first tracking entry exists and its id is non-empty;
            // otherwise both the label and the value are hidden.
            if (detailTracking != null && !TextUtils.isEmpty(detailTracking.trackingId)) {
                orderDetailTrackingLabel.setText(LocalizeStringUtils.getString("title_ordersTracking"));
                orderDetailTracking.setVisibility(View.VISIBLE);
                orderDetailTrackingLabel.setVisibility(View.VISIBLE);
                // Underlines the whole tracking id by spanning from 0 to its length, so it reads
                // as a link together with the blue colour set below.
                SpannableString content = new SpannableString(detailTracking.trackingId);
                content.setSpan(new UnderlineSpan(),0,content.length(),0);
                orderDetailTracking.setText(content);
                orderDetailTracking.setTextColor(ContextCompat.getColor(context, R.color.blue));
                // The listener is looked up when the click happens, not when the row is bound, so
                // this adapter's current listener receives the first entry's tracking id.
                orderDetailTracking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click does nothing when no listener was given.
                        if (mOnTrackClickListener != null) {
                            mOnTrackClickListener.onClick(detailTracking.trackingId);
                        }
                    }
                });
            } else {
                orderDetailTracking.setVisibility(View.GONE);
                orderDetailTrackingLabel.setVisibility(View.GONE);
            }

            // The tax-invoice row needs a non-empty gst and an order id starting with AS or NZ.
            // For example, id NZ1001 with gst 3.00 shows the title_ordersTax label and the
            // order_tax_invoice_nz text. The value is a fixed string resource chosen by the
            // prefix, not the gst amount.
            if (!TextUtils.isEmpty(orderDetail.gst) && orderDetail.orderDetailID != null && (orderDetail.orderDetailID.startsWith("AS")
                    || orderDetail.orderDetailID.startsWith("NZ"))) {
                orderDetailTaxInvoiceLabel.setText(LocalizeStringUtils.getString("title_ordersTax"));
                orderDetailTaxInvoiceLabel.setVisibility(View.VISIBLE);
                if (orderDetail.orderDetailID.startsWith("AS")) {
                    orderDetailTaxInvoice.setText(R.string.order_tax_invoice_as);
                } else if (orderDetail.orderDetailID.startsWith("NZ")) {
                    orderDetailTaxInvoice.setText(R.string.order_tax_invoice_nz);
                }
            } else {
                orderDetailTaxInvoice.setVisibility(View.GONE);
                orderDetailTaxInvoiceLabel.setVisibility(View.GONE);
            }
        }
    }
	
	//Shows items detail
	public static class OrderDetailsItemHolder extends RecyclerView.ViewHolder {
		public final TextView orderDetailDescription;
		public final TextView orderDetailQuantity;
        public final TextView orderDetailSku;
        public final TextView orderDetailPriceLabel;
        public final TextView orderDetailUnitPrice;
        public final TextView orderDetailPSVLabel;
        public final TextView orderDetailPsv;
		
		/**
		 * Caches the item row's views; this class is static because it uses no adapter state.
		 */
		public OrderDetailsItemHolder(@NonNull View itemView) {
			super(itemView);
			orderDetailDescription = itemView.findViewById(R.id.orderDetailDescription);
            orderDetailQuantity = itemView.findViewById(R.id.orderDetailQuantity);
            orderDetailSku = itemView.findViewById(R.id.orderDetailSku);
            orderDetailPriceLabel = itemView.findViewById(R.id.orderDetailPriceLabel);
            orderDetailUnitPrice = itemView.findViewById(R.id.orderDetailUnitPrice);
            orderDetailPSVLabel = itemView.findViewById(R.id.orderDetailPSVLabel);
            orderDetailPsv = itemView.findViewById(R.id.orderDetail_psv);
		}

        /**
         * Each value view is hidden when its field is empty, and otherwise set and made visible.
         * VISIBLE is set again because a recycled holder may have been hidden by an earlier bind.
         * The price and PSV labels follow the same rule, using their localized strings.
         */
        public void fillData(OrderDetail.OrderDetailItem orderItem) {
            String placeHolderMessage = "";
            if (TextUtils.isEmpty(orderItem.description)) {
                orderDetailDescription.setVisibility(View.GONE);
            } else {
                orderDetailDescription.setText(orderItem.description);
                orderDetailDescription.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderItem.quantity)) {
                orderDetailQuantity.setVisibility(View.GONE);
            } else {
                orderDetailQuantity.setText(orderItem.quantity);
                orderDetailQuantity.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderItem.sku)) {
                orderDetailSku.setVisibility(View.GONE);
            } else {
                orderDetailSku.setText(orderItem.sku);
                orderDetailSku.setVisibility(View.VISIBLE);
            }
            placeHolderMessage = LocalizeStringUtils.getString("title_ordersPrice");
            if (TextUtils.isEmpty(placeHolderMessage)) {
                orderDetailPriceLabel.setVisibility(View.GONE);
            } else {
                orderDetailPriceLabel.setText(placeHolderMessage);
                orderDetailPriceLabel.setVisibility(View.VISIBLE);
            }
            // The price view shows the item's totalPrice field.
            if (TextUtils.isEmpty(orderItem.totalPrice)) {
                orderDetailUnitPrice.setVisibility(View.GONE);
            } else {
                orderDetailUnitPrice.setText(orderItem.totalPrice);
                orderDetailUnitPrice.setVisibility(View.VISIBLE);
            }
            placeHolderMessage = LocalizeStringUtils.getString("title_ordersSv");
            if (TextUtils.isEmpty(placeHolderMessage)) {
                orderDetailPSVLabel.setVisibility(View.GONE);
            } else {
                orderDetailPSVLabel.setText(placeHolderMessage);
                orderDetailPSVLabel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderItem.psv)) {
                orderDetailPsv.setVisibility(View.GONE);
            } else {
                orderDetailPsv.setText(orderItem.psv);
                orderDetailPsv.setVisibility(View.VISIBLE);
            }
        }
    }
	
	//shows order totals
	public static class OrderDetailsTotalHolder extends RecyclerView.ViewHolder {
		public final TextView orderDetailsSubtotalLabel;
		public final TextView orderDetailsSubtotalValue;
		public final TextView orderDetailShipLabel;
		public final TextView orderDetailShipValue;
		public final TextView orderDetailTaxLabel;
		public final TextView orderDetailTaxValue;
		public final TextView orderDetailTotalLabel;
		public final TextView orderDetailTotalValue;
        public final TextView orderDetailGSTAmountValue;
        public final TextView orderDetailGSTAmountLabel;

		public OrderDetailsTotalHolder(@NonNull View itemView) {
			super(itemView);
			orderDetailsSubtotalLabel = itemView.findViewById(R.id.orderDetailsSubtotalLabel);
			orderDetailsSubtotalValue = itemView.findViewById(R.id.orderDetailsSubtotalValue);
			orderDetailShipLabel = itemView.findViewById(R.id.orderDetailShipLabel);
			orderDetailShipValue = itemView.findViewById(R.id.orderDetailShipValue);
			orderDetailTaxLabel = itemView.findViewById(R.id.orderDetailTaxLabel);
			orderDetailTaxValue = itemView.findViewById(R.id.orderDetailTaxValue);
			orderDetailTotalLabel = itemView.findViewById(R.id.orderDetailTotalLabel);
			orderDetailTotalValue = itemView.findViewById(R.id.orderDetailTotalValue);
			orderDetailGSTAmountValue = itemView.findViewById(R.id.orderDetailGSTAmountValue);
            orderDetailGSTAmountLabel = itemView.findViewById(R.id.orderDetailGSTAmountLabel);
		}

        /**
         * Fills the four label/value pairs in the same show-when-non-empty pattern, then the GST
         * pair, whose visibility also depends on the order id.
         */
        public void fillData(OrderDetail orderDetail) {
            String placeHolderMessage = "";
            placeHolderMessage = LocalizeStringUtils.getString("title_ordersSubtotal");
            if (TextUtils.isEmpty(placeHolderMessage)) {
                orderDetailsSubtotalLabel.setVisibility(View.GONE);
            } else {
                orderDetailsSubtotalLabel.setText(placeHolderMessage);
                orderDetailsSubtotalLabel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.subtotal)) {
                orderDetailsSubtotalValue.setVisibility(View.GONE);
            } else {
                orderDetailsSubtotalValue.setText(orderDetail.subtotal);
                orderDetailsSubtotalValue.setVisibility(View.VISIBLE);
            }
            placeHolderMessage = LocalizeStringUtils.getString("title_ordersShipping");
            if (TextUtils.isEmpty(placeHolderMessage)) {
                orderDetailShipLabel.setVisibility(View.GONE);
            } else {
                orderDetailShipLabel.setText(placeHolderMessage);
                orderDetailShipLabel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.shipping)) {
                orderDetailShipValue.setVisibility(View.GONE);
            } else {
                orderDetailShipValue.setText(orderDetail.shipping);
                orderDetailShipValue.setVisibility(View.VISIBLE);
            }
            placeHolderMessage = LocalizeStringUtils.getString("title_ordersTax");
            if (TextUtils.isEmpty(placeHolderMessage)) {
                orderDetailTaxLabel.setVisibility(View.GONE);
            } else {
                orderDetailTaxLabel.setText(placeHolderMessage);
                orderDetailTaxLabel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.tax)) {
                orderDetailTaxValue.setVisibility(View.GONE);
            } else {
                orderDetailTaxValue.setText(orderDetail.tax);
                orderDetailTaxValue.setVisibility(View.VISIBLE);
            }
            // The label joins the localized total text, a space and the order's currency; for
            // example, a currency of EUR yields the total text followed by " EUR".
            placeHolderMessage = LocalizeStringUtils.getString("title_ordersTotal") + " " + orderDetail.currency;
            if (TextUtils.isEmpty(placeHolderMessage)) {
                orderDetailTotalLabel.setVisibility(View.GONE);
            } else {
                orderDetailTotalLabel.setText(placeHolderMessage);
                orderDetailTotalLabel.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.total)) {
                orderDetailTotalValue.setVisibility(View.GONE);
            } else {
                orderDetailTotalValue.setText(orderDetail.total);
                orderDetailTotalValue.setVisibility(View.VISIBLE);
            }

            // GST is shown only for ids starting with NZ or AS and a gst other than "". A null gst
            // passes this test, but the isEmpty check below still hides the amount view in that
            // case.
            boolean isGSTShow = !("".equals(orderDetail.gst))
                    && orderDetail.orderDetailID != null
                    && (orderDetail.orderDetailID.startsWith("NZ")
                    || orderDetail.orderDetailID.startsWith("AS"));
            String gstAmount = isGSTShow ? orderDetail.gst : "";
            if (TextUtils.isEmpty(gstAmount)) {
                orderDetailGSTAmountValue.setVisibility(View.GONE);
            } else {
                orderDetailGSTAmountValue.setText(gstAmount);
                orderDetailGSTAmountValue.setVisibility(View.VISIBLE);
            }

            // The label key is looked up only when GST applies; otherwise the empty string hides
            // the label.
            String gstLabel = isGSTShow ? LocalizeStringUtils.getString("title_ordersGstAmount") : "";
            if (TextUtils.isEmpty(gstLabel)) {
                orderDetailGSTAmountLabel.setVisibility(View.GONE);
            } else {
                orderDetailGSTAmountLabel.setText(gstLabel);
                orderDetailGSTAmountLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    // shows shipping address
    public static class ShippingAddressHolder extends RecyclerView.ViewHolder {
        public final TextView orderDetailsShippingAddressValue1;
        public final TextView orderDetailsShippingAddressValue2;
        public final TextView orderDetailCity;
        public final TextView orderDetailState;
        public final TextView orderDetailZip;

        /**
         * Caches the address views for reuse on every bind.
         */
        public ShippingAddressHolder(@NonNull View itemView) {
            super(itemView);
            orderDetailsShippingAddressValue1 = itemView.findViewById(R.id.orderDetailsShippingAddressValue1);
            orderDetailsShippingAddressValue2 = itemView.findViewById(R.id.orderDetailsShippingAddressValue2);
            orderDetailCity = itemView.findViewById(R.id.orderDetailCity);
            orderDetailState = itemView.findViewById(R.id.orderDetailState);
            orderDetailZip = itemView.findViewById(R.id.orderDetailZip);
        }

        /**
         * Hides each address line, city, state and zip when its field is empty, and shows it
         * otherwise, so blank parts leave no gap.
         */
        public void fillData(OrderDetail orderDetail) {
            if (TextUtils.isEmpty(orderDetail.address1)) {
                orderDetailsShippingAddressValue1.setVisibility(View.GONE);
            } else {
                orderDetailsShippingAddressValue1.setText(orderDetail.address1);
                orderDetailsShippingAddressValue1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.address2)) {
                orderDetailsShippingAddressValue2.setVisibility(View.GONE);
            } else {
                orderDetailsShippingAddressValue2.setText(orderDetail.address2);
                orderDetailsShippingAddressValue2.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.city)) {
                orderDetailCity.setVisibility(View.GONE);
            } else {
                orderDetailCity.setText(orderDetail.city);
                orderDetailCity.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.state)) {
                orderDetailState.setVisibility(View.GONE);
            } else {
                orderDetailState.setText(orderDetail.state);
                orderDetailState.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(orderDetail.zip)) {
                orderDetailZip.setVisibility(View.GONE);
            } else {
                orderDetailZip.setText(orderDetail.zip);
                orderDetailZip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the tracking id of the order's first tracking entry when its link is tapped.
     */
    public interface OnTrackClickListener {
        void onClick(String trackingId);
    }
}
