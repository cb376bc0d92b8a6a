/*
 * Implements Dagger's MembersInjector for the market list fragment, and its injectMembers assigns
 * nothing.
 */
package com.bradetro.ebusiness.marketlist;

import dagger.MembersInjector;

public final class MarketsListFragment_MembersInjector implements MembersInjector<MarketsListFragment> {


  @Override
  public void injectMembers(MarketsListFragment instance) {
  }


}
