/*
 * Fills the three injected fields of EBusinessApplication by plain assignment, so those fields
 * must be visible to this class within the package. The same static setters serve both
 * injectMembers and any caller that already holds the values.
 */
package com.bradetro.ebusiness;

import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.persistance.EbizPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for EBusinessApplication. injectMembers sets mHeaders, mMenuJson and
 * preferences from the providers, taking a new value from each provider on every call; the static
 * inject methods set one field each, as DaggerApplicationComponent does directly.
 */
public final class EBusinessApplication_MembersInjector implements MembersInjector<EBusinessApplication> {
    public final Provider<Headers> mHeadersProvider;
    public final Provider<MenuJson> mMenuJsonProvider;
    public final Provider<EbizPreferences> preferencesProvider;

    /**
     * Only stores the providers; no value is fetched until injectMembers runs.
     */
    public EBusinessApplication_MembersInjector(Provider<Headers> mHeadersProvider, Provider<MenuJson> mMenuJsonProvider, Provider<EbizPreferences> preferencesProvider) {
        this.mHeadersProvider = mHeadersProvider;
        this.mMenuJsonProvider = mMenuJsonProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<EBusinessApplication> create(Provider<Headers> mHeadersProvider, Provider<MenuJson> mMenuJsonProvider, Provider<EbizPreferences> preferencesProvider) {
        return new EBusinessApplication_MembersInjector(mHeadersProvider, mMenuJsonProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(EBusinessApplication instance) {
        // Each call asks every provider once, in the order headers, menu, preferences; if a
        // provider throws, the fields after it keep their previous values.
        injectMHeaders(instance, mHeadersProvider.get());
        injectMMenuJson(instance, mMenuJsonProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectMHeaders(EBusinessApplication instance, Headers mHeaders) {
        instance.mHeaders = mHeaders;
    }

    public static void injectMMenuJson(EBusinessApplication instance, MenuJson mMenuJson) {
        instance.mMenuJson = mMenuJson;
    }

    public static void injectPreferences(EBusinessApplication instance, EbizPreferences preferences) {
        instance.preferences = preferences;
    }
}
