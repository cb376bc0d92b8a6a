/*
 * Satisfies the member-injection contract for LoginActivity while injecting nothing.
 */
package com.bradetro.ebusiness.ui;

import dagger.MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    @Override
    public void injectMembers(LoginActivity loginActivity) {
    }
}
