/*
 * Lists flags in a RecyclerView, one row per FlagItem, showing its label on a colored background
 * beside its description. The adapter reads the list it was given on every bind and count without
 * copying it, so callers that change that list must notify the adapter themselves.
 */
package com.bradetro.ebusiness.downline;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class DownlineFlagsAdapter extends RecyclerView.Adapter<DownlineFlagsAdapter.FlagViewHolder> {

    public ArrayList<FlagItem> mFlags;

    public DownlineFlagsAdapter(ArrayList<FlagItem> flags) {
        mFlags = flags;
    }

    @Override
    public FlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_flag_detail, parent, false);

        return new FlagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FlagViewHolder holder, int position) {
        holder.bindView(mFlags.get(position));
    }

    @Override
    public int getItemCount() {
        return mFlags.size();
    }

    public static class FlagViewHolder extends RecyclerView.ViewHolder {

        public final TextView flagTextView;
        public final TextView descriptionTextView;

        public FlagViewHolder(View itemView) {
            super(itemView);

            flagTextView = itemView.findViewById(R.id.flag);
            descriptionTextView = itemView.findViewById(R.id.description);
        }

        public void bindView(FlagItem flag) {
            // The color is stored without the leading hash, so "FF0000" becomes "#FF0000" (red);
            // Color.parseColor throws IllegalArgumentException for text it can't parse.
            flagTextView.setBackgroundColor(Color.parseColor("#" + flag.getColor()));
            flagTextView.setText(flag.getLabel());
            descriptionTextView.setText(flag.getDesc());
        }
    }
}
