/*
 * Wraps another adapter and mixes section header rows into its list, each header showing a title
 * and an optional goal label. Header positions get SECTION_TYPE and their own layout. Every other
 * position is created and bound by the wrapped adapter, with its position translated by the base
 * class.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

public class GpsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {
    /**
     * Layout resource id used for the section header rows
     */
    public final int mSectionResourceId;
    public final Context mContext;

    public GpsHeaderAdapter(Context context, int sectionResourceId,
                            RecyclerView.Adapter baseAdapter) {
        super(baseAdapter);
        mSectionResourceId = sectionResourceId;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Other types reach the wrapped adapter minus one, so it gets back its own numbers only if
        // they arrive here plus one.
        if (viewType == SECTION_TYPE) {
            final View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view);
        } else {
            return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mSections is looked up by the sectioned position and the entry is cast to GpsHeader, so
        // every section added must be a GpsHeader.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).headerLabel.setText(((GpsHeader) mSections.get(position)).title);
            ((SectionViewHolder) holder).goalYOYLabel.setText(((GpsHeader) mSections.get(position)).goal);
            // The goal label is hidden only when the goal is exactly the empty string. A null goal
            // leaves the label visible and blank.
            if ("".equals(((GpsHeader) mSections.get(position)).goal)) {
                ((SectionViewHolder) holder).goalYOYLabel.setVisibility(View.GONE);
            } else {
                ((SectionViewHolder) holder).goalYOYLabel.setVisibility(View.VISIBLE);
            }
        } else {
            // Row positions are shifted back past the headers before the wrapped adapter binds
            // them.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerLabel, goalYOYLabel;

        public SectionViewHolder(View view) {
            super(view);
            headerLabel = view.findViewById(R.id.gps_header_label);
            goalYOYLabel = view.findViewById(R.id.gps_header_goal);
        }
    }

    public static class GpsHeader extends Section {
        public final CharSequence title;
        public final CharSequence goal;

        /**
         * firstPosition is handed to Section. The title and goal are what onBindViewHolder shows
         * for this header.
         */
        public GpsHeader(int firstPosition, CharSequence title, CharSequence goal) {
            super(firstPosition);
            this.title = title;
            this.goal = goal;
        }
    }
}
