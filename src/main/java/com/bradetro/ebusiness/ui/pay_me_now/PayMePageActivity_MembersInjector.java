package com.bradetro.ebusiness.ui.pay_me_now;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for PayMePageActivity. injectMembers sets retrofit from the providers,
 * taking a new value from each provider on every call; the static inject methods set one field
 * each, as DaggerApplicationComponent does directly.
 */
public final class PayMePageActivity_MembersInjector implements MembersInjector<PayMePageActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public PayMePageActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<PayMePageActivity> create(Provider<Retrofit> retrofitProvider) {
        return new PayMePageActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(PayMePageActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(PayMePageActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
