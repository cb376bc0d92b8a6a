package com.bradetro.ebusiness.activitystream.filter;

import dagger.MembersInjector;

public final class ASFilterActivity_MembersInjector
    implements MembersInjector<ASFilterActivity> {
}
