/*
 * Shows leaderboard users as rows in a RecyclerView. setItems swaps in a new list and block-mode
 * flag, then redraws every row. onCreateViewHolder inflates a row and hands it the adapter's
 * current click listener, and onBindViewHolder passes the whole list to the holder, which also
 * reads the next entry to place the divider. Because the listener is captured when a holder is
 * built, setOnLeaderboardClickListener must run before rows are created for the active row to
 * become clickable.
 */
package com.bradetro.ebusiness.earnings.leaderboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardUser;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.BezelImageView;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.LeaderboardUserViewHolder> {

    /**
     * Held by reference, not copied, so later changes to the caller's list show up on the next
     * bind; getItemCount reads its size.
     */
    public List<LeaderBoardUser> mUsers = new ArrayList<>();
    /**
     * Passed into every bind; when true, rows show a block icon beside the amount.
     */
    public boolean mIsBlockType;
    @Nullable
    public OnLeaderboardClickListener mOnLeaderboardClickListener;

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Refreshes all rows with notifyDataSetChanged, with no diffing between the old and new lists.
     */
    public void setItems(final List<LeaderBoardUser> users, boolean isBlockType) {
        mUsers = users;
        mIsBlockType = isBlockType;
        notifyDataSetChanged();
    }

    /**
     * Reaches only holders created after this call, because onCreateViewHolder passes the listener
     * into each holder's constructor.
     */
    public void setOnLeaderboardClickListener(@Nullable OnLeaderboardClickListener onLeaderboardClickListener) {
        mOnLeaderboardClickListener = onLeaderboardClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderboardUserViewHolder holder, final int position) {
        // Hands over the full list rather than one item so the holder can look at the entry after
        // position.
        holder.onBind(mUsers, position, mIsBlockType);
    }

    @NonNull
    @Override
    public LeaderboardUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaderboardUserViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leaderboard_user, parent, false),
                mOnLeaderboardClickListener
        );
    }

    public interface OnLeaderboardClickListener {
        void onClick();
    }

    /**
     * Caches its child views once in the constructor so binding does no view lookups.
     */
    public static class LeaderboardUserViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainContainer;
        public AppCompatImageView indicator;
        public AppCompatTextView rank;
        public BezelImageView avatar;
        public AppCompatTextView name;
        public AppCompatTextView market;
        public AppCompatImageView amountIcon;
        public AppCompatTextView amount;
        public AppCompatImageView divider;
        @Nullable
        public OnLeaderboardClickListener mOnLeaderboardClickListener;

        public LeaderboardUserViewHolder(View itemView, @Nullable OnLeaderboardClickListener onLeaderboardClickListener) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.main_container);
            indicator = itemView.findViewById(R.id.indicator);
            rank = itemView.findViewById(R.id.rank);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            market = itemView.findViewById(R.id.market);
            amountIcon = itemView.findViewById(R.id.amount_icon);
            amount = itemView.findViewById(R.id.amount);
            divider = itemView.findViewById(R.id.divider);
            mOnLeaderboardClickListener = onLeaderboardClickListener;
        }

        public void onBind(List<LeaderBoardUser> items, int position, boolean isBlockType) {
            final Context context = itemView.getContext();
            final LeaderBoardUser item = items.get(position);
            name.setText(item.getDisplayName());
            rank.setText(item.getRank());
            if (TextUtils.isEmpty(item.getMarket())) {
                market.setVisibility(View.GONE);
            } else {
                market.setVisibility(View.VISIBLE);
                market.setText(item.getMarket());
            }
            amount.setText(item.getAmount());
            // The avatar number picks a drawable field by name, for example 3 gives ic_avatar_3;
            // an unknown number gives the placeholder, which Glide also shows while loading.
            final int userAvatarResId = ResourcesUtils.getUserAvatarResId(item.getAvatar(), R.drawable.class);
            Glide.with(context).load(userAvatarResId).placeholder(R.drawable.ic_avatar_placeholder).into(avatar);
            // The divider closes the block of top entries: shown on the last top entry only
            final boolean isTop = items.get(position).isTop();
            final boolean hasNextElement = items.size() > position + 1;
            final boolean nextElementIsTop = hasNextElement && items.get(position + 1).isTop();
            // For tops [true, true, false], position 0 has a top next entry and gets no divider,
            // while position 1 is followed by a non-top entry and gets one; a top entry that is
            // last in the list also gets one.
            final boolean showDivider = isTop && (!hasNextElement || !nextElementIsTop);
            // INVISIBLE rather than GONE keeps the divider's space, so rows with and without it
            // have the same height.
            divider.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);
            indicator.setVisibility(item.getActive() ? View.VISIBLE : View.INVISIBLE);
            rank.setTextColor(ContextCompat.getColor(context,
                    item.getActive() ? R.color.leaderboard_active_text_color : R.color.textColorPrimary));

            // The active user's background wins over the top background, which wins over the
            // default one.
            final int backgroundRes = item.getActive() ? R.drawable.background_leaderboard_me
                    : item.isTop() ? R.drawable.background_leaderboard_top : R.drawable.background_leaderboard_else;
            mainContainer.setBackground(ContextCompat.getDrawable(context, backgroundRes));

            amount.setTextColor(ContextCompat.getColor(context,
                    item.getActive() ? R.color.action_bar_blue : R.color.leaderboard_active_text_color));
            // GONE removes the icon's space, so in non-block mode the amount shifts into it.
            amountIcon.setVisibility(isBlockType ? View.VISIBLE : View.GONE);
            if (isBlockType) {
                amountIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        item.getActive() ? R.drawable.ic_block_tier_1 : R.drawable.ic_block));
            }

            // Each branch sets both the name's end drawable and the click listener because holders
            // are recycled; otherwise a reused row would keep the pencil icon and click handler of
            // an earlier active user.
            if (item.getActive()) {
                if (mOnLeaderboardClickListener != null) {
                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pencil_blue, 0);
                    itemView.setOnClickListener(view -> mOnLeaderboardClickListener.onClick());
                } else {
                    name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    itemView.setOnClickListener(null);
                }
            } else {
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                itemView.setOnClickListener(null);
            }
        }
    }
}
