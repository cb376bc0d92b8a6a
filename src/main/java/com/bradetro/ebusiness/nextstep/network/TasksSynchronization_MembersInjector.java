/*
 * Fills TasksSynchronization's menu field from a Provider. create builds the injector;
 * injectMembers rejects a null instance and takes a value from the provider on each call, while
 * injectMenu does the same assignment statically without the null check.
 */
package com.bradetro.ebusiness.nextstep.network;

import com.bradetro.android.library.utilities.util.MenuJson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TasksSynchronization_MembersInjector implements MembersInjector<TasksSynchronization> {
  private final Provider<MenuJson> menuProvider;

  private TasksSynchronization_MembersInjector(Provider<MenuJson> menuProvider) {
    // The assert only runs when assertions are enabled.
    assert menuProvider != null;
    this.menuProvider = menuProvider;
  }

  public static MembersInjector<TasksSynchronization> create(Provider<MenuJson> menuProvider) {
    return new TasksSynchronization_MembersInjector(menuProvider);
  }

  @Override
  public void injectMembers(TasksSynchronization instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.menu = menuProvider.get();
  }

  public static void injectMenu(TasksSynchronization instance, Provider<MenuJson> menuProvider) {
    instance.menu = menuProvider.get();
  }
}
