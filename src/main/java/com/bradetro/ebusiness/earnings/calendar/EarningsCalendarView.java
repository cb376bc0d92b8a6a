/*
 * Shows an earnings calendar made of a title, a filter button that toggles a FiltersView, and a
 * RecyclerView backed by EarningsCalendarAdapter, with showLoading, showContent and
 * showNoDataMessage switching between the loading, content and no-data areas. Expansion runs
 * through a listener installed by setOnCalendarClickListener. Tapping a parent collapses every
 * parent, clears all children, remembers that row's progress bar and reports the tap. The caller
 * then toggles setLoadingChild and passes the details to setCalendarChildData, which adds the
 * children and expands the parent. While a child load is flagged, further expansions are ignored.
 */
package com.bradetro.ebusiness.earnings.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.earnings.calendar.EarningsCalendarViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.filter.FiltersView;
import com.bradetro.ebusiness.util.AnimationsUtils;

import java.util.List;

public class EarningsCalendarView extends LinearLayoutCompat implements EarningsCalendarViewContract {
    public AppCompatTextView mTitleTextView;
    public AppCompatButton mFilterButton;
    public View mContentView;
    public ProgressBar mLoadingProgressBar;
    public AppCompatTextView mNoDataMessageTextView;
    /**
     * Holds the collapse-all and clear-children steps. It is never registered with the adapter
     * directly and is only called from the wrapper set in setOnCalendarClickListener, so without
     * that call no clearing happens on expand or collapse.
     */
    public ExpandableRecyclerAdapter.ExpandCollapseListener mExpandCollapseListener;
    public OnFilterClickListener mOnFilterClickListener;
    public EarningsCalendarAdapter mAdapter;
    /**
     * Progress bar taken from the last tapped parent row; null when that row was not attached.
     */
    public ProgressBar mSelectedProgress;
    /**
     * Set by setLoadingChild; while it is true, expanding a parent skips the collapse and the
     * click callback.
     */
    public boolean mIsLoadingChildCalendar;
    public FiltersView mFiltersView;
    public LinearLayoutManager mLinearLayoutManager;

    public EarningsCalendarView(Context context) {
        this(context, null);
    }

    public EarningsCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, the inflated views become children of this view, so the
        // findViewById calls below search them directly.
        LayoutInflater.from(getContext()).inflate(R.layout.earnings_calendar_view, this, true);
        mTitleTextView = findViewById(R.id.earnings_calendar_title);
        mFilterButton = findViewById(R.id.earnings_calendar_filters_button);
        mContentView = findViewById(R.id.earnings_calendar_content);
        mFiltersView = findViewById(R.id.earnings_calendar_filters_expandable);
        mLoadingProgressBar = findViewById(R.id.earnings_calendar_loading);
        mNoDataMessageTextView = findViewById(R.id.earnings_calendar_no_data);


