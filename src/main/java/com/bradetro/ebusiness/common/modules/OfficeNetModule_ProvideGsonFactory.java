/*
 * Factory whose get() calls OfficeNetModule.provideGson(), which builds a fresh GsonBuilder with
 * every adapter on each call, and throws instead of returning null.
 */
package com.bradetro.ebusiness.common.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class OfficeNetModule_ProvideGsonFactory implements Factory<Gson> {
  public final OfficeNetModule module;

  public OfficeNetModule_ProvideGsonFactory(OfficeNetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {  
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
