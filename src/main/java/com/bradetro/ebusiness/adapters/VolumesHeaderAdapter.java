/*
 * Wraps a row adapter and inserts volume summary headers between its rows. At a header position it
 * shows a section title, three localized column titles and an optional level label. The level
 * label is hidden when empty, and tapping it asks the delegate to show a level dialog. Every other
 * position is mapped to the wrapped adapter's index and created or bound there.
 */
package com.bradetro.ebusiness.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

public class VolumesHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

    public interface VolumeSummaryAdapterDelegate {
        void showLevelDialog();
    }

    /**
     * Read at each header bind and captured by the level label's click listener, so a delegate set
     * after a header is bound takes effect only when that header is bound again. It may be null,
     * in which case taps do nothing.
     */
    public VolumeSummaryAdapterDelegate mDelegate;

    public VolumesHeaderAdapter(RecyclerView.Adapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // The listener is set again on every bind, replacing the one left from this holder's
            // earlier use.
            sectionViewHolder.bindView((VolumesHeader) mSections.get(position));
            sectionViewHolder.setListener(mDelegate);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is the section header
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_volume_summary, parent, false);
            return new SectionViewHolder(view);
        } else {
            // Any other type reaches the wrapped adapter reduced by one, matching the shifted
            // numbering it receives.
            return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView levelTitle;
        public final TextView execCountTitle;
        public final TextView totalVolumeTitle;
        public final TextView tvLevel;

        public SectionViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.section_text);
            levelTitle = itemView.findViewById(R.id.levelValue);
            execCountTitle = itemView.findViewById(R.id.execValue);
            totalVolumeTitle = itemView.findViewById(R.id.totalVolumeValue);
            tvLevel = itemView.findViewById(R.id.tv_level);
        }

        /**
         * Column titles are fetched from localized strings on every bind. The level label shows
         * additionalLevel and is hidden when that value is null or empty, so a header with no
         * level leaves no space for it.
         */
        public void bindView(VolumesHeader section) {
            text.setText(section.text);
            levelTitle.setText(LocalizeStringUtils.getString("title_volumesSummaryLevel"));
            execCountTitle.setText(LocalizeStringUtils.getString("title_volumesSummaryCount"));
            totalVolumeTitle.setText(LocalizeStringUtils.getString("title_volumesSummaryTotal"));
            tvLevel.setText(section.additionalLevel);
            tvLevel.setVisibility(TextUtils.isEmpty(section.additionalLevel) ? View.GONE : View.VISIBLE);
        }

        public void setListener(final VolumeSummaryAdapterDelegate delegate){
            tvLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.showLevelDialog();
                    }
                }
            });
        }
    }

    /**
     * Header data. additionalLevel is optional and decides whether the tappable level label
     * appears.
     */
    public static class VolumesHeader extends Section {
        public final CharSequence text;
        public final String additionalLevel;

        public VolumesHeader(int sectionPosition, CharSequence text, String level) {
            super(sectionPosition);
            this.text = text;
            this.additionalLevel = level;
        }
    }

    public void setDelegate(VolumeSummaryAdapterDelegate delegate){
        this.mDelegate = delegate;
    }
}
