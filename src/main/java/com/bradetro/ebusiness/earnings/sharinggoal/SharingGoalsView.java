/*
 * This custom view pages through a list of sharing goals, with previous/next arrows, an edit
 * button and an add action. initComponent must run first: it stores the FragmentManager, and
 * setSharingGoalsData drops any data until that is set. Each data load builds a new pager adapter,
 * swaps in a new page-change listener and picks the page to open. Page selections then update
 * mCurrentPosition, the arrows and the edit button. The click listener is kept in a field, and the
 * edit and add actions pass it the current page index or the add event.
 */
package com.bradetro.ebusiness.earnings.sharinggoal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.earnings.sharinggoal.SharingGoalViewContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.List;

/**
 * Pages through sharing goals, with previous/next navigation and an edit action.
 */

public class SharingGoalsView extends LinearLayout implements SharingGoalViewContract{

    public AppCompatTextView mTitleTextView;
    public AppCompatButton mEditButton;
    public AppCompatImageButton mPreviousButton, mNextButton;
    public View mContentView;
    public ViewPager mViewPager;
    public SharingGoalPagerAdapter mPagerAdapter;
    public ProgressBar mLoadingProgressBar;
    public AppCompatTextView mNoDataMessageTextView;
    /**
     * Holds -1 until a page is chosen; after that it tracks the selected page, so a reload can
     * reopen the same page.
     */
    public int mCurrentPosition = -1;
    public OnActionsClickListener mOnActionsClickListener;
    public FragmentManager mFragmentManager;
    /**
     * Read only by refreshEditButton, so a change shows on the next page selection or data load.
     */
    public boolean mEditable;
    /**
     * Kept so each reload can remove the previous listener before adding a new one; otherwise
     * listeners bound to older goal lists would keep firing.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SharingGoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.sharing_goals_view, this, true);

        mTitleTextView = findViewById(R.id.sharing_goals_title);
        mEditButton = findViewById(R.id.sharing_goals_edit);
        mPreviousButton = findViewById(R.id.sharing_goals_previous);
        mNextButton = findViewById(R.id.sharing_goals_next);
        mContentView = findViewById(R.id.sharing_goals_content);
        mViewPager = findViewById(R.id.sharing_goals_pager);
        mLoadingProgressBar = findViewById(R.id.sharing_goals_loading);
        mNoDataMessageTextView = findViewById(R.id.sharing_goals_no_data);
    }

    @Override
    public void initComponent(FragmentManager fragmentManager, String title) {
        mFragmentManager = fragmentManager;

        // A null or empty title leaves the text from the layout in place.
        if (title != null && !title.isEmpty()) {
            mTitleTextView.setText(title);
        }

        mEditButton.setText(LocalizeStringUtils.getString("action_earningsSharingGoalEdit"));
        mEditButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first data load; after that it passes the pager's
                // current index to the listener.
                if (mPagerAdapter != null) {
                    int index = mViewPager.getCurrentItem();
                    mOnActionsClickListener.onEditButtonClick(index);
                }
            }
        });

        mPreviousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPagerAdapter != null) {
                    int index = mViewPager.getCurrentItem();
                    // On the first page (index 0) the pager stays where it is.
                    if (index > 0) {
                        mViewPager.setCurrentItem(index - 1, true);
                    }
                }
            }
        });

        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPagerAdapter != null) {
                    int index = mViewPager.getCurrentItem();
                    int size = mPagerAdapter.getCount();
                    // With 3 pages and index 2 the pager stays on the last page; a count of 0 also
                    // leaves it unchanged.
                    if (size > 0 && index < size - 1) {
                        mViewPager.setCurrentItem(index + 1, true);
                    }
                }
            }
        });
    }

    /**
     * Shows the button only if the view is editable, the goal is not completed and its id is not
     * 0; any one failing hides it (GONE).
     */
    public final void refreshEditButton(SharingGoalData.SharingGoal goal) {
        boolean visible = true;
        if (!mEditable || goal.completed || goal.id == 0) {
            visible = false;
        }
        mEditButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        if (mViewPager != null) {
            // Positions at or beyond the adapter count are ignored.
            if (currentPosition < mPagerAdapter.getCount()) {
                mViewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    @Override
    public void setNoDataMessage(CharSequence message) {
        mNoDataMessageTextView.setText(message);
    }

    @Override
    public void setOnActionsClickListener(OnActionsClickListener listener) {
        mOnActionsClickListener = listener;

        // Replaces the edit handler from initComponent, so calling initComponent afterwards would
        // put the older handler back. This one checks for a null listener instead of a loaded
        // adapter.
        mEditButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnActionsClickListener != null) {
                    mOnActionsClickListener.onEditButtonClick(mViewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    public void setSharingGoalsData(final List<SharingGoalData.SharingGoal> goals) {
        // Without the FragmentManager from initComponent, this call changes nothing.
        if (mFragmentManager != null) {
            mPagerAdapter = new SharingGoalPagerAdapter(
                    mFragmentManager, goals, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionsClickListener != null) {
                        mOnActionsClickListener.onAddButtonClick();
                    }
                }
            });

            mViewPager.setAdapter(mPagerAdapter);
            if (mPageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(
                        int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;

                    // Despite its name this holds the page count; the check below subtracts one,
                    // so with 4 pages the next arrow hides on position 3.
                    int lastIndex = mPagerAdapter.getCount();

                    mPreviousButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    mNextButton.setVisibility(position == lastIndex-1 ? View.GONE : View.VISIBLE);

                    // Looks the goal up by position in the list passed to this load.
                    if (goals != null && !goals.isEmpty()) {
                        SharingGoalData.SharingGoal goal = goals.get(position);
                        refreshEditButton(goal);
                    }
                }
            };
            mViewPager.addOnPageChangeListener(mPageChangeListener);

            // -1 means no page has been chosen yet, so the first load opens on the last page.
            // Later loads keep the page the user was on while it still exists, because
            // mCurrentPosition is updated in onPageSelected; otherwise the last page opens.
            if (mCurrentPosition == -1 || mCurrentPosition >= mPagerAdapter.getCount()) {
                mCurrentPosition = mPagerAdapter.getCount() - 1;
            }

            // Arrow visibility changes only in onPageSelected, while the edit button is refreshed
            // directly below.
            mViewPager.setCurrentItem(mCurrentPosition);

            // An empty list leaves mCurrentPosition at -1, so the lookup is skipped.
            if (!goals.isEmpty()) {
                refreshEditButton(goals.get(mCurrentPosition));
            }
        }
    }

    @Override
    public void showContent() {
        mContentView.setVisibility(View.VISIBLE);
        mNoDataMessageTextView.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
    }
}
