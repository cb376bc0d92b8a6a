/*
 * Holds up to four header text cells and fills them from a TableSummaryItem: the title goes in the
 * first cell and up to three group entries go in the others.
 */
package com.bradetro.ebusiness.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.ebusiness.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView month0;
    public final TextView month1;
    public final TextView month2;
    public final TextView month3;

    public HeaderViewHolder(View view) {
        super(view);
        month0 = view.findViewById(R.id.tv_summary_header_0);
        month1 = view.findViewById(R.id.tv_summary_header_1);
        month2 = view.findViewById(R.id.tv_summary_header_2);
        month3 = view.findViewById(R.id.tv_summary_header_3);
    }

    public static void setTextViewValue(TextView textView, String value) {
        textView.setText(value);
        // INVISIBLE, unlike GONE, keeps an empty cell's space in the layout. value must not be
        // null, and the tag mirrors the text.
        textView.setVisibility(value.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        textView.setTag(value);
    }

    public void bindView(TableSummaryItem item) {
        // month0 and month3 may be absent from the layout, so they are null-checked; month1 and
        // month2 are not.
        if (item.title != null && month0 != null) {
            setTextViewValue(month0, item.title);
        }
        if (item.group != null) {
            // Missing entries become empty strings and hide their cell, so a group of two entries
            // leaves month3 invisible. A null group leaves every cell showing what it last held.
            setTextViewValue(month1, item.group.size() > 0 ? item.group.get(0) : "");
            setTextViewValue(month2, item.group.size() > 1 ? item.group.get(1) : "");
            if (month3 != null) {
                setTextViewValue(month3, item.group.size() > 2 ? item.group.get(2) : "");
            }
        }
    }
}