        mExpandCollapseListener = new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                // Keeps one earning open at a time: all parents collapse and all detail lists are
                // emptied before the tapped earning's details are requested.
                mAdapter.collapseAllParents();
                mAdapter.removeAllChildItems();

            }

            @Override
            public void onParentCollapsed(int position) {
                if (mAdapter != null) {
                    mAdapter.removeChildItems(position);
                }

            }
        };


        RecyclerView recyclerView = mContentView.findViewById(R.id.earnings_calendar);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new EarningsCalendarAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        mFilterButton.setTag("collapse");

        mFilterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationsUtils.onExpandViewClicked(mFilterButton, mFiltersView);
            }
        });
    }


    /**
     * The adapter labels only reach rows bound after this call.
     */
    public void initLabels(String filterLabel, String moreDetailsLabel, String paidFooterMessageLabel) {
        mFilterButton.setText(filterLabel);
        if (mAdapter != null) {
            mAdapter.initLabels(moreDetailsLabel, paidFooterMessageLabel);
        }
    }

    @Override
    public void setCalendarChildData(int parentPosition, EarningsData.DetailsAndHold details) {
        if (mAdapter != null) {
            if (parentPosition < mAdapter.getItemCount()) {
                mAdapter.setChildItems(parentPosition, details.list);
                mAdapter.setHoldText(details.holdText);
                mAdapter.expandParent(parentPosition);
            }
        }
    }


    @Override
    public void setCalendarParentsData(List<EarningsData.Earning> earnings, List<EarningsData.EarningType> types) {

        if (mAdapter != null) {
            mAdapter.setParentItems(earnings);
            View line = mContentView.findViewById(R.id.calendar_line);
            // The divider line is hidden when the earnings list is empty.
            line.setVisibility(earnings.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Rebuilds the filter chips in list order, one per type, mapping D, W, M and P to chip
     * drawables and any other code to the default. The filter listener is read at this point, so
     * setOnFilterClickedListener must come first for the chips to report clicks.
     */
    @Override
    public void setFiltersData(List<EarningsData.EarningType> types) {
        mFiltersView.resetFilters();
        for (int i = 0; i < types.size(); i++) {
            EarningsData.EarningType type = types.get(i);


            int drawableId;
            switch (type.type) {
                case "D":
                    drawableId = R.drawable.selector_chip_daily;
                    break;
                case "W":
                    drawableId = R.drawable.selector_chip_weekly;
                    break;
                case "M":
                    drawableId = R.drawable.selector_chip_monthly;
                    break;
                case "P":
                    drawableId = R.drawable.selector_chip_paid;
                    break;
                default:
                    drawableId = R.drawable.selector_chip_default;

            }


            mFiltersView.addFilter(type, drawableId, mOnFilterClickListener);
        }

    }

    @Override
    public void setLanguageCode(String languageCode) {
        if (mAdapter != null) {
            mAdapter.setLanguageCode(languageCode);
        }
    }

    @Override
    public void setLoadingChild(boolean isLoading) {
        if (mSelectedProgress != null) {
            // INVISIBLE rather than GONE keeps the bar's space; the flag is stored even when no
            // progress bar is known.
            mSelectedProgress.setVisibility(isLoading ? VISIBLE : INVISIBLE);
        }
        mIsLoadingChildCalendar = isLoading;

    }

    @Override
    public void setNoDataMessage(CharSequence noDataMessage) {
        mNoDataMessageTextView.setText(noDataMessage);
    }

    @Override
    public void setOnCalendarClickListener(final OnCalendarClickListener onCalendarClickListener) {
        if (mAdapter != null) {
            // Wraps the internal listener so that an expansion also reports the tapped earning;
            // this is the only listener this class attaches to the adapter.
            mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                @Override
                public void onParentCollapsed(int parentPosition) {
                    mExpandCollapseListener.onParentCollapsed(parentPosition);
                }

                @Override
                public void onParentExpanded(int parentPosition) {
                    if (!mIsLoadingChildCalendar) {
                        // The tapped row's view, when attached, supplies the progress bar that
                        // setLoadingChild toggles.
                        View view = findParentView(parentPosition);
                        mExpandCollapseListener.onParentExpanded(parentPosition);

                        Object item = mAdapter.getParentList().get(parentPosition);

                        mSelectedProgress = view != null ? view.<ProgressBar>findViewById(R.id.progress_detail) : null;

                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onEarningsClick(parentPosition, (EarningsData.Earning) item);
                        }
                    }
                }
            });

            mAdapter.setOnCalendarClickListener(onCalendarClickListener);
        }
    }

    /**
     * Searches only the views attached to the RecyclerView, so a parent that is scrolled out of
     * view yields null.
     */
    private View findParentView(int parentPosition) {
        RecyclerView recyclerView = mContentView.findViewById(R.id.earnings_calendar);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof ParentViewHolder
                    && ((ParentViewHolder) holder).getParentAdapterPosition() == parentPosition) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void setOnFilterClickedListener(OnFilterClickListener onFilterClickListener) {
        mOnFilterClickListener = onFilterClickListener;
    }


    @Override
    public void setTitle(String title) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            mTitleTextView.setText(title);
        }

    }

    @Override
    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
        mNoDataMessageTextView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mNoDataMessageTextView.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataMessage() {
        mNoDataMessageTextView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }
}
