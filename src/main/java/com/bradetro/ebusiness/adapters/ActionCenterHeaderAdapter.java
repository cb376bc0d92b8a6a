/*
 * Wraps another adapter and inserts text section headers between its rows, using the position
 * mapping of BaseSectionedRecyclerViewAdapter. Header positions get a header_vg row whose text
 * comes from the ActionCenterHeader stored for that position. Every other position is handed to
 * the wrapped adapter after conversion to its own index.
 */
package com.bradetro.ebusiness.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

public class ActionCenterHeaderAdapter extends BaseSectionedRecyclerViewAdapter{


    public ActionCenterHeaderAdapter(RecyclerView.Adapter mBaseAdapter) {
        super(mBaseAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).text.setText(((ActionCenterHeader) mSections.get(position)).text);
        } else {
            // Sectioned positions count headers, so they are mapped back to the wrapped adapter's
            // index before delegating.
            this.mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_vg, parent, false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a header only moves focus to it.
                    v.requestFocus();
                }
            });
            return new SectionViewHolder(v);
        }

        // Non-header view types are forwarded with one subtracted, so the wrapped adapter receives
        // its own types shifted down by one.
        return this.mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }


    public static class ActionCenterHeader extends Section {
        public final CharSequence text;

        public ActionCenterHeader(int firstPosition, CharSequence text) {
            super(firstPosition);
            this.text = text;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public SectionViewHolder(View v) {
            super(v);
            this.text = v.findViewById(R.id.section_text);
        }
    }

}
