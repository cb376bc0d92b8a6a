package com.bradetro.ebusiness.ui.earnings;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for MonthHistoryGraphActivity. injectMembers sets retrofit from the
 * providers, taking a new value from each provider on every call; the static inject methods set
 * one field each, as DaggerApplicationComponent does directly.
 */
@SuppressWarnings({
        "generate",
        "unchecked",
        "rawtypes"
})
public final class MonthHistoryGraphActivity_MembersInjector implements MembersInjector<MonthHistoryGraphActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public MonthHistoryGraphActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<MonthHistoryGraphActivity> create(Provider<Retrofit> retrofitProvider) {
        return new MonthHistoryGraphActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(MonthHistoryGraphActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(MonthHistoryGraphActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
