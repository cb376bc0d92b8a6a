/*
 * Shows a list of avatar ids as images and tracks one selected id. Each bound row loads the
 * drawable found for its id. The row is highlighted when its id equals mSelected and white
 * otherwise. Tapping a row stores its id as selected, rebinds every row and forwards the id to the
 * listener. setSelectedAvatarId changes the selection from outside in the same way. The selection
 * is an avatar id, not a list position.
 */
package com.bradetro.ebusiness.ui.leaderboard.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {

    public interface OnAvatarClickListener {
        void onAvatarClick(Integer avatarId);
    }

    public OnAvatarClickListener mOnAvatarClickListener;

    /**
     * Starts at 0, so an avatar whose id is 0 shows as selected until another is chosen.
     */
    public int mSelected = 0;

    public List<Integer> mItems = new ArrayList<>();

    public AvatarAdapter(OnAvatarClickListener onAvatarClickListener, List<Integer> avatars) {
        mOnAvatarClickListener = onAvatarClickListener;
        // The caller's list is kept as is; a null list makes getItemCount throw.
        this.mItems = avatars;
    }

    /**
     * Leaves mItems as the empty list, so getItemCount is 0.
     */
    public AvatarAdapter() {
        mOnAvatarClickListener = null;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getSelectedAvatarId() {
        return mSelected;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        mOnAvatarClickListener = listener;
    }

    public void setSelectedAvatarId(int avatarId) {
        this.mSelected = avatarId;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AvatarAdapter.AvatarViewHolder holder, int position) {
        Integer user = mItems.get(position);
        holder.onBind(user);
    }

    @Override
    public AvatarAdapter.AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    public AvatarAdapter.AvatarViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false);
        // Each holder keeps the listener current at creation, so setOnAvatarClickListener affects
        // only holders created after it.
        return new AvatarViewHolder(v, mOnAvatarClickListener);
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {

        public final OnAvatarClickListener onAvatarClickListener;
        public AppCompatImageView avatarImage;

        public AvatarViewHolder(View itemView, OnAvatarClickListener onAvatarClickListener) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.avatar);
            this.onAvatarClickListener = onAvatarClickListener;
        }

        public void onBind(final Integer avatarId) {
            Context context = itemView.getContext();
            int resId = ResourcesUtils.getUserAvatarResId(avatarId, R.drawable.class);
            Glide.with(context).load(resId).into(avatarImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = avatarId;
                    // Rebinding every row is what removes the highlight from the previously
                    // selected avatar.
                    notifyDataSetChanged();
                    OnAvatarClickListener onAvatarClickListener = AvatarViewHolder.this.onAvatarClickListener;
                    if (onAvatarClickListener != null) {
                        onAvatarClickListener.onAvatarClick(avatarId);
                    }
                }
            });
            // avatarId is unboxed here, so ids compare by value; a null id would throw.
            if (mSelected == avatarId) {
                itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_indicator_award));
            } else {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }
}
