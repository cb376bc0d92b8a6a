/*
 * Renders completed qualifying blocks as a list of progress rings, each numbered by its position,
 * with an optional period label and GSV label. setItems stores the list, the current block id and
 * the points per block. onBind uses these to fill each ring: full for earlier ids, partial for the
 * current id and empty for later ids. reset empties the stored list in place.
 */
package com.bradetro.ebusiness.earnings.smallblocks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.CircularProgress;

import java.util.ArrayList;
import java.util.List;

public class SmallQualifyingBlocksAdapter extends RecyclerView.Adapter<SmallQualifyingBlocksAdapter.CompletedBlockViewHolder> {
    public int currentBlockId;
    public float pointsPerBlock;
    /**
     * Holds the same list passed to setItems, so reset also clears the caller's list.
     */
    public List<QualifyingBlockData.CompletedBlock> mItems;

    public SmallQualifyingBlocksAdapter() {
        mItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public CompletedBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @NonNull
    public CompletedBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_completed_block, parent, false);
        return new CompletedBlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompletedBlockViewHolder holder, int position) {
        holder.onBind(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Replaces the list reference and rebinds all rows, since the current id and divisor affect
     * every ring.
     */
    public void setItems(List<QualifyingBlockData.CompletedBlock> items, int currentBlockId, float pointsPerBlock) {
        this.currentBlockId = currentBlockId;
        this.pointsPerBlock = pointsPerBlock;
        mItems = items;
        notifyDataSetChanged();
    }

    public void reset() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public class CompletedBlockViewHolder extends RecyclerView.ViewHolder {
        public CircularProgress circularProgress;
        public TextView blockNumber;
        public TextView periodLabel;
        public TextView gsvAmount;
        public View periodIndicator;

        public CompletedBlockViewHolder(@NonNull View itemView) {
            super(itemView);
            circularProgress = itemView.findViewById(R.id.circular);
            blockNumber = itemView.findViewById(R.id.block_number);
            periodLabel = itemView.findViewById(R.id.period_label);
            gsvAmount = itemView.findViewById(R.id.gsv_amount);
            periodIndicator = itemView.findViewById(R.id.period_indicator);
        }

        public void onBind(QualifyingBlockData.CompletedBlock item, int position) {
            final Context context = itemView.getContext();
            // The number's color and weight are reset first because holders are recycled; only the
            // current block turns them black and bold.
            blockNumber.setTextColor(context.getResources().getColor(R.color.gray));
            blockNumber.setTypeface(null, Typeface.NORMAL);

            final int id = item.id;
            if (id < currentBlockId) {
                circularProgress.setProgress(100F);
                circularProgress.setGradientEnable(false);
            } else if (id == currentBlockId) {
                // Points are floored before scaling, so 24.9 points out of 40 gives 24 and a 60%
                // ring, and the gradient stays on below 100.
                int points = (int) Math.floor(item.points);
                float progress = (100F * points) / pointsPerBlock;
                circularProgress.setProgress(progress);
                circularProgress.setGradientEnable(progress < 100f);
                blockNumber.setTextColor(context.getResources().getColor(R.color.black));
                blockNumber.setTypeface(null, Typeface.BOLD);
            } else {
                circularProgress.setProgress(0F);
            }

            // Numbered from the position, not the item id, so the first row reads 1 whatever its
            // id is.
            blockNumber.setText(String.valueOf(position + 1));

            // A null or empty text hides its view but keeps the space. The indicator follows the
            // period label, and the period label is upper-cased in the default locale.
            boolean hasPeriod = item.label != null && !item.label.isEmpty();
            boolean hasGsv = item.gsvLabel != null && !item.gsvLabel.isEmpty();

            periodLabel.setVisibility(hasPeriod ? View.VISIBLE : View.INVISIBLE);
            gsvAmount.setVisibility(hasGsv ? View.VISIBLE : View.INVISIBLE);
            periodIndicator.setVisibility(hasPeriod ? View.VISIBLE : View.INVISIBLE);

            periodLabel.setText(hasPeriod ? item.label.toUpperCase() : "");
            gsvAmount.setText(hasGsv ? item.gsvLabel : "");
        }
    }
}
