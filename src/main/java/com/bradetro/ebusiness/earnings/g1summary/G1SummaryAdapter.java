/*
 * Binds a list of earning persons to RecyclerView rows. Each holder fills in the name and volume,
 * stripes the background by position, and styles the row by the person's type. Type 0 rows get
 * header text styles. Type 1 rows load a photo with Glide and may show a leadership indicator.
 * setG1SummaryItems replaces the whole list and rebinds every row.
 */
package com.bradetro.ebusiness.earnings.g1summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.BezelImageView;

import java.util.ArrayList;
import java.util.List;

public class G1SummaryAdapter extends RecyclerView.Adapter<G1SummaryAdapter.EarningsG1SummaryViewHolder> {

	/**
	 * Starts empty so getItemCount returns 0 before data arrives.
	 */
	public List<EarningsData.EarningPerson> mPersons = new ArrayList<>();

	@Override
	public EarningsG1SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_earning_g1_summary, parent, false);
		return new EarningsG1SummaryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(EarningsG1SummaryViewHolder holder, int position) {
		holder.onBind(mPersons.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mPersons.size();
	}

	/**
	 * Keeps the caller's list object itself, not a copy. It must not be null, because getItemCount
	 * reads its size.
	 */
	public void setG1SummaryItems(List<EarningsData.EarningPerson> persons) {
		mPersons = persons;
		notifyDataSetChanged();
	}

	public static class EarningsG1SummaryViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout mainContainer;
		public AppCompatImageView indicator;
		public BezelImageView picture;
		public AppCompatTextView title, amount;
		public EarningsG1SummaryViewHolder(View view) {
			super(view);
			mainContainer = view.findViewById(R.id.main_container);
			indicator = view.findViewById(R.id.indicator);
			picture = view.findViewById(R.id.picture);
			title = view.findViewById(R.id.title);
			amount = view.findViewById(R.id.amount);
		}

		@SuppressWarnings("deprecation")
		public void onBind(EarningsData.EarningPerson person, int position) {
			Context context = itemView.getContext();
			title.setText(person.name);
			amount.setText(person.volume);
			// Stripes rows by adapter position: 0, 2 and 4 get white, while 1, 3 and 5 get the
			// detail total background.
			if (position % 2 == 0) {
				mainContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			} else {
				mainContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.detail_total_background));
			}
			// Holders are recycled, so the indicator and picture are hidden on every bind and
			// shown again only where the type calls for it. A type other than 0 or 1 leaves both
			// hidden and keeps the text style from the holder's previous binding.
			indicator.setVisibility(View.INVISIBLE);
			picture.setVisibility(View.INVISIBLE);
			switch (person.type) {
				case 0: // header row
					TextViewCompat.setTextAppearance(title, R.style.VolumesTheme_Earnings_g1_summary_header);
					TextViewCompat.setTextAppearance(amount, R.style.VolumesTheme_Earnings_g1_summary_header);
					break;
				case 1: // person row
					Glide.with(context)
							.load(person.photoURL)
							.placeholder(R.drawable.ic_placeholder)
							.into(picture)
					;
					// Only leadership-team persons get the tinted indicator; for everyone else it
					// stays hidden from the reset above.
					if (person.leadershipTeam) {
						ViewCompat.setBackgroundTintList(indicator, ContextCompat.getColorStateList(context, R.color.earnings_g1_leader));
						indicator.setVisibility(View.VISIBLE);
					}
					picture.setVisibility(View.VISIBLE);
					TextViewCompat.setTextAppearance(title, R.style.VolumesTheme_Earnings_g1_summary_item);
					TextViewCompat.setTextAppearance(amount, R.style.VolumesTheme_Earnings_g1_summary_item);
					break;
			}
		}
	}
}
