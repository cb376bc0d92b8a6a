/*
 * Wraps a base adapter and interleaves section header rows. Header positions get a
 * SectionViewHolder inflated from mSectionResourceId and filled with the Header's text; all other
 * positions are delegated to mBaseAdapter after mapping the sectioned position back to the base
 * position. The base adapter's view types are seen here shifted up by one. mContext and
 * mSectionResourceId must be set before any view is created.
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

public class ContactDetailsHeaderAdapter extends
        BaseSectionedRecyclerViewAdapter {

    /**
     * Layout used for header rows; it must contain R.id.section_text, which SectionViewHolder
     * looks up.
     */
    public int mSectionResourceId;
    public Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        if (viewType == SECTION_TYPE) {
            View selectedView = LayoutInflater.from(mContext).inflate(
                    mSectionResourceId, viewGroup, false);

            return new SectionViewHolder(selectedView);
        } else {
            // minus 1 for section type
            return mBaseAdapter.onCreateViewHolder(viewGroup, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        // The entry at a header position is cast to Header, so every section stored in mSections
        // must be a Header.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).text.setText(((Header) mSections.get(position)).text);
        } else {
            mBaseAdapter.onBindViewHolder(holder,
                    sectionedPositionToPosition(position));
        }
    }

    public static class Header extends BaseSectionedRecyclerViewAdapter.Section {
        public CharSequence text;

        protected Header() {
            super(0);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SectionViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.section_text);
        }
    }

    protected ContactDetailsHeaderAdapter() {
        super(null);
    }

}
