package com.bradetro.ebusiness.ui.qualifying;

import dagger.MembersInjector;

/**
 * Dagger's member injector type for QualifyingPageActivity, with no members.
 */
public final class QualifyingPageActivity_MembersInjector implements MembersInjector<QualifyingPageActivity> {
}
