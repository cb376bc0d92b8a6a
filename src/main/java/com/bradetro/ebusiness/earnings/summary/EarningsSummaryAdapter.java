/*
 * Shows earnings summary rows, each a name and an amount, in a RecyclerView with alternating row
 * backgrounds, and provides a wrapper adapter that inserts title header rows. The wrapper decides
 * for each position whether it is a header, which it inflates and binds itself. Every other
 * position goes to the plain adapter, after being turned back into an index in the plain adapter's
 * own list. Data reaches the rows only through setSummaryItems, which swaps the list and refreshes
 * the whole view.
 */
package com.bradetro.ebusiness.earnings.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EarningsSummaryAdapter extends RecyclerView.Adapter<EarningsSummaryAdapter.EarningsSummaryViewHolder> {

    /**
     * Starts as an empty list, so getItemCount reports 0 rows until data is supplied.
     */
    public List<EarningsData.SummaryItem> mSummaryItems = new ArrayList<>();

    public void setSummaryItems(List<EarningsData.SummaryItem> summaryItems) {
        // Keeps the caller's list itself rather than a copy. It must not be null, because
        // getItemCount calls size() on it.
        this.mSummaryItems = summaryItems;
        // A full refresh is used because the new list may differ from the old one in any number of
        // rows.
        notifyDataSetChanged();
    }

    @Override
    public EarningsSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored because every row of this adapter uses the same layout.
        return onCreateViewHolder(parent);
    }

    public EarningsSummaryViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false: the parent only supplies layout params, and
        // RecyclerView attaches the row itself.
        return new EarningsSummaryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_earning_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(EarningsSummaryViewHolder holder, int position) {
        holder.onBind(mSummaryItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mSummaryItems.size();
    }

    public static class EarningsSummaryViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView name;
        public AppCompatTextView amount;
        public View mainContainer;

        public EarningsSummaryViewHolder(View itemView) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.main_container);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
        }

        /**
         * Every bind resets the text, the background and the text style, so a recycled row keeps
         * nothing from the item it showed before.
         */
        public void onBind(EarningsData.SummaryItem item) {
            name.setText(item.name);
            amount.setText(item.amount);
            //set alternating background colors
            if (getLayoutPosition() % 2 == 0) {
                // The parity comes from the layout position in the RecyclerView, not from the
                // index in the item list. Under the header wrapper with one header at position 0,
                // the first item sits at position 1 and gets the detail_total_background colour,
                // while the second item at position 2 gets white.
                mainContainer.setBackgroundColor(ContextCompat.getColor(mainContainer.getContext(), R.color.white));
            } else {
                mainContainer.setBackgroundColor(ContextCompat.getColor(mainContainer.getContext(), R.color.detail_total_background));
            }
            // The style is applied on every bind so both text views look the same whatever style a
            // recycled view had before.
            TextViewCompat.setTextAppearance(name, R.style.VolumesTheme_Earnings_summary_normal);
            TextViewCompat.setTextAppearance(amount, R.style.VolumesTheme_Earnings_summary_normal);
        }
    }

    public static class EarningsSummaryHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

        /**
         * The wrapped adapter goes to the base class; the context and the header layout are kept
         * so header rows can be inflated later.
         */
        public EarningsSummaryHeaderAdapter(Context context, int sectionResourceId,
                                             RecyclerView.Adapter baseAdapter) {
            super(baseAdapter);
            mSectionResourceId = sectionResourceId;
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // SECTION_TYPE is the view type the inherited base class uses for header positions.
            if (viewType == SECTION_TYPE) {
                View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
                return new SectionViewHolder(view);
            } else {
                // Non-header rows are delegated to the wrapped adapter. That adapter ignores the
                // view type, so the adjusted value does not change which layout is inflated.
                return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header's text is read from the section stored for this sectioned position. The
            // cast requires every section given to this adapter to be a Header.
            if (isSectionHeaderPosition(position)) {
                ((SectionViewHolder) holder).text.setText(
                        ((Header) mSections.get(position)).text
                );
            } else {
                // The inherited mapping turns the sectioned position into an index in the wrapped
                // adapter's own list before that adapter reads its items.
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
            }
        }

        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public SectionViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.section_text);
            }
        }

        /**
         * A section with display text. The first position is passed on unchanged to the inherited
         * Section.
         */
        public static class Header extends Section {
            public final CharSequence text;

            public Header(int firstPosition, CharSequence text) {
                super(firstPosition);
                this.text = text;
            }
        }

        /**
         * Used to inflate header rows.
         */
        public final Context mContext;
        /**
         * Layout resource inflated for each header row; it must contain a view with id
         * section_text.
         */
        public final int mSectionResourceId;
    }
}
