package com.bradetro.ebusiness.ui.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps a base adapter and inserts section header rows between its items. Subclasses create and
 * bind the headers (view type SECTION_TYPE) and hand every other row to mBaseAdapter, shifting the
 * view type down by one and mapping the position with sectionedPositionToPosition.
 *
 * mSections is keyed by sectioned position, that is the position in this adapter. While the base
 * adapter is empty, this adapter shows nothing, headers included.
 */
public abstract class BaseSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SECTION_TYPE = 0;

    public final RecyclerView.Adapter mBaseAdapter;
    public final SparseArray<Section> mSections = new SparseArray<>();
    public boolean mValid = true;

    public BaseSectionedRecyclerViewAdapter(RecyclerView.Adapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        if (baseAdapter == null) {
            return;
        }
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    notifyItemChanged(positionToSectionedPosition(i));
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Section starts are fixed base positions, so the whole list is rebound.
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A header placed in front of the base item at firstPosition. sectionedPosition is filled in
     * by setSections.
     */
    public static class Section {
        public int firstPosition;
        public int sectionedPosition;

        public Section(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }

    /**
     * Replaces the sections. They are ordered by firstPosition; null entries are skipped. Sections
     * with the same firstPosition follow each other in the given order.
     */
    public void setSections(Section[] sections) {
        mSections.clear();
        if (sections != null) {
            List<Section> sorted = new ArrayList<>();
            for (Section section : sections) {
                if (section != null) {
                    sorted.add(section);
                }
            }
            Collections.sort(sorted, new Comparator<Section>() {
                @Override
                public int compare(Section o, Section o1) {
                    return Integer.compare(o.firstPosition, o1.firstPosition);
                }
            });

            int offset = 0;
            for (Section section : sorted) {
                section.sectionedPosition = section.firstPosition + offset;
                mSections.append(section.sectionedPosition, section);
                ++offset;
            }
        }
        notifyDataSetChanged();
    }

    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        if (mBaseAdapter == null) {
            return mSections.size();
        }
        return mValid && mBaseAdapter.getItemCount() > 0 ? mBaseAdapter.getItemCount() + mSections.size() : 0;
    }
}
