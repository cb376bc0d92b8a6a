package com.bradetro.ebusiness.ui;

import com.bradetro.android.library.utilities.util.MenuJson;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for HomeActivity. injectMembers sets mMenuJson and retrofit from the
 * providers, taking a new value from each provider on every call; the static inject methods set
 * one field each, as DaggerApplicationComponent does directly.
 */
@SuppressWarnings("ALL")
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    public final Provider<MenuJson> mMenuJsonProvider;
    public final Provider<Retrofit> retrofitProvider;

    public HomeActivity_MembersInjector(Provider<MenuJson> mMenuJsonProvider, Provider<Retrofit> retrofitProvider) {
        this.mMenuJsonProvider = mMenuJsonProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<HomeActivity> create(Provider<MenuJson> mMenuJsonProvider, Provider<Retrofit> retrofitProvider) {
        return new HomeActivity_MembersInjector(mMenuJsonProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        injectMMenuJson(instance, mMenuJsonProvider.get());
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectMMenuJson(HomeActivity instance, MenuJson mMenuJson) {
        instance.mMenuJson = mMenuJson;
    }

    public static void injectRetrofit(HomeActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
