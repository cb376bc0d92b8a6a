package com.bradetro.ebusiness.ui.pay_me_now;

import dagger.MembersInjector;

/**
 * Dagger injector type for PayMePageActivity; it declares no members of its own.
 */
public final class PayMePageActivity_MembersInjector implements MembersInjector<PayMePageActivity> {
}
