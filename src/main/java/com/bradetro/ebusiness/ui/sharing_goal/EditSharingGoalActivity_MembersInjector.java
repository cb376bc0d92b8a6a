package com.bradetro.ebusiness.ui.sharing_goal;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for EditSharingGoalActivity. injectMembers sets retrofit from the
 * providers, taking a new value from each provider on every call; the static inject methods set
 * one field each, as DaggerApplicationComponent does directly.
 */
public final class EditSharingGoalActivity_MembersInjector implements MembersInjector<EditSharingGoalActivity> {
    public final Provider<Retrofit> retrofitProvider;

    public EditSharingGoalActivity_MembersInjector(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<EditSharingGoalActivity> create(Provider<Retrofit> retrofitProvider) {
        return new EditSharingGoalActivity_MembersInjector(retrofitProvider);
    }

    @Override
    public void injectMembers(EditSharingGoalActivity instance) {
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectRetrofit(EditSharingGoalActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
