/*
 * Dagger members injector for NotificationBirthdayActivity; its injectMembers sets no fields on
 * the given instance.
 */
package com.bradetro.ebusiness.ui.notification;

import dagger.MembersInjector;

public final class NotificationBirthdayActivity_MembersInjector implements MembersInjector<NotificationBirthdayActivity> {
  public NotificationBirthdayActivity_MembersInjector() {  }

  @Override
  public void injectMembers(NotificationBirthdayActivity instance) {
  }
}
