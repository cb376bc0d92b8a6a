/*
 * Sets up process-wide state when the app starts: a static instance, the Dagger component that
 * fills the Headers, MenuJson and EbizPreferences fields, the ORMLite log level, Datadog RUM
 * monitoring, and a Picasso singleton backed by OkHttp. onCreate must run before component(),
 * getHeaders() or the injected fields are used, since all of them are filled there. It also keeps
 * the current activity, which only outside callers set through setCurrentActivity.
 */
package com.bradetro.ebusiness

import android.app.Activity
import android.app.Application
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.NoOpInteractionPredicate
import com.datadog.android.rum.tracking.ViewAttributesProvider
import com.jakewharton.picasso.OkHttp3Downloader
import com.bradetro.android.library.utilities.Injector
import com.bradetro.android.library.utilities.util.FileManager
import com.bradetro.android.library.utilities.util.Headers
import com.bradetro.android.library.utilities.util.MenuJson
import com.bradetro.ebusiness.common.BaseComponent
import com.bradetro.ebusiness.common.DaggerApplicationComponent
import com.bradetro.ebusiness.common.HeadersHelper
import com.bradetro.ebusiness.common.VgTextManager
import com.bradetro.ebusiness.common.modules.AndroidModule
import com.bradetro.ebusiness.common.modules.OfficeNetModule
import com.bradetro.ebusiness.persistance.EbizPreferences
import com.bradetro.ebusiness.util.ServiceUtils
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * The Application Class is responsible for creating the DI Application component and managing
 * the global current activity state.
 */
open class EBusinessApplication : Application(), Injector {

    /**
     * Assigned at construction so the companion instance exists before onCreate runs; onCreate
     * assigns it again.
     */
    init {
        instance = this
    }

    /**
     * Holds the application component.
     */
    var applicationComponent: BaseComponent? = null



    /**
     * Lateinit fields are set only by inject(this) in onCreate. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mHeaders: Headers

    @Inject
    lateinit var mMenuJson: MenuJson

    @Inject
    lateinit var preferences: EbizPreferences




    override fun getHeaders(): Headers? {
        return mHeaders
    }

    /**
     * Override this method to provide a custom application component.
     *
     * @return an instance of a BaseComponent used to inject application components.
     */
    open fun initializeInjector(): BaseComponent  {
        // Subclasses may override this to supply a different component. The default wires the
        // Android module with this application and the office-net module with a fixed base URL.
        return DaggerApplicationComponent.Builder()
                .androidModule(AndroidModule(this))
                .officeNetModule(OfficeNetModule("https://www.company.example"))
                .build()
    }

    // ======================================================================
    // ANDROID LIFECYCLE
    // ======================================================================

    override fun onCreate() {
        super.onCreate()

        /** Initialize the DI Component Builder  */
        VgTextManager.getInstance().onRestart(applicationContext)
        // The component is built and injected straight away so the lateinit fields are set before
        // anything below or any later caller reads them.
        applicationComponent = initializeInjector()
        applicationComponent!!.inject(this)
        instance = this

        // Set logging level for ORMLite
        System.setProperty("com.j256.ormlite.logger.level", "ERROR")

        // Initialize Datadog on application start
        val configuration = Configuration.Builder(true, true, true, true)
            .trackInteractions(emptyArray<ViewAttributesProvider>(), NoOpInteractionPredicate())
            .build()
        // Client token, environment name and application id come from string resources.
        val credentials = Credentials(
            getString(R.string.dd_client_token),
            getString(R.string.dd_env_name),
            "release",
            getString(R.string.dd_application_id),
            null
        )
        // Tracking consent is passed as GRANTED at initialization.
        Datadog.initialize(this,
            credentials,
            configuration,
            TrackingConsent.GRANTED)
        val monitor = RumMonitor.Builder()
            .build()
        // If a monitor is already registered globally, that one is kept and this one is discarded.
        GlobalRum.registerIfAbsent(monitor)

        val context = applicationContext;

        // Use okhttp3 downloader with a new OkHttpClient instance.
        val okHttpClient = OkHttpClient()
        val downloader = OkHttp3Downloader(okHttpClient)
        // Picasso.setSingletonInstance throws IllegalStateException when the singleton already
        // exists. The error is logged and startup continues with the existing instance.
        try {

            val lruCache = LruCache(context)
            // IDENTITY passes every request through unchanged.
            val transformer = Picasso.RequestTransformer.IDENTITY
            Picasso.setSingletonInstance(
                Picasso.Builder(context)
                    .downloader(downloader)
                    .memoryCache(lruCache)
                    .requestTransformer(transformer)
                    .build())
        } catch (ia: IllegalStateException){
            FileManager.logError(ia)
        }
    }

    /**
     * Null until setCurrentActivity is called, because this class never assigns it itself.
     */
    val currentActivity: Activity?
        get() = mCurrentActivity

    fun setCurrentActivity(currentActivity: Activity?) {
        mCurrentActivity = currentActivity
    }


    fun updateHeaders() {
        // Replaces the injected Headers with a HeadersHelper built from the current ServiceUtils
        // request headers, so later getHeaders() calls return the new set.
        mHeaders = HeadersHelper(ServiceUtils.getRequestHeaders())
    }

    fun component(): BaseComponent {
        // Throws NullPointerException if called before onCreate has built the component.
        return applicationComponent!!
    }

    /**
     * Whether a remote config feature flag such as "has_contact_details_subtitle" is on; a flag
     * missing from the fetched config uses its default.
     */
    fun hasFeature(feature: String): Boolean {
        return com.bradetro.ebusiness.data.source.RemoteConfigRepository.getInstance().getBoolean(feature)
    }


    private var mCurrentActivity: Activity? = null

    companion object {
        lateinit var instance: EBusinessApplication
    }
}
