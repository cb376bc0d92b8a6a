/*
 * Binds one summary table row: a title plus up to three values taken from item.group by index, on
 * a background that alternates white or gray with pairPosition. Missing group entries are shown as
 * empty strings. The third value view is optional in the layout.
 */
package com.bradetro.ebusiness.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.TableSummaryItem;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;

public class SummaryViewHolder extends RecyclerView.ViewHolder {
	public final TextView title;
	public final TextView value1;
	public final TextView value2;
	public final TextView value3;
	public int grayColor;
	public int whiteColor;

	public SummaryViewHolder(View itemView) {
		super(itemView);
		// Both colors are resolved once per holder instead of on every bind.
		grayColor = ContextCompat.getColor(itemView.getContext(), R.color.background_light);
		whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
		title = itemView.findViewById(R.id.tv_summary_title);
		value1 = itemView.findViewById(R.id.tv_summary_value_1);
		value2 = itemView.findViewById(R.id.tv_summary_value_2);
		value3 = itemView.findViewById(R.id.tv_summary_value_3);
	}

	@SuppressWarnings("synthetic-access")
	public void bindView(TableSummaryItem item) {
		// A true pairPosition gives white; otherwise the row is gray.
		itemView.setBackgroundColor(item.pairPosition ? whiteColor : grayColor);
		title.setText(item.title);
		ArrayList<String> group = item.group;
		// When group is null the value views keep the text of the holder's previous item.
		if (group != null) {
			HeaderViewHolder.setTextViewValue(value1, item.group.size() > 0 ? item.group.get(0) : "");
			HeaderViewHolder.setTextViewValue(value2, item.group.size() > 1 ? item.group.get(1) : "");
			// value3 is null when the inflated layout has no third column.
			if (value3 != null) {
				HeaderViewHolder.setTextViewValue(value3, item.group.size() > 2 ? item.group.get(2) : "");
			}
		}
    }
}
