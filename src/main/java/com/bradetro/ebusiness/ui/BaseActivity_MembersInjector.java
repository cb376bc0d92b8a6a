/*
 * Dagger members injector for BaseActivity; its injectMembers sets no fields.
 */
package com.bradetro.ebusiness.ui;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public BaseActivity_MembersInjector() {

  }

  @Override
  public void injectMembers(BaseActivity instance) {

  }
}
