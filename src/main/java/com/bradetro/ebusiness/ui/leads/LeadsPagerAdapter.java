/*
 * Supplies the leads screen's pages and tab titles. Every page is a company leads fragment
 * carrying the opt-in flag. Each page that reaches instantiateItem has a presenter, whether it is
 * newly built or restored.
 */
package com.bradetro.ebusiness.ui.leads;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class LeadsPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Passed to NavigationUtils, whose presenters use the activity's injected retrofit.
     */
    public LeadsActivity mActivity;
    public List<String> mTitles;
    public boolean mOptIn;

    public LeadsPagerAdapter(
            FragmentManager fm, LeadsActivity activity, List<String> titles, boolean optin) {
        super(fm);
        mActivity = activity;
        mTitles = titles;
        mOptIn = optin;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment f;
        // Both branches build the same fragment, so any index yields a company leads page with the
        // opt-in flag.
        switch (index) {

            case 1:
                f = NavigationUtils.getCompanyLeadsFragment(mActivity, mOptIn);
                break;
            case 0:
            default:
                f = NavigationUtils.getCompanyLeadsFragment(mActivity, mOptIn);
                break;
        }


        return f;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast requires every page to be a CompanyLeadsFragment.
        CompanyLeadsFragment fragment = (CompanyLeadsFragment) super.instantiateItem(container, position);
        // A page restored from saved state was not built by getItem, so it gets its presenter here.
        if (fragment.mPresenter == null) {
            NavigationUtils.setCompanyLeadsPresenter(mActivity, fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position indexes mTitles, which needs at least getCount entries.
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return 1;
    }

}
