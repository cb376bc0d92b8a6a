package com.bradetro.ebusiness.ui.qualifying;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for QualifyingPageActivity. injectMembers sets retrofit from the
 * providers, taking a new value from each provider on every call; the static inject methods set
 * one field each, as DaggerApplicationComponent does directly.
 */
public final class QualifyingPageActivity_MembersInjector implements MembersInjector<QualifyingPageActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public QualifyingPageActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<QualifyingPageActivity> create(Provider<Retrofit> retrofitProvider) {
        return new QualifyingPageActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(QualifyingPageActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(QualifyingPageActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
