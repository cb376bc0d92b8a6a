/*
 * Shows TableSummaryItem entries as head, normal and total rows, and hands its list to the
 * sticky-header mechanism through getAdapterData. The view type it reports is the layout resource
 * id itself, so onCreateViewHolder can inflate it directly. Only the head layout gets a
 * HeaderViewHolder; normal and total rows share SummaryViewHolder.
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

public class QualifyingSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderContract.StickyHeaderHandler {

    public ArrayList<TableSummaryItem> mItems = new ArrayList<>();

    public QualifyingSummaryAdapter() {
    }

    /**
     * Replaces the whole contents, then refreshes every row.
     */
    public void addSummaryItems(ArrayList<TableSummaryItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }


    // the layout id doubles as the view type
    @Override
    public int getItemViewType(int position) {
        TableSummaryItem item = mItems.get(position);

        switch (item.type) {
            case 0:
                return R.layout.row_qualifying_summary_head;
            case 1:
                return R.layout.row_qualifying_summary;
            case 2:
                return R.layout.row_qualifying_summary_total;
            default:
                // Item types other than 0–2 fall back to the base class's view type.
                return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(viewType, viewGroup, false);

        // Normal and total rows both use SummaryViewHolder and differ only in the layout they were
        // inflated from.
        if (viewType == R.layout.row_qualifying_summary_head) {
            return new HeaderViewHolder(v);
        } else {
            return new SummaryViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TableSummaryItem item = mItems.get(i);
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bindView(item);
        } else if (viewHolder instanceof SummaryViewHolder) {
            ((SummaryViewHolder) viewHolder).bindView(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns the live list rather than a copy, so the sticky-header handler sees whatever
     * addSummaryItems last stored.
     */
    @Override
    public List<?> getAdapterData() {
        return mItems;
    }
}
