/*
 * Factory whose get() fetches a Gson and a Context from its providers and passes them to
 * OfficeNetModule.provideRetrofitWrapper, which adds the module's base URL.
 */
package com.bradetro.ebusiness.common.modules;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfficeNetModule_ProvideRetrofitWrapperFactory
    implements Factory<RetrofitWrapper> {
  public final OfficeNetModule module;
  public final Provider<Gson> gsonProvider;
  public final Provider<Context> contextProvider;

  public OfficeNetModule_ProvideRetrofitWrapperFactory(
      OfficeNetModule module,
      Provider<Gson> gsonProvider,
      Provider<Context> contextProvider) {

    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetrofitWrapper get() {  
    // The wrapper returned here holds no Retrofit yet; its owner must call setRetrofit() before
    // getRetrofit() yields anything but null.
    RetrofitWrapper provided = module.provideRetrofitWrapper(
        gsonProvider.get(), contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
