/*
 * Dagger members injector for SplashActivity; create returns a new instance on each call, and
 * injectMembers assigns nothing to the given activity.
 */
package com.bradetro.ebusiness.ui;

import dagger.MembersInjector;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    public SplashActivity_MembersInjector() {
    }

    public static MembersInjector<SplashActivity> create() {
        return new SplashActivity_MembersInjector();
    }

    @Override
    public void injectMembers(SplashActivity instance) {
    }
}
