/*
 * Drawer toggle tied to NavigationDrawerFragment that refreshes the activity's options menu
 * whenever the drawer opens or closes while the fragment is added. On the first open it sets the
 * fragment's learned flag. It then saves "true" under the preferences file and key the fragment
 * reads in onCreate.
 */
package com.bradetro.ebusiness.ui.navigation.fragment;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

public class NavigationDrawerFragment$1 extends ActionBarDrawerToggle {
   public NavigationDrawerFragment drawerFragment;

   protected NavigationDrawerFragment$1() {
      super(null, null, null, 0, 0);
   }

   @Override
   public void onDrawerClosed(View view) {
      super.onDrawerClosed(view);
      // The isAdded check keeps getActivity from being used while the fragment is not in an
      // activity.
      if (this.drawerFragment.isAdded()) {
         this.drawerFragment.getActivity().invalidateOptionsMenu();
      }
   }

   @Override
   public void onDrawerOpened(View view) {
      super.onDrawerOpened(view);

      if (this.drawerFragment.isAdded()) {
         NavigationDrawerFragment fragment;
         if (!this.drawerFragment.mUserLearnedDrawer) {
            this.drawerFragment.mUserLearnedDrawer = true;
            fragment = this.drawerFragment;
            // The file and key must match the fragment's constants.
            fragment.getActivity().getSharedPreferences("navigation_settings", Context.MODE_PRIVATE).edit().putString("navigation_drawer_learned", "true").commit();
         }

         fragment = this.drawerFragment;
         fragment.getActivity().invalidateOptionsMenu();
      }
   }
}
