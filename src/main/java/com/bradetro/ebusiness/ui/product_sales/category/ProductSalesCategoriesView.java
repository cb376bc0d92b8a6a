/*
 * Combines a category ViewPager with a row of page dots, and reports the selected category index
 * to a listener. initComponent must supply a FragmentManager before setData, which otherwise does
 * nothing. setData rebuilds the adapter, the page listener and the dots. It keeps the previous
 * page when that page still exists, then reports the position. mCurrentPosition is shared between
 * setData, the page listener and notifyChange.
 */
package com.bradetro.ebusiness.ui.product_sales.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategory;
import com.bradetro.ebusiness.R;

import java.util.List;

public class ProductSalesCategoriesView extends LinearLayoutCompat implements ProductSalesCategoryViewContract {

    public FragmentManager mFragmentManager;
    public OnCategoryChangeListener mListener;
    public CategoryPagerAdapter mPagerAdapter;
    /**
     * -1 means no page has been shown yet; setData turns it into 0.
     */
    public int mCurrentPosition = -1;

    public final ViewPager mViewPager;
    public final LinearLayout mPageIndicator;

    public ProductSalesCategoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.product_sales_categories_view, this, true);
        mPageIndicator = findViewById(R.id.page_indicator);
        mViewPager = findViewById(R.id.headers_pager);
    }

    /**
     * Must run before setData, since the adapter cannot be built without a FragmentManager.
     */
    public void initComponent(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * A position equal to or above the page count is ignored. setData must have created the
     * adapter first.
     */
    public void setCurrentPosition(int position) {
        if (mViewPager != null && position < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(position);
        }
    }

    public void setData(DisplayType displayType, List<ProductSalesCategory> headers) {
        if (mFragmentManager != null) {
            mPagerAdapter = new CategoryPagerAdapter(mFragmentManager, displayType, headers);
            mViewPager.setAdapter(mPagerAdapter);
            // Clearing first keeps repeated setData calls from stacking listeners that would each
            // report every page change.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    mCurrentPosition = position;

                    // Highlight the dot of the selected page
                    if (mPagerAdapter.getCount() > 1) {
                        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                            // Each dot's id equals its index, as set in setData, so dot i is found
                            // directly.
                            View dotElement = mPageIndicator.findViewById(i);
                            Drawable dotImage = ContextCompat.getDrawable(getContext(),
                                    i == mCurrentPosition ? R.drawable.circle_pager_enable : R.drawable.circle_pager_disable);
                            if (dotElement != null)
                                dotElement.setBackground(dotImage);
                        }
                    }

                    notifyChange();
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
            // The listener added above is not fired by this programmatic selection, so the dots
            // and the listener are updated further down instead. A page that the new data no
            // longer has falls back to the first.
            mCurrentPosition = mCurrentPosition == -1 || mCurrentPosition >= headers.size() ? 0 : mCurrentPosition;
            // For example, a previous position of 3 with two new headers becomes 0, while position
            // 1 with two headers stays 1.
            mViewPager.setCurrentItem(mCurrentPosition);

            // With one page or none, the dots are hidden; INVISIBLE keeps their height so the
            // layout does not jump.
            if (mPagerAdapter.getCount() <= 1) {
                mPageIndicator.setVisibility(INVISIBLE);
            } else {
                mPageIndicator.setVisibility(VISIBLE);
                // Old dots are removed so that a repeated setData does not append a second row.
                mPageIndicator.removeAllViews();
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    ImageView indicator = new ImageView(getContext());
                    // Sizes are in dp scaled to pixels; at density 2 each dot is 12 px wide, with
                    // 8 px margins on each side.
                    float scale = getResources().getDisplayMetrics().density;
                    LinearLayout.LayoutParams lLayout = new LinearLayout.LayoutParams(
                            (int) (6 * scale), (int) (6 * scale)
                    );
                    int marginHor = (int) (4 * scale);
                    lLayout.setMarginStart(marginHor);
                    lLayout.setMarginEnd(marginHor);
                    indicator.setBackground(ContextCompat.getDrawable(getContext(),
                            i == mCurrentPosition ? R.drawable.circle_pager_enable : R.drawable.circle_pager_disable));
                    // The index doubles as the id that onPageSelected uses to look the dot up.
                    indicator.setId(i);
                    indicator.setLayoutParams(lLayout);
                    mPageIndicator.addView(indicator);
                }
            }
            // The listener is told the starting position even though no page change occurred,
            // unless there is no page.
            if (!headers.isEmpty()) {
                notifyChange();
            }
        }
    }

    public void setOnCategoryChangeListener(OnCategoryChangeListener listener) {
        mListener = listener;
    }

    /**
     * Reports mCurrentPosition as it is now, and does nothing while no listener is set.
     */
    public final void notifyChange() {
        if (mListener != null)
            mListener.onChange(mCurrentPosition);
    }
}
