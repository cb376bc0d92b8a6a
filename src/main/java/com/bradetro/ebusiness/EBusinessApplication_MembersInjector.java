package com.bradetro.ebusiness;

import dagger.MembersInjector;

/**
 * Injections for {@link EBusinessApplication}
 */
public final class EBusinessApplication_MembersInjector implements MembersInjector<EBusinessApplication> {
}
