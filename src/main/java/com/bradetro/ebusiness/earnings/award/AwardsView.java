/*
 * Custom layout for an awards section: a title, a see-all button, a three-column grid of awards, a
 * loading spinner and a no-data message. The constructor inflates the layout and creates the
 * AwardAdapter once. Later calls pass data, labels and click listeners through to that adapter or
 * to the views. showContent and showNoDataMessage switch which area is visible, and both hide the
 * spinner.
 */
package com.bradetro.ebusiness.earnings.award;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.earnings.award.AwardsViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.AwardAdapter;

import java.util.ArrayList;

public class AwardsView
        extends LinearLayoutCompat
        implements AwardsViewContract {

    public AwardAdapter mAdapter;
    public AppCompatTextView mTitleTextView;
    public AppCompatButton mSeeAllButton;
    public View mContentView;
    public ProgressBar mLoadingProgressBar;
    public AppCompatTextView mNoDataMessageTextView;
    public AwardsView(Context context) {
        this(context, null);
    }

    public AwardsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.awards_view, this, true);

        mTitleTextView = findViewById(R.id.awards_title);
        mSeeAllButton = findViewById(R.id.awards_see_all);
        mContentView = findViewById(R.id.awards_content);
        mLoadingProgressBar = findViewById(R.id.awards_loading);
        mNoDataMessageTextView = findViewById(R.id.awards_no_data);

        final RecyclerView awardListView = mContentView.findViewById(R.id.awards);
        awardListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Each grid cell gets a third of the default display width, e.g. 1080 px gives 360. It
        // stays 0 when no WindowManager is available, and the adapter receives that value either
        // way.
        int width = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x / 3;
        }
        mAdapter = new AwardAdapter(getContext(), width);
        awardListView.setAdapter(mAdapter);
        // Nested scrolling is off so the grid doesn't scroll on its own inside a scrolling parent.
        awardListView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setTitle(String title) {
        // A null title keeps whatever text the layout already shows.
        if (title != null) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void initLabels(String labelSeeAll) {
        mSeeAllButton.setText(labelSeeAll);
    }

    @Override
    public void setAwardsData(ArrayList<AwardData.Award> items) {
        mAdapter.setAwardsItems(items);
    }

    @Override
    public void showContent() {
        mContentView.setVisibility(VISIBLE);
        mNoDataMessageTextView.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void showNoDataMessage() {
        mNoDataMessageTextView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the grid's space, so the section's height doesn't
        // collapse when there is no data.
        mContentView.setVisibility(INVISIBLE);
        mLoadingProgressBar.setVisibility(GONE);
    }

    @Override
    public void setNoDataMessage(CharSequence noDataMessage) {
        mNoDataMessageTextView.setText(noDataMessage);
    }

    /**
     * Forwards to the adapter, which the constructor creates.
     */
    public void setOnAwardClickListener(AwardsViewContract.OnAwardClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnAwardClickListener(listener);
        }
    }

    @Override
    public void setOnSeeAllClickListener(OnClickListener listener) {
        mSeeAllButton.setOnClickListener(listener);
    }
}
