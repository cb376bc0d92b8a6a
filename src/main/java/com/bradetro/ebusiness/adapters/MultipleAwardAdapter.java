/*
 * Lists awards in one row_multiple_award row each, binding the image, title and message. The
 * framework's untyped create and bind calls forward to typed overloads that work with
 * AwardViewHolder.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.AwardUtils;

import java.util.ArrayList;

public class MultipleAwardAdapter extends RecyclerView.Adapter {
    public ArrayList<AwardData.Award> mItems = new ArrayList<>();

    public MultipleAwardAdapter() {
    }

    public void addItems(ArrayList<AwardData.Award> items) {
        // Keeps the caller's list itself rather than a copy. items must not be null, since
        // getItemCount calls size on it, and later changes to the list appear at the next count or
        // bind.
        mItems = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder below, so the cast to AwardViewHolder holds.
        onBindViewHolder((AwardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because there is only one row kind.
        return onCreateViewHolder(parent);
    }

    public void onBindViewHolder(AwardViewHolder holder, int position) {
        holder.onBind(mItems.get(position));
    }


    public AwardViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multiple_award, parent, false);
        return new AwardViewHolder(view);
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class AwardViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView awardImage;
        public TextView awardTitle;
        public TextView awardMessage;

        public AwardViewHolder(View view) {
            super(view);
            this.awardImage = view.findViewById(R.id.award_image);
            this.awardTitle = view.findViewById(R.id.award_title);
            this.awardMessage = view.findViewById(R.id.award_message);
        }

        public void onBind(AwardData.Award award) {
            AwardUtils.loadAwardImage(awardImage, award);
            awardTitle.setText(award.title);
            awardMessage.setText(award.message);
            // The row view carries its award as a tag, so code holding only the view can reach the
            // award.
            itemView.setTag(award);
        }
    }
}
