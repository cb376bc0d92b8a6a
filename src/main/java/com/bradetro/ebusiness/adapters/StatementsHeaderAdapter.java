/*
 * Adds section header rows between the rows of another adapter. A position the base class reports
 * as a section header is bound as a header_vg view showing the title of its ComissionHeader. Any
 * other position is converted to the wrapped adapter's position and delegated to it, and
 * non-header view types are reduced by one before being passed on.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

public class StatementsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

    public StatementsHeaderAdapter(RecyclerView.Adapter baseAdapter) {
        super(baseAdapter);
    }

    @SuppressWarnings("static-method")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mSections is read by the sectioned position, and the cast requires every section to be a
        // ComissionHeader.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).text.setText(((ComissionHeader) mSections.get(position)).title);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.header_vg, parent,
                            false);
            return new SectionViewHolder(view);
        }

        // The view type is reduced by one before it reaches the wrapped adapter.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SectionViewHolder(final View parent) {
            super(parent);
            text = parent.findViewById(R.id.section_text);
        }
    }

    /**
     * Pairs the first position of a section with the title shown in its header.
     */
    public static class ComissionHeader extends Section {
        public final CharSequence title;

        public ComissionHeader(int firstPosition, CharSequence title) {
            super(firstPosition);
            this.title = title;
        }
    }
}
