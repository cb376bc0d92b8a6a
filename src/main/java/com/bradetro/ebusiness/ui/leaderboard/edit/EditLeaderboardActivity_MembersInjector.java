package com.bradetro.ebusiness.ui.leaderboard.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for EditLeaderboardActivity. injectMembers sets retrofit from the
 * providers, taking a new value from each provider on every call; the static inject methods set
 * one field each, as DaggerApplicationComponent does directly.
 */
@SuppressWarnings({
        "generate",
        "unchecked",
        "rawtypes"
})
public final class EditLeaderboardActivity_MembersInjector implements MembersInjector<EditLeaderboardActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public EditLeaderboardActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<EditLeaderboardActivity> create(Provider<Retrofit> retrofitProvider) {
        return new EditLeaderboardActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(EditLeaderboardActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(EditLeaderboardActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
