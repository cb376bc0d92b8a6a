/*
 * A FragmentStatePagerAdapter that builds one SharingGoalFragment per goal up front, in list
 * order, and returns them by position. The page count is the size of that list. Each time the
 * pager instantiates a page, the add-button listener is set on the fragment it gets back,
 * including one restored from saved state.
 */
package com.bradetro.ebusiness.earnings.sharinggoal;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bradetro.android.module.volumesgroup.data.SharingGoalData;

import java.util.ArrayList;
import java.util.List;

public class SharingGoalPagerAdapter extends FragmentStatePagerAdapter {

    public List<SharingGoalFragment> mSharingGoalFragments;
    /**
     * Kept so that pages re-created by the framework, which lose their listener, can be given it
     * again.
     */
    public View.OnClickListener mOnAddButtonClickListener;

    public SharingGoalPagerAdapter(FragmentManager fragmentManager,
                                   List<SharingGoalData.SharingGoal> mSharingGoal,
                                   View.OnClickListener onAddButtonClickListener) {
        super(fragmentManager);
        mOnAddButtonClickListener = onAddButtonClickListener;
        // One fragment per sharing goal.
        this.mSharingGoalFragments = new ArrayList<>();
        // Page order matches the order of the goals passed in.
        for (SharingGoalData.SharingGoal goal : mSharingGoal) {
            mSharingGoalFragments.add(SharingGoalFragment.newInstance(goal, onAddButtonClickListener));
        }
    }

    @Override
    public int getCount() {
        return mSharingGoalFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor rather than a new one.
        return mSharingGoalFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page restored from saved state is not one of the fragments built here and has no
        // listener, so it is handed the listener again.
        SharingGoalFragment fragment = (SharingGoalFragment) super.instantiateItem(container, position);
        // setOnAddButtonClickListener ignores null, so a null listener here leaves the fragment's
        // existing one in place.
        fragment.setOnAddButtonClickListener(mOnAddButtonClickListener);
        return fragment;
    }


}
