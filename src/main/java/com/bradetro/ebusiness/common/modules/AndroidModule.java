/*
 * Dagger module that hands out application-wide objects built from the EBusinessApplication given
 * to its constructor: the application itself as the Context, preferences and a bundle manager
 * wrapping it, request headers and the menu JSON helper. Each @Provides method runs when its
 * generated factory's get() is called.
 */
package com.bradetro.ebusiness.common.modules;

import android.content.Context;

import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.common.ApplicationScope;
import com.bradetro.ebusiness.common.HeadersHelper;
import com.bradetro.ebusiness.common.MenuJsonHelper;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.util.BundleManager;
import com.bradetro.ebusiness.util.ServiceUtils;

import dagger.Provides;

@dagger.Module
public class AndroidModule {

	public final EBusinessApplication application;

	public AndroidModule(EBusinessApplication app) {
		application = app;
	}

	@ApplicationScope
	@Provides
	public Context provideApplicationContext() {
		return application;
	}

	@ApplicationScope
	@Provides
	public EbizPreferences provideEbizPreferences() {
		return new EbizPreferences(application);
	}

	@ApplicationScope
	@Provides
	public BundleManager provideBundleManager() {
		return new BundleManager(application);
	}

	@ApplicationScope
	@Provides
	public Headers provideHeaders() {
		// Wraps the value ServiceUtils.getRequestHeaders() returns at the time this method runs.
		return new HeadersHelper(ServiceUtils.getRequestHeaders());
	}

	@ApplicationScope
	@Provides
	public MenuJson provideMenuJsonHelper() {
		return new MenuJsonHelper();
	}
}
