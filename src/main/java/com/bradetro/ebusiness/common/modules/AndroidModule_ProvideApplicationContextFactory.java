/*
 * Factory that supplies the Context by calling AndroidModule.provideApplicationContext() on the
 * module it holds, each time get() is called.
 */
package com.bradetro.ebusiness.common.modules;

import android.content.Context;

import dagger.internal.Factory;

public final class AndroidModule_ProvideApplicationContextFactory implements Factory<Context> {
  public final AndroidModule module;

  public AndroidModule_ProvideApplicationContextFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Context get() {  
    Context provided = module.provideApplicationContext();
    // A null result is rejected here, so callers never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
