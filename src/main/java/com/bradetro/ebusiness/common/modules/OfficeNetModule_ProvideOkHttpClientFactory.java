/*
 * Factory whose get() pulls a Context from its provider and passes it to
 * OfficeNetModule.provideOkHttpClient, throwing instead of returning null.
 */
package com.bradetro.ebusiness.common.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OfficeNetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final OfficeNetModule module;
  /**
   * Queried on each get(), so the Context is resolved only when a client is requested, not when
   * the factory is built.
   */
  public final Provider<Context> contextProvider;

  public OfficeNetModule_ProvideOkHttpClientFactory(
      OfficeNetModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {  
    OkHttpClient provided = module.provideOkHttpClient(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
