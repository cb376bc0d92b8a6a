/*
 * Factory whose get() returns AndroidModule.provideBundleManager(); that method constructs a new
 * BundleManager on every call, so each get() yields another instance.
 */
package com.bradetro.ebusiness.common.modules;

import com.bradetro.ebusiness.util.BundleManager;

import dagger.internal.Factory;

public final class AndroidModule_ProvideBundleManagerFactory
    implements Factory<BundleManager> {
  public final AndroidModule module;

  public AndroidModule_ProvideBundleManagerFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public BundleManager get() {  
    BundleManager provided = module.provideBundleManager();
    // Null results throw here instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
