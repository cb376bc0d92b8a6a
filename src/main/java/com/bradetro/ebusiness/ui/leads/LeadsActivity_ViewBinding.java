/*
 * Butter Knife binding for LeadsActivity: the constructor fills the tab layout and pager fields
 * from the given view, and unbind clears them.
 */
package com.bradetro.ebusiness.ui.leads;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradetro.ebusiness.R;

public class LeadsActivity_ViewBinding implements Unbinder {
    public LeadsActivity target;

    public LeadsActivity_ViewBinding(LeadsActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or its view has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LeadsActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
