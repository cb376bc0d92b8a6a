/*
 * Binds ContactPageActivity's views by id from a source view. The constructor looks up the drawer,
 * toolbar, progress stub, tab layout and no-data view and stores them on the target. A missing id
 * makes ButterKnife's required lookup throw. unbind clears those fields and the target.
 */
package com.bradetro.ebusiness.ui.contact_page;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradetro.ebusiness.R;

public class ContactPageActivity_ViewBinding implements Unbinder {
    public ContactPageActivity target;

    public ContactPageActivity_ViewBinding(ContactPageActivity target, View source) {
        this.target = target;

        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub_progress, "field 'mViewStub'", ViewStub.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // No type check here, so any view with this id is accepted.
        target.noDataView = Utils.findRequiredView(source, R.id.ll_no_data_view, "field 'noDataView'");
    }

    @Override
    public void unbind() {
        ContactPageActivity target = this.target;
        // The target is nulled just below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.toolbar = null;
        target.mViewStub = null;
        target.tabLayout = null;
        target.noDataView = null;
    }
}
