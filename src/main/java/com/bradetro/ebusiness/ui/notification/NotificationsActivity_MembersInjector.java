package com.bradetro.ebusiness.ui.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for NotificationsActivity. injectMembers sets retrofit from the
 * providers, taking a new value from each provider on every call; the static inject methods set
 * one field each, as DaggerApplicationComponent does directly.
 */
public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public NotificationsActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<NotificationsActivity> create(Provider<Retrofit> retrofitProvider) {
        return new NotificationsActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(NotificationsActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(NotificationsActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
