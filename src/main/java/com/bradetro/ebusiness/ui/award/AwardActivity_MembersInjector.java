/*
 * Implements Dagger's MembersInjector contract for AwardActivity instances.
 */
package com.bradetro.ebusiness.ui.award;

import dagger.MembersInjector;

public final class AwardActivity_MembersInjector implements MembersInjector<AwardActivity> {
	@Override
	public void injectMembers(AwardActivity instance) {
	}
}
