/*
 * Shows a collapsible summary card. The constructor inflates its layout, finds the title, content,
 * loading, no-data and lead-count views, and wires a RecyclerView to a G1SummaryAdapter. Tapping
 * the title hands the title and active views to AnimationsUtils.onExpandViewClicked. The contract
 * methods switch between the content and no-data states and push the person list and lead count
 * into the adapter and label.
 */
package com.bradetro.ebusiness.earnings.g1summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.g1summary.G1SummaryViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.AnimationsUtils;

import java.util.List;

public class G1SummaryView extends LinearLayoutCompat implements G1SummaryViewContract {

	public AppCompatTextView mTitleTextView;
	public View mActiveView;
	public View mContentView;
	public ProgressBar mLoadingProgressBar;
	public AppCompatTextView mNoDataMessageTextView;
	public AppCompatTextView mLeadCountTextView;

	public G1SummaryAdapter mAdapter;

	public G1SummaryView(Context context) {
		this(context, null);
	}

	public G1SummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.g1_summary_view, this, true);
		mTitleTextView = findViewById(R.id.g1_summary_title);
		mActiveView = findViewById(R.id.g1_summary_active);
		mContentView = findViewById(R.id.g1_summary_content);
		mLoadingProgressBar = findViewById(R.id.g1_summary_loading);
		mNoDataMessageTextView = findViewById(R.id.g1_summary_no_data);
		mLeadCountTextView = findViewById(R.id.g1_summary_lead_count);
		RecyclerView recyclerView = mContentView.findViewById(R.id.g1_summary);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new G1SummaryAdapter();
		recyclerView.setAdapter(mAdapter);
		// With nested scrolling off, the list does not scroll by itself inside an enclosing
		// scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		mTitleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimationsUtils.onExpandViewClicked(mTitleTextView, mActiveView);
			}
		});
	}

	@Override
	public void setTitle(String title) {
		// A null title is ignored and the previous text stays.
		if (title != null)
			mTitleTextView.setText(title);
	}

	@Override
	public void setNoDataMessage(CharSequence text) {
		mNoDataMessageTextView.setText(text);
	}

	@Override
	public void showContent() {
		// Shows the list and lead count and hides the no-data message and loading bar; the lead
		// count text itself comes from setG1SummaryData.
		mContentView.setVisibility(VISIBLE);
		mNoDataMessageTextView.setVisibility(GONE);
		mLoadingProgressBar.setVisibility(GONE);
		mLeadCountTextView.setVisibility(VISIBLE);
	}

	@Override
	public void showNoDataMessage(String leadCount) {
		mNoDataMessageTextView.setVisibility(VISIBLE);
		mContentView.setVisibility(GONE);
		mLoadingProgressBar.setVisibility(GONE);
		mLeadCountTextView.setVisibility(VISIBLE);
		mLeadCountTextView.setText(leadCount);
	}

	@Override
	public void setG1SummaryData(List<EarningsData.EarningPerson> persons, String leadCount) {
		// Replaces the adapter rows and lead count text but changes no visibility; showContent
		// makes them visible.
		if (mAdapter != null)
			mAdapter.setG1SummaryItems(persons);
		mLeadCountTextView.setText(leadCount);
	}
}
