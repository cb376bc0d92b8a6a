package com.bradetro.ebusiness.ui.contact_page;

import com.bradetro.android.library.utilities.util.MenuJson;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger members injector for ContactPageActivity. injectMembers sets mMenuJson and retrofit from
 * the providers, taking a new value from each provider on every call; the static inject methods
 * set one field each, as DaggerApplicationComponent does directly.
 */
@SuppressWarnings({
        "generate",
        "unchecked",
        "rawtypes"
})
public final class ContactPageActivity_MembersInjector implements MembersInjector<ContactPageActivity> {
    public final Provider<MenuJson> mMenuJsonProvider;
    public final Provider<Retrofit> retrofitProvider;

    public ContactPageActivity_MembersInjector(Provider<MenuJson> mMenuJsonProvider, Provider<Retrofit> retrofitProvider) {
        this.mMenuJsonProvider = mMenuJsonProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<ContactPageActivity> create(Provider<MenuJson> mMenuJsonProvider, Provider<Retrofit> retrofitProvider) {
        return new ContactPageActivity_MembersInjector(mMenuJsonProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(ContactPageActivity instance) {
        injectMMenuJson(instance, mMenuJsonProvider.get());
        injectRetrofit(instance, retrofitProvider.get());
    }

    public static void injectMMenuJson(ContactPageActivity instance, MenuJson mMenuJson) {
        instance.mMenuJson = mMenuJson;
    }

    public static void injectRetrofit(ContactPageActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
