/*
 * Factory that produces the RestService: get() first asks the Retrofit provider for an instance,
 * then passes it to OfficeNetModule.provideOfficeService.
 */
package com.bradetro.ebusiness.common.modules;

import com.bradetro.ebusiness.service.RestService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OfficeNetModule_ProvideOfficeServiceFactory
    implements Factory<RestService> {
  public final OfficeNetModule module;
  /**
   * Read on every get(), not in the constructor, so building this factory does not build Retrofit.
   */
  public final Provider<Retrofit> retrofitProvider;

  public OfficeNetModule_ProvideOfficeServiceFactory(
      OfficeNetModule module, Provider<Retrofit> retrofitProvider) {

    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestService get() {  
    RestService provided = module.provideOfficeService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
