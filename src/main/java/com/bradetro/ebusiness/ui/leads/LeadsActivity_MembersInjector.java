/*
 * Dagger members injector for LeadsActivity; its injectMembers body assigns no fields.
 */
package com.bradetro.ebusiness.ui.leads;

import dagger.MembersInjector;

public final class LeadsActivity_MembersInjector implements MembersInjector<LeadsActivity> {
  @Override
  public void injectMembers(LeadsActivity instance) {
  }
}
