/*
 * Factory that assembles Retrofit on each get() from a Gson and an OkHttpClient fetched from their
 * providers, then hands both to OfficeNetModule.provideRetrofit.
 */
package com.bradetro.ebusiness.common.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OfficeNetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  public final OfficeNetModule module;
  public final Provider<Gson> gsonProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public OfficeNetModule_ProvideRetrofitFactory(
      OfficeNetModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {  
    // Arguments are evaluated left to right, so Gson is fetched before the client; if either
    // provider throws, provideRetrofit never runs.
    Retrofit provided = module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
