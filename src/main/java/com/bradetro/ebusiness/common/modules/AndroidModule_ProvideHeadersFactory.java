/*
 * Factory whose get() returns AndroidModule.provideHeaders(), which wraps the current ServiceUtils
 * request headers in a new HeadersHelper on every call.
 */
package com.bradetro.ebusiness.common.modules;

import com.bradetro.android.library.utilities.util.Headers;

import dagger.internal.Factory;

public final class AndroidModule_ProvideHeadersFactory implements Factory<Headers> {
  public final AndroidModule module;

  public AndroidModule_ProvideHeadersFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public Headers get() {  
    Headers provided = module.provideHeaders();
    // Null results throw here instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
