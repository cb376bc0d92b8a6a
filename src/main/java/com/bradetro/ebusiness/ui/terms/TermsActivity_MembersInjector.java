package com.bradetro.ebusiness.ui.terms;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for TermsActivity. injectMembers sets retrofit from the providers,
 * taking a new value from each provider on every call; the static inject methods set one field
 * each, as DaggerApplicationComponent does directly.
 */
public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public TermsActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<TermsActivity> create(Provider<Retrofit> retrofitProvider) {
        return new TermsActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(TermsActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(TermsActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
