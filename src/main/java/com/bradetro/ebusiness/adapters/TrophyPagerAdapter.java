/*
 * Pages through the TrophyFragment list, reading count and pages directly from mTrophyFragments,
 * which must be assigned before the pager queries the adapter.
 */
package com.bradetro.ebusiness.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bradetro.ebusiness.fragments.TrophyFragment;

import java.util.ArrayList;

public class TrophyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Not set by the constructor; the caller assigns it.
     */
    public ArrayList<TrophyFragment> mTrophyFragments;

    protected TrophyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return mTrophyFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mTrophyFragments.get(position);
    }
}
