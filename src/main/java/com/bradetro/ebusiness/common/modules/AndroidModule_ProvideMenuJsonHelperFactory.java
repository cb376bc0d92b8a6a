/*
 * Factory whose get() returns AndroidModule.provideMenuJsonHelper(); that method constructs a new
 * MenuJsonHelper on every call, so each get() yields another instance.
 */
package com.bradetro.ebusiness.common.modules;

import com.bradetro.android.library.utilities.util.MenuJson;

import dagger.internal.Factory;

public final class AndroidModule_ProvideMenuJsonHelperFactory implements Factory<MenuJson> {
  public final AndroidModule module;

  public AndroidModule_ProvideMenuJsonHelperFactory(AndroidModule module) {
    this.module = module;
  }

  @Override
  public MenuJson get() {  
    MenuJson provided = module.provideMenuJsonHelper();
    // Null results throw here instead of being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
