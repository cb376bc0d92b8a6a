/*
 * Renders a list of earnings blocks as small cards. Each card has a circular progress ring, a
 * block number or goal flag, a percentage, an amount label and, where a tier starts, a tier title
 * and subtitle. Callers load data through setItems, which stores the block list, the current block
 * id, the points per block and the goal id. They load the tier and flex texts through initLabels.
 * The inner holder's onBind reads both sets of values, so initLabels must run before rows are
 * bound or header titles stay blank. Every bind first restores a default look, then styles the
 * card by flex status, by tier and by where its id falls relative to the current block.
 */
package com.bradetro.ebusiness.earnings.smallblocks;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.CircularProgress;

import java.util.ArrayList;
import java.util.List;

public class SmallBuildingBlocksAdapter extends RecyclerView.Adapter<SmallBuildingBlocksAdapter.SmallBlockViewHolder> {
    /**
     * Id of the block the user is on: blocks with a smaller id draw as complete, and the block
     * with this id gets the selection background and bold labels.
     */
    public int mCurrentBlockId;
    /**
     * Id of the block that shows the goal flag instead of its number.
     */
    public int goal;
    /**
     * Divisor that turns the current block's points into a ring percentage in onBind.
     */
    public float mPointsPerBlock;
    /**
     * Holds the very list passed to setItems, not a copy, so reset also empties the caller's list.
     */
    public List<EarningsData.Block> mSmallBlocksItems;
    public String mFlexLabel;
    public String mTier1Title;
    public String mTier1Subtitle;
    public String mTier2Title;
    public String mTier2Subtitle;
    public String mTier3Title;
    public String mTier3Subtitle;

    /**
     * Starting with an empty list lets getItemCount and reset work before setItems is ever called.
     */
    public SmallBuildingBlocksAdapter() {
        mSmallBlocksItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public SmallBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @NonNull
    public SmallBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_block_widget, parent, false);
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

    public void setItems(
            List<EarningsData.Block> items,
            int currentBlockId,
            float pointsPerBlock,
            int goal) {
        mCurrentBlockId = currentBlockId;
        mPointsPerBlock = pointsPerBlock;
        mSmallBlocksItems = items;
        this.goal = goal;
        // Rebinds every row, because a new current id, goal or points value can change how any
        // card looks.
        notifyDataSetChanged();
    }

