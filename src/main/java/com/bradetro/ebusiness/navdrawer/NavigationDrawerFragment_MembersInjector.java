/*
 * Supplies a NavigationDrawerFragment with its MenuJson. injectMembers asks the stored Provider
 * for an instance and assigns it to the fragment's mMenuJson field through injectMMenuJson.
 */
package com.bradetro.ebusiness.navdrawer;

import com.bradetro.android.library.utilities.util.MenuJson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  public final Provider<MenuJson> mMenuJsonProvider;

  public NavigationDrawerFragment_MembersInjector(Provider<MenuJson> mMenuJsonProvider) {
    this.mMenuJsonProvider = mMenuJsonProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(Provider<MenuJson> mMenuJsonProvider) {
    return new NavigationDrawerFragment_MembersInjector(mMenuJsonProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // get() is called on each injection, so whether fragments share one MenuJson depends on how
    // the provider is scoped.
    injectMMenuJson(instance, mMenuJsonProvider.get());
  }

  public static void injectMMenuJson(NavigationDrawerFragment instance, MenuJson mMenuJson) {
    instance.mMenuJson = mMenuJson;
  }
}
