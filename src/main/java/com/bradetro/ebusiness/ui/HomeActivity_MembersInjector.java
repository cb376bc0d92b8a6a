package com.bradetro.ebusiness.ui;

import dagger.MembersInjector;

/**
 * Google Dagger2
 * Injections for {@link HomeActivity}
 */
@SuppressWarnings("ALL")
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
}
