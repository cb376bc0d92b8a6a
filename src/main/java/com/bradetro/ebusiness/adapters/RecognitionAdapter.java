/*
 * Shows a flat list of recognition entries, each drawn in one of three row styles chosen by the
 * entry's section. addData replaces the whole list and redraws it. getItemViewType turns the
 * section into a type number, and onCreateViewHolder turns that number into a layout.
 * onBindViewHolder then fills the row by checking the holder's class. A nested adapter can wrap
 * this one and insert titled header rows, using a layout resource supplied by the caller.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.RecognitionData;
import com.bradetro.android.module.volumesgroup.model.Recognition;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecognitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list backing every row. It is final, so addData empties and refills it rather than
     * replacing it.
     */
    public final List<RecognitionData> listArray = new ArrayList<>();

    /**
     * Replaces, rather than appends, the current entries and redraws the whole list. A null
     * argument throws from addAll.
     */
    public void addData(ArrayList<RecognitionData> data) {
        listArray.clear();
        listArray.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    /**
     * Sectioned wrapper whose header layout and inflating Context come from the caller, not from
     * the parent view.
     */
    public static class RecognitionHeaderAdapter extends BaseSectionedRecyclerViewAdapter {

        public final int mSectionResourceId;
        public final Context mContext;

        public RecognitionHeaderAdapter(Context context, int resourceId, RecyclerView.Adapter baseAdapter) {
            super(baseAdapter);
            mSectionResourceId = resourceId;
            mContext = context;
        }

        public static class SectionViewHolder extends RecyclerView.ViewHolder {

            public final TextView text;

            public SectionViewHolder(View view) {
                super(view);
                text = view.findViewById(R.id.section_text);
            }
        }

        public static class Header extends Section {

            public final CharSequence text;

            public Header(int firstPosition, CharSequence text) {
                super(firstPosition);
                this.text = text;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if(viewType == SECTION_TYPE) {
                // Inflates with the stored Context instead of the parent's, so the header uses
                // that Context's theme and resources.
                final View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, viewGroup, false);
                return new SectionViewHolder(view);
            } else {
                return mBaseAdapter.onCreateViewHolder(viewGroup, viewType - 1);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isSectionHeaderPosition(position)) {
                ((SectionViewHolder)holder).text.setText(((Header) mSections.get(position)).text);

            } else {
                // Header rows shift the positions, so each one is converted back to a base-list
                // position before the wrapped adapter binds.
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecognitionData data = listArray.get(position);
        // The constant is the receiver of equals, so a null section does not throw and falls
        // through to type 0, the detail row.
        if (Recognition.RecognitionType.EVENTS_ATTENDED.equals(data.section)) {
            return 2;
        } else if (Recognition.RecognitionType.TEAM_ELITE_QUALIFIED.equals(data.section)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecognitionData data = listArray.get(position);
        // DetailViewHolder extends TitleViewHolder, so it is checked first. The final branch casts
        // any other holder to TitleViewHolder, which holds for type 2 from onCreateViewHolder.
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailView = (DetailViewHolder) holder;
            detailView.title.setText(data.title);
            // With no detail the view is removed, so the row shows only its title. Setting null
            // text afterwards leaves it empty.
            if (data.detail == null) {
                detailView.detail.setVisibility(View.GONE);
            } else {
                detailView.detail.setVisibility(View.VISIBLE);
            }
            detailView.detail.setText(data.detail);
        } else if (holder instanceof YearViewHolder) {
            YearViewHolder yearView = (YearViewHolder)holder;
            // Commas in the title become three tabs, so "2019,2020" shows as "2019", three tabs,
            // then "2020".
            String newTitle = data.title.replace(",","\t\t\t");
            yearView.year.setText(newTitle);
        } else {
            ((TitleViewHolder)holder).title.setText(data.title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is detail, type 1 is year, and any other value is title, matching the numbers
        // returned by getItemViewType.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recognition_detail, parent, false);
            return new DetailViewHolder(v);
        }
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recognition_year, parent, false);
            return new YearViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recognition_title, parent, false);
            return new TitleViewHolder(v);
        }
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {

        public final TextView year;

        public YearViewHolder(View view) {
            super(view);
            year = view.findViewById(R.id.recognitionYear);
        }
    }

    /**
     * Adds a detail line to the title row, reusing its title view lookup.
     */
    public static class DetailViewHolder extends TitleViewHolder {

        public final TextView detail;

        public DetailViewHolder(View view) {
            super(view);
            detail = view.findViewById(R.id.recognitionDetail);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public TitleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.recognitionTitle);
        }
    }

}
