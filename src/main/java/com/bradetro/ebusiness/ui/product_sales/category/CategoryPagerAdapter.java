/*
 * Supplies one CategoryFragment per category to a ViewPager, in list order. All fragments are
 * built at construction and reused by getItem.
 */
package com.bradetro.ebusiness.ui.product_sales.category;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bradetro.android.module.volumesgroup.data.productsales.model.DisplayType;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public DisplayType mDisplayType;
    public List<CategoryFragment> mHeadersFragments;

    /**
     * Each fragment gets the same display type; an empty list gives an adapter with no pages.
     */
    public CategoryPagerAdapter(FragmentManager fm, DisplayType displayType, List<ProductSalesCategory> headers) {
        super(fm);
        mDisplayType = displayType;

        List<CategoryFragment> fragments = new ArrayList<>();
        for (ProductSalesCategory header : headers) {
            fragments.add(CategoryFragment.newInstance(mDisplayType, header));
        }

        mHeadersFragments = fragments;
    }

    @Override
    public int getCount() {
        return mHeadersFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance, so asking twice for one position yields the same
        // fragment.
        return mHeadersFragments.get(position);
    }
}
