package com.bradetro.ebusiness.ui.notification;

import dagger.MembersInjector;

public final class NotificationsActivity_MembersInjector implements
    MembersInjector<NotificationsActivity> {
}
