/*
 * Renders QualifyingDetailData rows as a five-column table of a title and four volume values.
 * setDetailsRows replaces the whole list and refreshes it. On each bind the row's type chooses the
 * text style shared by all five columns, and the type together with the row's position chooses the
 * divider color, so a recycled row is fully restyled every time.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class QualifyingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<QualifyingDetailData.Row> mItems = new ArrayList<>();

    public QualifyingDetailAdapter() {
    }

    /**
     * Replaces the rows rather than appending, then rebinds everything through
     * notifyDataSetChanged.
     */
    public void setDetailsRows(ArrayList<QualifyingDetailData.Row> rows) {
        mItems.clear();
        mItems.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_qualifying_detail, parent, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        QualifyingDetailData.Row row = mItems.get(i);
        ((RowViewHolder) viewHolder).bindView(row, i);

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value1;
        public final TextView value2;
        public final TextView value3;
        public final TextView value4;
        public final View divider;

        public RowViewHolder(View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.divider);
            title = itemView.findViewById(R.id.tv_detail_title);
            value1 = itemView.findViewById(R.id.tv_detail_value_1);
            value2 = itemView.findViewById(R.id.tv_detail_value_2);
            value3 = itemView.findViewById(R.id.tv_detail_value_3);
            value4 = itemView.findViewById(R.id.tv_detail_value_4);
        }

        public void bindView(QualifyingDetailData.Row row, int position) {
            // Marks the second-to-last position, e.g. position 4 when there are 6 rows.
            boolean isLastRow = position == getItemCount() - 2;

            // row type 0 is the header, 2 the total, anything else a plain item
            switch (row.type) {
                case 0:
                    setStyle(R.style.VolumesTheme_Qualifying_row_header);
                    setDividersColor(R.color.divider);
                    break;
                case 2:
                    setStyle(R.style.VolumesTheme_Qualifying_row_total);
                    break;
                default:
                    setStyle(R.style.VolumesTheme_Qualifying_row_item);
                    break;
            }

            // This sets the divider color every row finally shows: the divider color for total
            // rows and for the second-to-last position, light grey for every other row.
            int color = isLastRow || row.type == 2 ? R.color.divider : R.color.light_grey;
            setDividersColor(color);

            title.setText(row.title);
            value1.setText(row.vol1);
            value2.setText(row.vol2);
            value3.setText(row.vol3);
            value4.setText(row.vol4);
        }

        /**
         * All five columns get the same text appearance, and it is reapplied on each bind because
         * a recycled view may previously have held a row of another type.
         */
        public void setStyle(@StyleRes int style) {
            Context ctx = title.getContext();

            title.setTextAppearance(ctx, style);
            value1.setTextAppearance(ctx, style);
            value2.setTextAppearance(ctx, style);
            value3.setTextAppearance(ctx, style);
            value4.setTextAppearance(ctx, style);
        }

        public void setDividersColor(@ColorRes int color) {
            Context ctx = title.getContext();
            // The color resource is resolved through the context's Resources without a theme.
            divider.setBackgroundColor(ctx.getResources().getColor(color));
        }
    }
}
