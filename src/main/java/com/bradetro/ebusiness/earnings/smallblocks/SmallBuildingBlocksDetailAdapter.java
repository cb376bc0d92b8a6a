/*
 * Renders a detailed table of earnings blocks. Each row shows the block id or a goal flag, a tier
 * icon, a rounded rate, the block's commission and its total commission, with a tier header above
 * the first row of each tier. setSmallBlocksDetailItems stores the list, the current block id and
 * the goal id. initLabels stores the header texts that onBind reads through applyHeaderStyle. A
 * row's look depends on whether its id is below, equal to or above the current block id, and the
 * helper lookups treat any tier other than 2 or 3 as tier 1.
 */
package com.bradetro.ebusiness.earnings.smallblocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class SmallBuildingBlocksDetailAdapter extends RecyclerView.Adapter<SmallBuildingBlocksDetailAdapter.SmallBlockViewHolder> {
    public int mCurrentBlockId;
    public int goal;
    /**
     * Holds the same list object that was passed in, not a copy, so reset clears it in place.
     */
    public List<EarningsData.Block> mSmallBlocksItems;
    public String mTier1Title;
    public String mTier1Subtitle;
    public String mTier2Title;
    public String mTier2Subtitle;
    public String mTier3Title;
    public String mTier3Subtitle;

    public SmallBuildingBlocksDetailAdapter() {
        mSmallBlocksItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public SmallBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @NonNull
    public SmallBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_block_detail, parent, false);
        return new SmallBlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SmallBlockViewHolder holder, int position) {
        holder.onBind(mSmallBlocksItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mSmallBlocksItems.size();
    }

    public void setSmallBlocksDetailItems(List<EarningsData.Block> items, int currentBlockId, int goal) {
        mCurrentBlockId = currentBlockId;
        mSmallBlocksItems = items;
        this.goal = goal;
        // Rebinds every row, since a new current id or goal can change the look of any row.
        notifyDataSetChanged();
    }

    public void reset() {
        mSmallBlocksItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the texts, so rows already shown keep their old headers until they are bound
     * again.
     */
    public void initLabels(
            String tier1Title,
            String tier1Subtitle,
            String tier2Title,
            String tier2Subtitle,
            String tier3Title,
            String tier3Subtitle) {
        mTier1Title = tier1Title;
        mTier1Subtitle = tier1Subtitle;
        mTier2Title = tier2Title;
        mTier2Subtitle = tier2Subtitle;
        mTier3Title = tier3Title;
        mTier3Subtitle = tier3Subtitle;
    }

    public class SmallBlockViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public LinearLayoutCompat backgroundLinear;
        public LinearLayoutCompat titleSection;
        public AppCompatTextView title;
        public AppCompatTextView subtitle;
        public AppCompatImageView indicator;
        public AppCompatTextView blockId;
        public AppCompatImageView blockIcon;
        public AppCompatTextView rate;
        public AppCompatTextView commission;
        public AppCompatTextView totalCommission;

        public String PERCENT_SYMBOL = "%";

        public SmallBlockViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLinear = itemView.findViewById(R.id.background);
            titleSection = itemView.findViewById(R.id.title_section);
            title = itemView.findViewById(R.id.block_title);
            subtitle = itemView.findViewById(R.id.block_subtitle);
            indicator = itemView.findViewById(R.id.indicator);
            blockId = itemView.findViewById(R.id.block_detail_id);
            blockIcon = itemView.findViewById(R.id.block_icon);
            rate = itemView.findViewById(R.id.block_detail_rate);
            commission = itemView.findViewById(R.id.block_detail_commission);
            totalCommission = itemView.findViewById(R.id.block_detail_total_commission);
            context = itemView.getContext();
        }

        public void onBind(EarningsData.Block item, int position) {
            if (item.id == mCurrentBlockId) {
                backgroundLinear.setBackground(context.getResources().getDrawable(R.drawable.background_leaderboard_me));
            } else if (position % 2 == 0) {
                backgroundLinear.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                backgroundLinear.setBackgroundColor(ContextCompat.getColor(context, R.color.detail_total_background));
            }

            // Hidden on every bind because holders are recycled; only the current row turns the
            // indicator back on.
            indicator.setVisibility(View.INVISIBLE);

            final int id = item.id;

            // Earlier and current blocks show a black id and their tier icon, while later blocks
            // use the primary text color and a plain block icon.
            if (id < mCurrentBlockId) {
                blockId.setTextColor(ContextCompat.getColor(context, R.color.black));
                blockIcon.setImageDrawable(getTierIcon(item.tier));
            } else if (id == mCurrentBlockId) {
                blockId.setTextColor(ContextCompat.getColor(context, R.color.black));
                blockIcon.setImageDrawable(getTierIcon(item.tier));

                // The current row ends up with its tier's background drawable, and its indicator
                // is shown in the tier color.
                Drawable backgroundDrawable;
                switch (item.tier) {
                    case 3:
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_tier_3);
                        break;
                    case 2:
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_tier_2);
                        break;
                    default:
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_tier_1);
                }

                backgroundLinear.setBackground(backgroundDrawable);
                indicator.setBackgroundColor(getTierColor(item.tier));
                indicator.setVisibility(View.VISIBLE);
            } else {
                blockId.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
                blockIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_block));
            }

            // The goal row swaps its digits for a flag at the start of the id view; every other
            // row clears any flag a recycled holder carried.
            if (id == goal) {
                blockId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_goal, 0, 0, 0);
                blockId.setText("");
            } else {
                blockId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                blockId.setText(String.valueOf(id));
            }

            // Rounds to a whole percent; for example 7.5 becomes "8%".
            String percentage = Math.round(item.percent) + PERCENT_SYMBOL;
            rate.setText(percentage);

            String blockCommission = item.label;
            // An empty label shows "0.00"; a null label would throw NullPointerException at
            // isEmpty, and the same holds for totalLabel below.
            if (blockCommission.isEmpty()) {
                blockCommission = "0.00";
            }
            commission.setText(blockCommission);

            String totalBlockCommission = item.totalLabel;
            if (totalBlockCommission.isEmpty()) {
                totalBlockCommission = "0.00";
            }
            totalCommission.setText(totalBlockCommission);

            // Block Header
            if (position == 0) {
                titleSection.setVisibility(View.VISIBLE);
                applyHeaderStyle(item);
            } else {
                // A header appears only when the tier differs from the previous row's tier.
                // Otherwise the section is removed and its texts are cleared, so a recycled header
                // cannot come back showing stale text.
                EarningsData.Block previousItem = mSmallBlocksItems.get(position - 1);
                if (previousItem.tier != item.tier) {
                    titleSection.setVisibility(View.VISIBLE);
                    applyHeaderStyle(item);
                } else {
                    titleSection.setVisibility(View.GONE);
                    // Reset
                    title.setText("");
                    subtitle.setText("");
                }
            }
        }

        /**
         * Fills the header with the tier's texts and paints it in the tier color; the texts stay
         * blank if initLabels has not run.
         */
        public final void applyHeaderStyle(EarningsData.Block item) {
            switch (item.tier) {
                case 2:
                    title.setText(mTier2Title);
                    subtitle.setText(mTier2Subtitle);
                    break;
                case 3:
                    title.setText(mTier3Title);
                    subtitle.setText(mTier3Subtitle);
                    break;
                default:
                    title.setText(mTier1Title);
                    subtitle.setText(mTier1Subtitle);
            }

            titleSection.setBackgroundColor(getTierColor(item.tier));
        }

        /**
         * Resolves the tier's color value; tiers other than 2 and 3 map to block_tier1.
         */
        public final int getTierColor(int tier) {
            switch (tier) {
                case 2:
                    return ContextCompat.getColor(context, R.color.block_tier2);
                case 3:
                    return ContextCompat.getColor(context, R.color.block_tier3);
                default:
                    return ContextCompat.getColor(context, R.color.block_tier1);
            }
        }

        /**
         * Looks up the tier icon with the same fallback to tier 1 for any tier other than 2 or 3.
         */
        public final Drawable getTierIcon(int tier) {
            switch (tier) {
                case 2:
                    return ContextCompat.getDrawable(context, R.drawable.ic_block_tier_2);
                case 3:
                    return ContextCompat.getDrawable(context, R.drawable.ic_block_tier_3);
                default:
                    return ContextCompat.getDrawable(context, R.drawable.ic_block_tier_1);
            }
        }

    }
}