    public void reset() {
        mSmallBlocksItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the texts and does not notify the adapter, so cards already on screen keep their
     * old titles until they are bound again.
     */
    public void initLabels(
            String flexLabel,
            String tier1Title,
            String tier1Subtitle,
            String tier2Title,
            String tier2Subtitle,
            String tier3Title,
            String tier3Subtitle) {
        mFlexLabel = flexLabel;
        mTier1Title = tier1Title;
        mTier1Subtitle = tier1Subtitle;
        mTier2Title = tier2Title;
        mTier2Subtitle = tier2Subtitle;
        mTier3Title = tier3Title;
        mTier3Subtitle = tier3Subtitle;
    }

    public class SmallBlockViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleLabel;
        public AppCompatTextView subtitleLabel;
        public CircularProgress circularProgress;
        public TextView positionBlock;
        public TextView amountLabel;
        public TextView progressLabel;
        public Context context;
        public View backgroundView;
        public View verticalLine1;
        public View horizontalLine2;

        public String PERCENT_SYMBOL = "%";

        /**
         * These are resource ids, not resolved colors; onBind resolves them through the context's
         * resources on every bind.
         */
        public int WHITE_COLOR = R.color.white;
        public int SELECTION_COLOR = R.color.small_block_selected;
        public int FLEX_COLOR = R.color.block_flex;
        public int BLOCK_TIER1_COLOR = R.color.block_tier1;
        public int BLOCK_TIER2_COLOR = R.color.block_tier2;
        public int BLOCK_TIER3_COLOR = R.color.block_tier3;
        public int BLOCK_BORDER_COLOR = R.color.small_block_border_color;

        public SmallBlockViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.background);
            verticalLine1 = itemView.findViewById(R.id.vertical_line1);
            horizontalLine2 = itemView.findViewById(R.id.horizontal_line2);
            titleLabel = itemView.findViewById(R.id.title);
            subtitleLabel = itemView.findViewById(R.id.subtitle);
            circularProgress = itemView.findViewById(R.id.circular);
            progressLabel = itemView.findViewById(R.id.tvProgressLabel);
            amountLabel = itemView.findViewById(R.id.tvPayoutLabel);
            positionBlock = itemView.findViewById(R.id.tvCurrentBlock);
            context = itemView.getContext();
        }

        /**
         * Holders are recycled, so the first block puts every view back to its default look;
         * otherwise styles from a previously bound block would leak into this card.
         */
        public void onBind(EarningsData.Block item, int position) {
            // Reset
            titleLabel.setText("");
            subtitleLabel.setText("");
            titleLabel.setVisibility(View.GONE);
            subtitleLabel.setVisibility(View.GONE);
            verticalLine1.setVisibility(View.GONE);
            horizontalLine2.setVisibility(View.VISIBLE);
            amountLabel.setVisibility(View.VISIBLE);
            amountLabel.setAllCaps(true);
            circularProgress.setGradientEnable(true);
            // Rounds to a whole percent; for example 42.6 becomes "43%".
            String progressPercentage = Math.round(item.percent) + PERCENT_SYMBOL;
            progressLabel.setText(progressPercentage);
            final int id = item.id;
            final boolean isGoalBlock = id == goal;
            // The goal block shows a flag drawable at the end of its number view and no digits,
            // while every other block clears any flag left on the recycled holder.
            if (isGoalBlock) {
                positionBlock.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flag_goal, 0);
                positionBlock.setText("");
            } else {
                positionBlock.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                positionBlock.setText(String.valueOf(id));
            }
            backgroundView.setBackgroundColor(context.getResources().getColor(WHITE_COLOR));
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setTypeface(null, Typeface.NORMAL);
            amountLabel.setTypeface(null, Typeface.NORMAL);

            // Flex blocks skip tier colors and progress: the ring is full in the flex color with
            // no gradient, and the percent is hidden but keeps its space. The amount shows the
            // flex label, and the selection background still applies if this is the current block.
            if (item.isFlex) {
                final int color = context.getResources().getColor(FLEX_COLOR);
                final int fontColor = context.getResources().getColor(BLOCK_BORDER_COLOR);
                circularProgress.setColors(color, color, fontColor);
                circularProgress.setProgress(100F);
                circularProgress.setGradientEnable(false);
                progressLabel.setVisibility(View.INVISIBLE);
                amountLabel.setText(mFlexLabel);
                if (item.id == mCurrentBlockId) {
                    backgroundView.setBackgroundColor(context.getResources().getColor(SELECTION_COLOR));
                }
            } else {
                int backgroundColor;

                // Tiers 2 and 3 get their own colors; any other value, including 1 or 0, falls
                // back to the tier 1 color.
                switch (item.tier) {
                    case 2:
                        backgroundColor = context.getResources().getColor(BLOCK_TIER2_COLOR);
                        break;
                    case 3:
                        backgroundColor = context.getResources().getColor(BLOCK_TIER3_COLOR);
                        break;
                    default:
                        backgroundColor = context.getResources().getColor(BLOCK_TIER1_COLOR);
                        break;
                }

                final int fontColor = context.getResources().getColor(BLOCK_BORDER_COLOR);
                circularProgress.setColors(backgroundColor, backgroundColor, fontColor);

                // Earlier blocks draw a full ring; later blocks draw an empty ring and keep the
                // gradient setting from the reset at the top of onBind.
                if (id < mCurrentBlockId) {
                    circularProgress.setProgress(100F);
                    circularProgress.setGradientEnable(false);
                } else if (id == mCurrentBlockId) {
                    // Points are floored before scaling, so 37.8 points with 50 per block gives 37
                    // and a 74% ring, and the gradient stays on while progress is under 100. With
                    // pointsPerBlock at 0, the float division yields Infinity, or NaN when points
                    // is also 0, rather than throwing.
                    int points = (int) Math.floor(item.points);
                    float progress = (100F * points) / mPointsPerBlock;
                    circularProgress.setProgress(progress);
                    circularProgress.setGradientEnable(progress < 100f);
                    backgroundView.setBackgroundColor(context.getResources().getColor(SELECTION_COLOR));
                    progressLabel.setTypeface(null, Typeface.BOLD);
                    amountLabel.setTypeface(null, Typeface.BOLD);
                }
                else {
                    circularProgress.setProgress(0F);
                }

                // Uses INVISIBLE rather than GONE so the card keeps its size; an amount of 0.4
                // rounds to 0 and hides, while 0.5 rounds to 1 and shows.
                if (Math.round(item.amount) == 0) {
                    amountLabel.setVisibility(View.INVISIBLE);
                } else {
                    amountLabel.setVisibility(View.VISIBLE);
                }

                amountLabel.setText(item.label);
            }

            // Marks tier boundaries. The first card always opens a tier. The last card opens a
            // tier if its tier differs from the previous card, else it closes the run. A middle
            // card opens on a change from the previous card, closes when the next card differs,
            // and otherwise keeps the reset look. Position 0 is caught first, so position - 1 is
            // never negative here.
            if (position == 0) {
                applyHeadBlockStyle(item.tier);
            } else if (position == mSmallBlocksItems.size() - 1) {
                if (mSmallBlocksItems.get(position - 1).tier != item.tier) {
                    applyHeadBlockStyle(item.tier);
                } else {
                    applyTailBlockStyle();
                }
            } else {
                EarningsData.Block previousItem = mSmallBlocksItems.get(position - 1);
                EarningsData.Block nextItem = mSmallBlocksItems.get(position + 1);
                if (previousItem.tier != item.tier) {
                    applyHeadBlockStyle(item.tier);
                } else if (nextItem.tier != item.tier) {
                    applyTailBlockStyle();
                }
            }
        }

        /**
         * Shows both connector lines and the title pair, then fills the titles with the tier's
         * texts; tier values other than 2 and 3 use the tier 1 texts.
         */
        public final void applyHeadBlockStyle(int tier) {
            verticalLine1.setVisibility(View.VISIBLE);
            horizontalLine2.setVisibility(View.VISIBLE);
            titleLabel.setVisibility(View.VISIBLE);
            subtitleLabel.setVisibility(View.VISIBLE);
            switch (tier) {
                case 2:
                    titleLabel.setText(mTier2Title);
                    subtitleLabel.setText(mTier2Subtitle);
                    break;
                case 3:
                    titleLabel.setText(mTier3Title);
                    subtitleLabel.setText(mTier3Subtitle);
                    break;
                default:
                    titleLabel.setText(mTier1Title);
                    subtitleLabel.setText(mTier1Subtitle);
                    break;
            }
        }

        /**
         * Hides both connector lines; the titles stay hidden as the reset in onBind left them.
         */
        public final void applyTailBlockStyle() {
            verticalLine1.setVisibility(View.GONE);
            horizontalLine2.setVisibility(View.GONE);
        }
    }
}
