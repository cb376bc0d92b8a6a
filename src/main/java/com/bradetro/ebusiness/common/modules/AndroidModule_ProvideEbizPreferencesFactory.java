/*
 * Factory whose get() returns AndroidModule.provideEbizPreferences(); that method constructs a new
 * EbizPreferences around the application on every call, so each get() yields another instance.
 */
package com.bradetro.ebusiness.common.modules;

import com.bradetro.ebusiness.persistance.EbizPreferences;

import dagger.internal.Factory;

public final class AndroidModule_ProvideEbizPreferencesFactory
    implements Factory<EbizPreferences> {
  public final AndroidModule module;

  public AndroidModule_ProvideEbizPreferencesFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public EbizPreferences get() {  
    EbizPreferences provided = module.provideEbizPreferences();
    // Null results throw here instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
