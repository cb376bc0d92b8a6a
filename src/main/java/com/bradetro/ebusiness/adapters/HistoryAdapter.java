/*
 * Shows TableSummaryItem rows, using a header row for items without a title and a summary row for
 * the rest. It also exposes its list for sticky header handling.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.android.module.volumesgroup.ui.headers.StickyHeaderContract;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderContract.StickyHeaderHandler {

    public ArrayList<TableSummaryItem> mItems = new ArrayList<>();

    public void addSummaryItems(ArrayList<TableSummaryItem> items) {
        // Clears and then copies, so the adapter keeps its own list and the caller's later changes
        // to items do not show.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id also serves as the view type, which lets onCreateViewHolder
        // inflate viewType directly.
        if (mItems.get(position).title == null) {
            return R.layout.row_history_head;
        }
        return R.layout.row_history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.row_history_head) {
            return new HeaderViewHolder(itemView);
        } else {
            return new SummaryViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each item is bound by holder class. A header holder receives the item too, but
        // HeaderViewHolder skips its title cell when the title is null.
        final TableSummaryItem item = mItems.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView(item);
        } else if (holder instanceof SummaryViewHolder) {
            ((SummaryViewHolder) holder).bindView(item);
        }
    }

    @Override
    public List<?> getAdapterData() {
        // Returns the live list, not a copy, so it always reflects the latest addSummaryItems.
        return mItems;
    }
}
