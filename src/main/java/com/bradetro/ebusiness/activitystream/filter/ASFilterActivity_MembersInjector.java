package com.bradetro.ebusiness.activitystream.filter;

import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.service.RestService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ASFilterActivity. injectMembers sets menuJson and restService from
 * the providers, taking a new value from each provider on every call; the static inject methods
 * set one field each, as DaggerApplicationComponent does directly.
 */
public final class ASFilterActivity_MembersInjector implements MembersInjector<ASFilterActivity> {
    public final Provider<MenuJson> menuJsonProvider;
    public final Provider<RestService> restServiceProvider;

    public ASFilterActivity_MembersInjector(Provider<MenuJson> menuJsonProvider, Provider<RestService> restServiceProvider) {
        this.menuJsonProvider = menuJsonProvider;
        this.restServiceProvider = restServiceProvider;
    }

    public static MembersInjector<ASFilterActivity> create(Provider<MenuJson> menuJsonProvider, Provider<RestService> restServiceProvider) {
        return new ASFilterActivity_MembersInjector(menuJsonProvider, restServiceProvider);
    }

    @Override
    public void injectMembers(ASFilterActivity instance) {
        injectMenuJson(instance, menuJsonProvider.get());
        injectRestService(instance, restServiceProvider.get());
    }

    public static void injectMenuJson(ASFilterActivity instance, MenuJson menuJson) {
        instance.menuJson = menuJson;
    }

    public static void injectRestService(ASFilterActivity instance, RestService restService) {
        instance.restService = restService;
    }
}
