/*
 * Feeds a RecyclerView a flat list of summary items: items that implement the sticky header
 * interface use the header layout and all others use the row layout. The layout resource id
 * doubles as the view type, so onCreateViewHolder inflates it directly and picks the holder class
 * from it. Row holders get one shared click listener that, when a cell's first line is ellipsized
 * and the cell carries a String tag, shows that tag's text in a dropdown popup. The same list is
 * exposed through getAdapterData to the sticky header handler.
 */
package com.bradetro.ebusiness.adapters;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.ui.headers.StickyHeaderContract;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class CGSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyHeaderContract.StickyHeaderHandler {

    /**
     * Backing list, read by the sticky header handler through getAdapterData and replaced in full
     * by addSummaryItems.
     */
    public ArrayList<TableSummaryItem> mItems = new ArrayList<>();

    public CGSummaryAdapter() {
    }

    /**
     * Clears before copying, so each call replaces the contents rather than appending; a full
     * data-set notify follows because any position may have changed.
     */
    public void addSummaryItems(ArrayList<TableSummaryItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the layout ids as view types keeps the two types distinct without separate
        // constants and lets onCreateViewHolder inflate the type directly.
        return mItems.get(position) instanceof StickyHeaderContract.StickyHeader ? R.layout.item_cgsummary_head : R.layout.item_cgsummary_row;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(viewType, parent, false);

        if (viewType == R.layout.item_cgsummary_head) {
            return new HeaderViewHolder(v);
        }


        SummaryViewHolder holder = new SummaryViewHolder(v);
        // shows the full text in a popup when the cell text is ellipsized
        View.OnClickListener ellipsizeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first line's ellipsis count is checked, so a cell whose text fits on
                // that line ignores the click.
                if (((TextView)v).getLayout().getEllipsisCount(0) != 0) {
                    // The popup text comes from the tag cast to String, so a cell without a tag
                    // shows no popup even when ellipsized.
                    if (v.getTag() != null) {
                        PopupWindow popupWindow = new PopupWindow(v.getContext());
                        TextView textView = (TextView) LayoutInflater.from(v.getContext()).inflate(R.layout.item_cgsummary_popup, null);
                        textView.setText((String) v.getTag());
                        popupWindow.setContentView(textView);
                        // WRAP_CONTENT sizes the popup to the text.
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Outside touch plus focus, with the transparent background set below, let
                        // a tap outside or the back key dismiss the popup.
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Shifts the popup 16dp to the left, converted to pixels; at a density of
                        // 2.0 that is an x offset of -32 px.
                        popupWindow.showAsDropDown(v, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, v.getResources().getDisplayMetrics()), 0);
                    }

                }
            }
        };
        // One listener instance serves all three value cells; it casts the clicked view to
        // TextView, so these must be TextViews.
        holder.value1.setOnClickListener(ellipsizeClick);
        holder.value2.setOnClickListener(ellipsizeClick);
        holder.value3.setOnClickListener(ellipsizeClick);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TableSummaryItem item = mItems.get(position);
        // Dispatches on the holder class created for the item's view type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView(item);
        } else if (holder instanceof SummaryViewHolder) {
            ((SummaryViewHolder) holder).bindView(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public List<?> getAdapterData() {
        return mItems;
    }
}
