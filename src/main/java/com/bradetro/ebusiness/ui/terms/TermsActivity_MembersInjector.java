package com.bradetro.ebusiness.ui.terms;

import dagger.MembersInjector;

/**
 * Dagger's member injector type for TermsActivity, with no members.
 */
public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {
}
