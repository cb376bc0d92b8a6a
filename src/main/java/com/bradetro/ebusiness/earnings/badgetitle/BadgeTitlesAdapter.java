/*
 * Adapter for a list of badge title tiles with one selected position at a time.
 * setBadgeTitlesItems supplies the ranks and the selected index. setCustomDrawables supplies
 * colors and drawables that are copied into each holder when it is created, so that call must come
 * before the list is shown. A tap notifies the old position with the "unselected" payload and the
 * new one with "selected", which BadgeTitleItemAnimator turns into shrink and grow animations. It
 * also passes the new rank to the listener.
 */
package com.bradetro.ebusiness.earnings.badgetitle;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.earnings.badgetitle.BadgeTitleRank;
import com.bradetro.ebusiness.R;

import java.util.List;

public class BadgeTitlesAdapter extends RecyclerView.Adapter<BadgeTitlesAdapter.BadgeTitleItemViewHolder> {

    public List<BadgeTitleRank> mRanks;
    /**
     * Starts at 0, so the first tile is selected unless setBadgeTitlesItems says otherwise.
     */
    public int mSelectedItem = 0;
    public BadgeTitleListener mListener;
    public Drawable mSelectedDrawable;
    public Drawable mUnSelectedDrawable;
    public int mTitleLineColor;
    public int mBottomSpaceColor;
    public int mBadgeDefaultColor;

    public BadgeTitlesAdapter(BadgeTitleListener listener) {
        mListener = listener;
    }

    public void setBadgeTitlesItems(List<BadgeTitleRank> ranks, int item) {
        mRanks = ranks;
        mSelectedItem = item;
        // No payload is sent here, so the animator gets no selection action for this refresh.
        notifyDataSetChanged();
    }

    public void setCustomDrawables(Drawable selectedDrawable, Drawable unSelectedDrawable, int titleColor, int bottomColor, int badgeHeaderColor) {
        mSelectedDrawable = selectedDrawable;
        mUnSelectedDrawable = unSelectedDrawable;
        mTitleLineColor = titleColor;
        mBadgeDefaultColor = badgeHeaderColor;
        mBottomSpaceColor = bottomColor;
    }

    @Override
    public BadgeTitleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge_title, parent, false);
        // Each holder takes the drawables and colors that are current when it is created; calling
        // setCustomDrawables later doesn't change holders already made.
        final BadgeTitleItemViewHolder holder = new BadgeTitleItemViewHolder(rowView, mSelectedDrawable, mUnSelectedDrawable, mTitleLineColor, mBottomSpaceColor, mBadgeDefaultColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tile that is already selected, or one that is leaving the list, does
                // nothing.
                if(holder.isSelected || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The old position must be notified before mSelectedItem is overwritten, since
                // that index is the only record of which tile was selected.
                notifyItemChanged(mSelectedItem, "unselected");
                mSelectedItem = holder.getAdapterPosition();
                if(mListener != null) {
                    BadgeTitleRank item = mRanks.get(mSelectedItem);
                    // The position passed is the new adapter position, the same index now held in
                    // mSelectedItem.
                    mListener.onBadgeTitleSelected(item, holder.getAdapterPosition());
                }

                notifyItemChanged(mSelectedItem, "selected");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BadgeTitleItemViewHolder holder, int position) {
        BadgeTitleRank item = mRanks.get(position);
        // This plain bind also handles payload changes, so the tile already has its final look
        // before the animator starts from it.
        holder.setSelected(position == mSelectedItem);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        // Zero until setBadgeTitlesItems supplies a list, so the adapter can be attached before
        // any data arrives.
        return mRanks == null ? 0 : mRanks.size();
    }

    public interface BadgeTitleListener {
        void onBadgeTitleSelected(BadgeTitleRank item, int postion);
    }

    public static class BadgeTitleItemViewHolder
            extends RecyclerView.ViewHolder {

        public AppCompatTextView title;
        public AppCompatImageView imageView;
        public View container;
        public Drawable selectedDrawable;
        public Drawable unSelectedDrawable;
        /**
         * Mirrors the last setSelected call; the click listener reads it to ignore taps on the
         * selected tile.
         */
        public boolean isSelected;

        public BadgeTitleItemViewHolder(
                View itemView,
                Drawable selectedDrawable,
                Drawable unSelectedDrawable,
                int mTitleLineColor,
                int bottomSpaceColor,
                int mBadgeDefaultColor) {
            super(itemView);

            this.selectedDrawable = selectedDrawable;
            this.unSelectedDrawable = unSelectedDrawable;
            this.container = itemView.findViewById(R.id.container);
            this.title = itemView.findViewById(R.id.tvBadgeTitle);
            this.imageView = itemView.findViewById(R.id.imgBadgeTitle);
            View titleLine = itemView.findViewById(R.id.titleLine);
            titleLine.setBackgroundColor(mTitleLineColor);
            View tileBottomSpace = itemView.findViewById(R.id.tileBottomSpace);
            tileBottomSpace.setBackgroundColor(bottomSpaceColor);
            View badgeTitleBg = itemView.findViewById(R.id.badgeTitleBg);
            badgeTitleBg.setBackgroundColor(mBadgeDefaultColor);
        }

        public void bind(BadgeTitleRank item) {
            title.setText(item.imageTitle);
            imageView.setImageResource(item.imageResource);
        }

        /**
         * Sets the final look directly. The bind calls it for every row, and the animator calls it
         * when each animation ends.
         */
        public void setSelected( boolean isSelected) {
            this.isSelected = isSelected;
            container.setBackground(isSelected ? selectedDrawable : unSelectedDrawable);
            if(isSelected) {
                container.setScaleX(1.2f);
                container.setScaleY(1.2f);
                title.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                container.setScaleX(1.0f);
                container.setScaleY(1.0f);
                title.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
