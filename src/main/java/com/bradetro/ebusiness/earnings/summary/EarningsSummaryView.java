/*
 * A compound view that inflates its own layout and shows a list of earnings summary items under a
 * single title header. It switches between three states: the content, a loading spinner and a
 * no-data message. initTitle only stores the title; the title is read when setSummaryData builds
 * the header, so it must be called first to appear. Each setSummaryData call builds a new header
 * wrapper and puts it on the RecyclerView in place of the previous adapter.
 */
package com.bradetro.ebusiness.earnings.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.summary.EarningsSummaryViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EarningsSummaryView extends LinearLayoutCompat implements EarningsSummaryViewContract {

    public TextView mNoDataMessageTextView;

    public ProgressBar mLoadingProgressBar;

    public View mContentView;

    public EarningsSummaryAdapter mAdapter;

    public String mLabelTitle;

    public EarningsSummaryView(Context context) {
        // Passes null attributes so both constructors share the same setup.
        this(context, null);
    }

    public EarningsSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the views of the layout become children of this
        // LinearLayoutCompat and can be found directly with findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.earnings_summary_view, this, true);
        mContentView = findViewById(R.id.earnings_summary_content);
        mLoadingProgressBar = findViewById(R.id.earnings_summary_loading);
        mNoDataMessageTextView = findViewById(R.id.earnings_summary_no_data);
        // The list is looked up inside the content view, so it is hidden and shown together with
        // the content state.
        RecyclerView recyclerView = mContentView.findViewById(R.id.earnings_summary);
        //Set up recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The plain adapter is installed first so the list has an adapter before any data arrives.
        // setSummaryData later wraps it with a header adapter.
        mAdapter = new EarningsSummaryAdapter();
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initTitle(String labelTitle) {
        // Only stored; it takes effect at the next setSummaryData call and does not change a
        // header already shown.
        mLabelTitle = labelTitle;
    }

    @Override
    public void setNoDataMessage(CharSequence messageText) {
        mNoDataMessageTextView.setText(messageText);
    }

    @Override
    public void setSummaryData(List<EarningsData.SummaryItem> summaryItems) {
        // mAdapter is assigned in the constructor, so after construction this check always passes.
        if (mAdapter != null) {
            List<EarningsSummaryAdapter.EarningsSummaryHeaderAdapter.Header> sections = new ArrayList<>();
            // One header at first position 0 carrying the stored title. If initTitle was never
            // called, the title is null.
            sections.add(new EarningsSummaryAdapter.EarningsSummaryHeaderAdapter.Header(0, mLabelTitle));

            // The items go into the plain adapter, which stays the single owner of the item list;
            // the wrapper only adds the header row.
            mAdapter.setSummaryItems(summaryItems);
            // A new wrapper is made on every call, and the RecyclerView below is switched to it.
            BaseSectionedRecyclerViewAdapter headeredAdapter = new EarningsSummaryAdapter.EarningsSummaryHeaderAdapter(getContext(), R.layout.header_earning, mAdapter);
            BaseSectionedRecyclerViewAdapter.Section[] sectionsArray = new BaseSectionedRecyclerViewAdapter.Section[sections.size()];
            // toArray fills the presized array, whose length equals the number of sections, which
            // is one here.
            sectionsArray = sections.toArray(sectionsArray);
            headeredAdapter.setSections(sectionsArray);
            RecyclerView recyclerView = mContentView.findViewById(R.id.earnings_summary);

            if (recyclerView != null) {
                recyclerView.setAdapter(headeredAdapter);
            }
        }
    }

    @Override
    public void showContent() {
        // Content is shown and both other views are GONE, so they take no layout space.
        mContentView.setVisibility(View.VISIBLE);
        mNoDataMessageTextView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        // Content is INVISIBLE, not GONE, so it keeps its space while the spinner shows; the
        // no-data message is gone.
        mContentView.setVisibility(View.INVISIBLE);
        mNoDataMessageTextView.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataMessage() {
        // As with loading, the content keeps its layout space while the message is shown.
        mNoDataMessageTextView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.INVISIBLE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }
}
