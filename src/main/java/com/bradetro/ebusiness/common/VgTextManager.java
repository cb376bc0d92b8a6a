/*
 * Keeps one shared map of localized display strings, keyed by text id, in step with a repository
 * that has a local cache and a remote service. init builds the remote data source and repository
 * singletons once and registers a key-to-key dictionary through setupDictionaries. syncVgText asks
 * the repository for every key from getKeys, refreshing when forced or when the cache stamp has
 * expired; on success it stores the map, hands it to LocalizeStringManager and saves it with a new
 * stamp. onRestart reloads the cached map when memory is empty, and getStringFromKey reads
 * whichever map is current. init must run before any sync or save, because both dereference the
 * repository singleton it creates.
 */
package com.bradetro.ebusiness.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.VgTextRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.VgTextLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.VgTextRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.VgTextService;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.contracts.LocalizeStringManager;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.ServiceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Singleton helper class to manage all vg_texts data.
 */

public class VgTextManager {

    /**
     * Singleton instance of this class
     */
    public static VgTextManager INSTANCE;

    /**
     * Singleton method that returns an instance to this class
     *
     * @return An instance to this class
     */
    public static VgTextManager getInstance() {
        // The first call creates the instance and later calls return the stored one. INSTANCE is a
        // public, non-final field, so an object assigned to it from elsewhere is what this method
        // hands back from then on.
        if (INSTANCE == null) {
            INSTANCE = new VgTextManager();
        }

        return INSTANCE;
    }

    /**
     * Map containing localize strings
     */
    public Map<String, String> mLocalizeString = new HashMap<>();

    /**
     * Get the vg text using the given key.
     *
     * @param key The key.
     * @param defaultString The string to return if there is no corresponding vg text.
     * @return A string corresponding to the given key.
     */
    public String getStringFromKey(String key, String defaultString) {
        // Lookup order is the stored map, then the caller's default, then the key itself. For key
        // "action_ok" with no entry and default "OK" the result is "OK". With a default of "" or
        // null, TextUtils.isEmpty is true, so "action_ok" comes back. The null check matters
        // because onRestart assigns this field straight from the local cache.
        if (mLocalizeString != null && mLocalizeString.containsKey(key)) {
            // containsKey decides the branch, so a key stored with a null value returns null here
            // instead of falling through to the default.
            return mLocalizeString.get(key);
        } else if (!TextUtils.isEmpty(defaultString)) {
            return defaultString;
        } else {
            // Returning the key means a text with no entry and no default shows its id instead of
            // an empty or null string.
            return key;
        }
    }

    /**
     * Interface for a callback registered with the vg texts. This callback is registered from
     * another component and lets it get notified when this class' operations completes.
     */
    public interface VgTextCallback {

        /**
         * This method will get called when the vg texts fetching completed.
         *
         * @param successful The completion flag reported by the sync.
         */
        void onCompletion(boolean successful);
    }

    /**
     * Initialize data sources need for this helper
     *
     * @param context The current context where this manager will be accessed.
     * @param retrofit The reference to the http communication mechanism to perform remote access.
     */
    public void init(Context context, Retrofit retrofit) {
        // Gets URL used for the vg texts request.
        String baseUrl = ServiceUtils.getUrl("url_vg_text");

        // Every method in this class repeats this choice: the given context when present,
        // otherwise the application-wide instance. Both open the same private preferences file, so
        // language, country and the cache stamp are all read from one place.
        SharedPreferences mPreferences;
        if (context != null) {
            // The file name must stay identical in every method, since syncVgText checks expiry
            // against the stamp that saveVgTexts writes into this same file.
            mPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        } else {
            // With a null context this line depends on EBusinessApplication.instance being set; if
            // that field were null, this call would throw a NullPointerException.
            mPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }

        // Language code combined with country code.
        String localizePrefKey = mPreferences.getString("language.code", "en") + "_" +
                mPreferences.getString("country.code", "US");
        // The locale key joins language and country with an underscore, defaulting to "en" and
        // "US". An empty settings file gives "en_US", and language "es" with country "MX" gives
        // "es_MX". The context passed here is the caller's, which may be null even though the
        // preferences above fell back to the application.
        VgTextLocalDataSource localDataSource = VgTextLocalDataSource.getInstance(context, localizePrefKey);
        // retrofit must be non-null here. The service it creates is used only when the remote data
        // source does not exist yet; an existing one keeps the service it was built with.
        VgTextService vgTextService = retrofit.create(VgTextService.class);
        // The remote data source is a process-wide singleton built once with the client name
        // "vgclient", the URL and the service.
        if (VgTextRemoteDataSource.INSTANCE == null) {
            // The client name given here matches the value syncVgText writes into clientParamValue
            // before each fetch.
            VgTextRemoteDataSource.INSTANCE = new VgTextRemoteDataSource("vgclient", baseUrl, vgTextService);
        } else if (!VgTextRemoteDataSource.INSTANCE.mUrl.equals(baseUrl)) {
            // On a repeated init only the URL is refreshed when it differs. equals is called on
            // the stored mUrl, so that field must be non-null. For example, stored "a" and new "b"
            // set mUrl to "b" and leave the service unchanged.
            VgTextRemoteDataSource.INSTANCE.mUrl = baseUrl;
        }
        // Read back from the static field, so both branches above lead to the same object.
        VgTextRemoteDataSource remoteDataSource = VgTextRemoteDataSource.INSTANCE;
        // The repository is created only once. Later init calls keep the first repository and the
        // data sources it was given, even when the locale key or the local data source built above
        // differs.
        if (VgTextRepository.INSTANCE == null) {
            VgTextRepository.INSTANCE = new VgTextRepository(localDataSource, remoteDataSource);
        }
        // Registers the key dictionary with LocalizeStringManager each time init runs, independent
        // of the network and cache steps above.
        setupDictionaries();
    }

    /**
     * Restores the dictionaries from local storage when the localize strings are missing.
     *
     * @param context The current context where this manager will be accessed.
     */
    public void onRestart(Context context) {
        // Reloads only when nothing is held in memory. A non-empty map from an earlier sync skips
        // the whole block, including dictionary and module setup, so it is never overwritten here.
        if (mLocalizeString == null || mLocalizeString.isEmpty()) {
            SharedPreferences mPreferences;
            if (context != null) {
                mPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
            } else {
                mPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
            }

            // Language code combined with country code.
            String localizePrefKey = mPreferences.getString("language.code", "en") + "_" +
                    mPreferences.getString("country.code", "US");
            // Same locale key rule as init, e.g. "en_US" when neither preference is stored.
            VgTextLocalDataSource localDataSource = VgTextLocalDataSource.getInstance(context, localizePrefKey);

            // The field takes whatever the local cache returns. If that is null, getStringFromKey
            // still works because of its null check, and the next onRestart enters this block
            // again.
            mLocalizeString = localDataSource.getCachedVgTexts();
            // The dictionary is registered before the map is handed to LocalizeStringManager on
            // the next step.
            setupDictionaries();

            // Distribute the localize string map through the different managers that use it.
            setupModules(mLocalizeString);
        }
    }

    /**
     * Save vg texts locally to speed up access times the next time the app gets opened.
     *
     * @param context The current context where this manager will be accessed.
     * @param localizeString The {@link Map} containing the vg texts.
     */
    public final void saveVgTexts(Context context, Map<String, String> localizeString) {
        // init must have run first: VgTextRepository.INSTANCE is dereferenced directly and stays
        // null until then, which would throw a NullPointerException. The map is passed on as
        // received, with no null or empty check.
        VgTextRepository.INSTANCE.saveVgTexts(localizeString, new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void value) {
                // The cache stamp is written only after the repository reports a successful save.
                // A failed save leaves the previous stamp, so the next syncVgText judges expiry
                // against the older value.
                SharedPreferences mPreferences;
                if (context != null) {
                    mPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
                } else {
                    mPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
                }
                // Update cache timestamp
                SafeParcelWriter.setCacheKey(mPreferences, "vg.text.cache");
            }

            // A failed save leaves no trace: no stamp is written, and nothing reaches the caller,
            // since saveVgTexts returns nothing and takes no callback.
            @Override
            public void onError(ErrorType error) {
            }
        });
    }

    /**
     * Distributes the localize strings to the localize string manager.
     *
     * @param localizeString The map containing the localize strings.
     */
    public final void setupModules(Map<String, String> localizeString) {
        // The map is pushed exactly as given. From the sync success path it can be null or empty,
        // because this runs before that path's own null and empty handling.
        LocalizeStringManager.getInstance().setLocalizeStrings(localizeString);
    }

    /**
     * Syncs the vg texts. They are fetched again when a refresh is forced or the cache has
     * expired, otherwise the cached ones are used. Calls the callback when the sync completes.
     *
     * @param context       The current context where this manager will be accessed.
     * @param ticketVersion The ticket version.
     * @param settingValue  The language-country setting combination.
     * @param forceRefresh  The boolean for triggering vg_text refresh even if not expired
     * @param callback      Interface for callback that signals completion of sync step
     */
    public void syncVgText(Context context, String ticketVersion, String settingValue, boolean forceRefresh, VgTextCallback callback) {
        // The ticket value for the remote request is set before fetching: "0" when ticketVersion
        // is null or empty, otherwise the version as passed, so "" becomes "0" and "12" stays
        // "12".
        if (TextUtils.isEmpty(ticketVersion)) {
            if (VgTextRemoteDataSource.INSTANCE != null) {
                // Each write is skipped when init has not yet created the remote data source. In
                // that case the later fetch still dereferences the repository singleton, so init
                // must come first anyway.
                VgTextRemoteDataSource.INSTANCE.ticketParamValue = "0";
            }
        } else {
            if (VgTextRemoteDataSource.INSTANCE != null) {
                VgTextRemoteDataSource.INSTANCE.ticketParamValue = ticketVersion;
            }
        }

        // The client name is reset to "vgclient" on every sync, the same value init passes to the
        // constructor.
        if (VgTextRemoteDataSource.INSTANCE != null) {
            VgTextRemoteDataSource.INSTANCE.clientParamValue = "vgclient";
        }

        // Gets the local settings preferences.
        SharedPreferences mPreferences;
        // These preferences are read only for the cache-expiry test below. The locale comes from
        // settingValue, not from this file.
        if (context != null) {
            mPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        } else {
            mPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        // Gets a reference to the localize local data source.
        VgTextLocalDataSource.getInstance(context, settingValue);

        // Gets the expiration value in hours for this vg texts.
        Long cacheTime = RemoteConfigRepository.getInstance().getLong("vg_text_cache_hours");
        // cacheTime is a Long from remote config, narrowed with intValue; a null Long would throw
        // here. The expiry test gets the same preferences and key "vg.text.cache" that saveVgTexts
        // stamps after a save, together with the hour unit and the remote-config count.
        boolean isExpired = SafeParcelWriter.isCacheExpired(mPreferences, "vg.text.cache", CachePreferences.CacheTime.HOUR, cacheTime.intValue());

        // Checks if the vg texts should be updated. It should only be updated if the refresh is
        // forced or the cache has expired.
        final boolean shouldUpdate = forceRefresh || isExpired;

        // Gets keys set.
        VgTextRepository.INSTANCE.fetchVgTexts(shouldUpdate, getKeys(), new ResponseCallback<Map<String, String>>() {
            // The repository receives shouldUpdate and the full array from getKeys, rebuilt on
            // every sync. With forceRefresh false and no expiry, shouldUpdate is false. If either
            // is true, it is true, and that also makes this callback save and restamp.
            @Override
            public void onSuccess(Map<String, String> localizeString) {
                // LocalizeStringManager receives the map as fetched, before the null and empty
                // handling below. This field can afterwards change to an empty or default map that
                // the manager never sees.
                setupModules(localizeString);
                mLocalizeString = localizeString;

                // Only a refresh is saved and restamped. When cached texts were served, the stamp
                // is left alone, so expiry keeps counting from the last saved refresh.
                if (shouldUpdate) {
                    // saveVgTexts receives the map before the null replacement below, so a null
                    // result is handed to the repository unchanged.
                    saveVgTexts(context, localizeString);
                }

                if (mLocalizeString == null) {
                    // From here the field is non-null, so the isEmpty test below cannot throw.
                    mLocalizeString = new HashMap<>();
                }

                // If the fetched VG texts are empty, get the default ones for the current locale.
                if (FeatureToggleUtils.isEnabled("cx10_8010") && mLocalizeString.isEmpty()) {
                    // Runs only when the "cx10_8010" toggle is on and the map is empty. With the
                    // toggle off, an empty map stays in place and getStringFromKey falls back to
                    // caller defaults or keys. The defaults replace only this field; they are
                    // neither saved nor passed to setupModules.
                    mLocalizeString = VgTextRepository.INSTANCE.getDefaultVgTexts(settingValue);
                }

                // The callback is optional; a null one is skipped.
                if (callback != null) {
                    // Reported only after every assignment above, so a caller reading
                    // getStringFromKey inside onCompletion sees the final map.
                    callback.onCompletion(true);
                }
            }

            // On any fetch error the locale defaults become the current map, with no
            // feature-toggle check as in the success path. Nothing is saved or stamped, so the
            // next sync judges expiry against the old stamp again.
            @Override
            public void onError(ErrorType error) {
                // Load the default VG texts for the current language.
                mLocalizeString = VgTextRepository.INSTANCE.getDefaultVgTexts(settingValue);
                // The error path also reports true, so this flag does not tell a caller whether
                // the texts were fetched or came from the defaults.
                if (callback != null) {
                    callback.onCompletion(true);
                }
            }
        });
    }

    /**
     * Syncs the vg texts for the language-country combination stored in the settings.
     *
     * @param context       The current context where this manager will be accessed.
     * @param ticketVersion The ticket version.
     * @param save          Whether to refresh the vg texts even if the cache has not expired.
     * @param callback      Interface for callback that signals completion of sync step.
     */
    public void syncVgText(Context context, String ticketVersion, boolean save, VgTextCallback callback) {
        SharedPreferences mPreferences;
        if (context != null) {
            mPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        } else {
            // Same context fallback as every other method, with the same file name.
            mPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }

        // Language and country code combination.
        String settingValue = mPreferences.getString("language.code", "en") + "_" +
                mPreferences.getString("country.code", "US");
        // Delegates with the stored locale, e.g. "en_US" when no language or country is saved.
        // save is passed as forceRefresh, so true fetches even before the cache expires.
        syncVgText(context, ticketVersion, settingValue, save, callback);
    }

    /**
     * Gets the vg text keys to fetch.
     *
     * @return A string array of vg text keys.
     */
    private String[] getKeys() {
        // Builds the full key list from scratch on each call, in a fixed order, with nothing
        // cached between calls. Keys are appended exactly as written, so a key listed twice
        // appears twice in the returned array.
        List<String> keyList = new ArrayList<>();
        // Of this first shared block, every key except action_logout and action_edit is also
        // registered in setupDictionaries.
        keyList.add("description_permissionStorage");
        keyList.add("description_permissionPhoneCall");
        keyList.add("description_permissionStorageDenied");
        keyList.add("description_permissionPhoneCallDenied");
        keyList.add("action_chooseFrom");
        keyList.add("action_takePhoto");
        keyList.add("action_logout");
        keyList.add("action_edit");
        keyList.add("action_ok");
        keyList.add("action_confirm");
        keyList.add("action_cancel");
        keyList.add("action_done");
        keyList.add("action_close");
        keyList.add("action_tapToRefresh");
        keyList.add("description_serviceFailError");
        keyList.add("title_noDataFound");
        keyList.add("description_legalHold");

        // Logout dialog.
        keyList.add("title_logout");
        // Neither logout dialog key appears in setupDictionaries.
        keyList.add("description_logout");

        // Toolbar.
        keyList.add("action_back");
        // All three toolbar keys are also registered in setupDictionaries.
        keyList.add("title_networkError");
        keyList.add("description_networkError");

        // Months.
        keyList.add("title_january");
        // All twelve month keys are also registered in setupDictionaries, in the same order.
        keyList.add("title_february");
        keyList.add("title_march");
        keyList.add("title_april");
        keyList.add("title_may");
        keyList.add("title_june");
        keyList.add("title_july");
        keyList.add("title_august");
        keyList.add("title_september");
        keyList.add("title_october");
        keyList.add("title_november");
        keyList.add("title_december");

        // Mail
        keyList.add("description_NoEmailClients");
        // None of the mail keys are registered in setupDictionaries.
        keyList.add("title_cantRefresh");
        keyList.add("action_sendEmail");
        keyList.add("action_send");

        // In app updates
        keyList.add("description_marketLoading");
        // None of the in-app update keys are registered in setupDictionaries.
        keyList.add("title_lastUpdated");
        keyList.add("title_updateRecommended");
        keyList.add("title_updateRequired");
        keyList.add("action_store");
        keyList.add("description_updateRecommended");
        keyList.add("description_updateRequired");

        // Misc
        keyList.add("title_by");
        // Only title_by, title_date, title_refresh and title_settings from this misc block are
        // registered in setupDictionaries.
        keyList.add("title_date");
        keyList.add("title_refresh");
        keyList.add("title_settings");
        // Keys are sent exactly as written, so the spelling and case here, including camel-case
        // ids without an underscore, are exactly what the repository is asked for. No
        // normalisation happens.
        keyList.add("titleDownloadPdf");
        keyList.add("titleDownloadExel");
        keyList.add("titleHappyBirthdayNotifications");
        keyList.add("messageHappyBirthdayNotifications");
        keyList.add("action_hide");
        keyList.add("action_show");

        // These two dismiss keys follow the misc block with no heading of their own and are not
        // registered in setupDictionaries.
        keyList.add("action_dismiss");
        keyList.add("action_dismiss_all");

        // Tile headers.
        keyList.add("title_tsvPercent");
        // The tile header keys are not registered in setupDictionaries.
        keyList.add("title_gsvPercent");

        // Tiles.
        keyList.add("title_menuTotalEarnings");
        // None of the tile keys are registered in setupDictionaries, so only the fetched map can
        // supply their text.
        keyList.add("title_menuOffice");
        keyList.add("title_menuSales");
        keyList.add("title_menuSalesOrganization");
        keyList.add("title_menuCommissions");
        keyList.add("title_menuRecognition");
        keyList.add("title_menuOrders");
        keyList.add("title_menuShop");
        keyList.add("title_menuOps");
        keyList.add("title_menuPreferences");
        keyList.add("titleTeamEliteMilestone");
        keyList.add("titleTeamAwards");
        keyList.add("titleSuccessTrip");
        keyList.add("title_teamElite");
        keyList.add("titleTeamElitePlatinum");
        keyList.add("title_superSharingBonus");
        keyList.add("title_taxDocuments");

        // Hamburger menu.
        List<String> menuKeys = new ArrayList<>();
        // Each group from here builds a temporary list and appends it with addAll, which gives the
        // same order as adding the keys one by one. Reassigning menuKeys afterwards leaves
        // already-appended keys in keyList.
        menuKeys.add("title_connect");
        keyList.addAll(menuKeys);

        menuKeys = new ArrayList<>();
        menuKeys.add("title_learningCenter");
        // A one-element list appended the same way; the result matches a direct add.
        keyList.addAll(menuKeys);

        menuKeys = new ArrayList<>();
        menuKeys.add("title_documents");
        menuKeys.add("title_resources");
        // None of the hamburger menu keys are registered in setupDictionaries.
        menuKeys.add("title_signUpInvitation");
        menuKeys.add("title_mySite");
        keyList.addAll(menuKeys);

        // Leads Opt-in modal
        menuKeys = new ArrayList<>();
        // This leads opt-in group reuses menuKeys; the variable name does not limit what the list
        // holds.
        menuKeys.add("titleLeadsOptinLegalCorner");
        menuKeys.add("titleLeadsOptInModalTitle");
        menuKeys.add("descriptionLeadsOptinModal");
        menuKeys.add("action_leadsOptInLearnMore");
        menuKeys.add("action_leadsOptInMaybeLater");
        menuKeys.add("titleLeadsOptinLeads");
        menuKeys.add("titleLeadsOptinCompanyLeads");
        menuKeys.add("descriptionLeadsOptinScreenParagraph");
        menuKeys.add("headingLeadsOptinSection");
        menuKeys.add("descriptionLeadsOptinLegal");
        menuKeys.add("descriptionLeadsOptinFinalParagraph");
        menuKeys.add("descriptionLeadsOptinLegalText1");
        menuKeys.add("descriptionLeadsOptinLegalText2");
        keyList.addAll(menuKeys);

        menuKeys = new ArrayList<>();
        // Both keys are appended after the opt-in group and before title_feedback, in list order.
        menuKeys.add("title_selectMarket");
        menuKeys.add("title_otherApps");
        keyList.addAll(menuKeys);

        menuKeys = new ArrayList<>();
        menuKeys.add("title_feedback");
        keyList.addAll(menuKeys);

        // Auto Delivery Requirement view.
        keyList.add("title_adrNumber");
        // All seventeen auto delivery keys are also registered in setupDictionaries, in the same
        // order.
        keyList.add("title_adrShipDay");
        keyList.add("title_adrLastShipDay");
        keyList.add("title_adrNextShipDay");
        keyList.add("title_adrShipTo");
        keyList.add("title_adrFrequency");
        keyList.add("title_adrSV");
        keyList.add("title_adrItems");
        keyList.add("title_adrQuantity");
        keyList.add("title_adrContractTotals");
        keyList.add("title_adrContractSubtotal");
        keyList.add("title_adrUnitPrice");
        keyList.add("title_adrTotalPrice");
        keyList.add("title_adrShippingDetails");
        keyList.add("title_adrShippingAddress");
        keyList.add("title_adrDetails");
        keyList.add("title_adr");

        // Proxy.
        keyList.add("title_proxyAll");

        // Upline email dialog.
        keyList.add("title_upLineEmail");

        // Qualifying view.
        keyList.add("title_qualifyingBrand");
        // title_qualifyingSalesVolume is appended again in the earnings group, so the array
        // carries it twice.
        keyList.add("title_qualifyingSalesVolume");
        keyList.add("title_qualifyingGsv");
        keyList.add("title_qualifyingCurrent");
        keyList.add("title_qualifyingCompleted");
        keyList.add("title_qualifyingBlocksCompleted");
        // Every key of this qualifying group is also registered in setupDictionaries.
        keyList.add("title_qualifyingSharing");
        keyList.add("title_qualifyingSbsv");
        keyList.add("title_qualifyingBlock");
        keyList.add("title_qualifyingPoints");
        keyList.add("title_qualifyingPointsRemain");
        keyList.add("title_or");
        keyList.add("title_activeCustomers");
        keyList.add("title_customers");
        keyList.add("action_qualifyingDetails");

        // Dashboard.
        List<String> dashboardList = new ArrayList<>();
        // The dashboard group and the groups after it reuse dashboardList. Each reassignment
        // starts an empty list, and addAll copies its keys into keyList before the next group
        // begins.
        dashboardList.add("title_dashboardVg");
        dashboardList.add("title_dashboardVgScorecard");
        dashboardList.add("title_dashboarActivityStream");
        dashboardList.add("title_dashboardInbox");
        dashboardList.add("title_dashboardVgMyWhy");
        dashboardList.add("title_dashboardVgRoadmap");
        dashboardList.add("title_dashboardVgGrace");
        dashboardList.add("title_dashboardVgUsed");
        dashboardList.add("title_dashboardVgNotUsed");
        dashboardList.add("title_dashboardActivityStreamFeed");
        dashboardList.add("title_dashboardVgYoy");
        dashboardList.add("title_dashboardVgGoal");
        // None of the dashboard keys are registered in setupDictionaries.
        dashboardList.add("title_dashboard");
        dashboardList.add("description_dashboardMyWhyPlaceholder");
        dashboardList.add("description_dashboardError");
        keyList.addAll(dashboardList);

        // Down line view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_downLineSearch");
        // The four down line keys are all registered in setupDictionaries too.
        dashboardList.add("title_group");
        dashboardList.add("title_team");
        dashboardList.add("title_expandedTeamView");
        keyList.addAll(dashboardList);

        // Edit profile
        dashboardList = new ArrayList<>();
        dashboardList.add("title_editProfile");
        // None of the edit profile keys are registered in setupDictionaries.
        dashboardList.add("title_editProfileEditPhoto");
        dashboardList.add("title_editProfileUpdatingImage");
        dashboardList.add("title_editProfileVgMyWhy");
        dashboardList.add("title_editProfileVgMyDream");
        dashboardList.add("title_editProfileVgRoadmap");
        dashboardList.add("title_editProfileRoadmapLevel");
        dashboardList.add("title_editProfileRoadMapDate");
        dashboardList.add("title_editProfileCroppingMsg");
        dashboardList.add("description_editProfileMyWhyPlaceholder");
        dashboardList.add("description_editProfileMyDreamPlaceholder");
        dashboardList.add("description_editProfileNetworkError");
        dashboardList.add("title_editProfileNotification");
        dashboardList.add("title_editProfileNotificationUploadProgress");
        dashboardList.add("title_editProfileNotificationUploadSuccess");
        dashboardList.add("title_editProfileNotificationUploadFailed");
        keyList.addAll(dashboardList);

        // Contact details.
        dashboardList = new ArrayList<>();
        // Both contact detail keys are also registered in setupDictionaries, in the opposite
        // order.
        dashboardList.add("title_contactDetailsMessaging");
        dashboardList.add("title_contactDetailsSocialMedia");
        keyList.addAll(dashboardList);

        // GPS report.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_gpsReport");
        // All nine report keys also appear in setupDictionaries.
        dashboardList.add("title_gpsReportVgMyWhy");
        dashboardList.add("description_gpsReportMyWhyPlaceholder");
        dashboardList.add("title_gpsReportVgDream");
        dashboardList.add("description_gpsReportDreamPlaceholder");
        dashboardList.add("title_gpsReportVgRoadmap");
        dashboardList.add("title_gpsReportVgScorecard");
        dashboardList.add("title_gpsReportVgYoy");
        dashboardList.add("title_gpsReportVgGoal");
        keyList.addAll(dashboardList);

        // Statements view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_statements");
        // All twelve statements keys also appear in setupDictionaries.
        dashboardList.add("title_statementsCommission");
        dashboardList.add("title_statementsAmount");
        dashboardList.add("title_statementsDate");
        dashboardList.add("title_statementsTotal");
        dashboardList.add("title_statementsDaily");
        dashboardList.add("title_statementsWeekly");
        dashboardList.add("title_statementsMonthly");
        dashboardList.add("title_statementsPrepaid");
        dashboardList.add("title_statementsFlex");
        dashboardList.add("title_statementsMonthTotal");
        dashboardList.add("title_statementsGraphBy");
        keyList.addAll(dashboardList);

        // Earnings view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_earnings");
        // Of this earnings group, only the sharing goal keys are registered in setupDictionaries;
        // the block, flex, calendar and award keys are not.
        dashboardList.add("title_earningsSelectPeriod");
        dashboardList.add("action_set");
        dashboardList.add("title_earningsBuildingBlocks");
        dashboardList.add("title_earningsBuildingBlocksBlock");
        dashboardList.add("title_earningsBuildingBlocksGsv");
        dashboardList.add("title_earningsBuildingBlocksGsvCombined");
        dashboardList.add("title_earningsSharingBlocks");
        dashboardList.add("title_earningsSharingBlocksSubblock");
        dashboardList.add("title_earningsSharingBlocksSbsv");
        dashboardList.add("title_earningsBlocksPoints");
        dashboardList.add("title_earningsBlocksPointsRemaining");
        dashboardList.add("title_earningsSmallBlocks");
        dashboardList.add("title_earningsSmallBlocksFlex");
        dashboardList.add("action_earningsSmallBlocksToggle");
        dashboardList.add("title_earningsSmallBlocksTier1");
        dashboardList.add("description_earningsSmallBlocksTier1");
        dashboardList.add("title_earningsSmallBlocksTier2");
        dashboardList.add("description_earningsSmallBlocksTier2");
        dashboardList.add("title_earningsSmallBlocksTier3");
        dashboardList.add("description_earningsSmallBlocksTier3");
        dashboardList.add("title_earningsSmallBlocksHeaderBlock");
        dashboardList.add("title_earningsSmallBlocksHeaderRate");
        dashboardList.add("title_earningsSmallBlocksHeaderCommission");
        dashboardList.add("title_earningsSmallBlocksHeaderTotal");
        dashboardList.add("title_earningsFlexBlocksUsed");
        dashboardList.add("title_earningsFlexAttention");
        dashboardList.add("title_earningsFlexWarning");
        dashboardList.add("title_earningsFlexAlert");
        dashboardList.add("title_earningsCalendar");
        dashboardList.add("action_earningsCalendarFilter");
        dashboardList.add("action_earningsCalendarDetail");
        dashboardList.add("title_earningsSummaryFlexAccount");
        dashboardList.add("title_earningsSummaryCurrentEarnings");
        dashboardList.add("title_earningsRecentAwards");
        dashboardList.add("action_earningsRecentAwardsSeeAll");
        dashboardList.add("description_earningsPaidTransfersMayTake");
        dashboardList.add("description_earningsPaidPaidDateIsBasedOn");
        // Second copy of title_qualifyingSalesVolume, already added in the qualifying view group;
        // both copies stay in the array.
        dashboardList.add("title_qualifyingSalesVolume");
        dashboardList.add("title_sharingGoalNew");
        dashboardList.add("title_sharingGoalEdit");
        dashboardList.add("title_earningsSharingGoal");
        dashboardList.add("title_earningsSharingGoalExecutive");
        dashboardList.add("title_earningsSharingGoalNoDataFound");
        dashboardList.add("title_earningsSharingGoalCompleted");
        dashboardList.add("title_earningsSharingGoalPastEnd");
        dashboardList.add("title_earningsSharingGoalLeft");
        dashboardList.add("title_earningsSharingGoalTotal");
        dashboardList.add("title_earningsSharingGoalEarned");
        dashboardList.add("title_sharingGoalDaysRemaining");
        dashboardList.add("action_earningsSharingGoalAdd");
        dashboardList.add("action_earningsSharingGoalEdit");
        dashboardList.add("title_sharingGoalTitle");
        dashboardList.add("description_sharingGoalTitle");
        dashboardList.add("description_sharingGoalTitleHint");
        dashboardList.add("title_sharingGoalAmount");
        dashboardList.add("description_sharingGoalAmount");
        dashboardList.add("description_sharingGoalAmountHint");
        dashboardList.add("title_sharingGoalDate");
        dashboardList.add("description_sharingGoalDate");
        dashboardList.add("action_sharingGoalSelectDate");
        dashboardList.add("title_sharingGoalPhoto");
        dashboardList.add("description_sharingGoalPhoto");
        dashboardList.add("action_sharingGoalSelectPhoto");
        dashboardList.add("title_sharingGoalConfirm");
        dashboardList.add("action_sharingGoalNext");
        dashboardList.add("action_sharingGoalSave");
        dashboardList.add("title_sharingGoalRequired");
        dashboardList.add("title_sharingGoalUploadingPhotoProgress");
        dashboardList.add("title_sharingGoalSavingProgress");
        keyList.addAll(dashboardList);

        // Leadership team.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_leadershipTeam");
        // The leadership team keys are not registered in setupDictionaries.
        dashboardList.add("title_leadershipTeamLeadershipTeam");
        keyList.addAll(dashboardList);

        // Leaderboard
        dashboardList = new ArrayList<>();
        dashboardList.add("title_earningsLeaderboard");
        dashboardList.add("action_earningsLeaderboardTry");
        dashboardList.add("title_earningsLeaderboardTry");
        dashboardList.add("description_earningsLeaderboardTry");
        dashboardList.add("description_earningsLeaderboardTryDisclaimer");
        dashboardList.add("description_earningsLeaderboardMedian");
        dashboardList.add("title_editLeaderboard");
        dashboardList.add("action_editLeaderboardContinue");
        dashboardList.add("action_editLeaderboardSave");
        dashboardList.add("title_editLeaderboardDisplayName");
        dashboardList.add("description_editLeaderboardDisplayName");
        dashboardList.add("description_editLeaderboardDisplayNameInstruction");
        // Repeat of the disclaimer key added earlier in this group; the list keeps both copies.
        dashboardList.add("description_earningsLeaderboardTryDisclaimer");
        dashboardList.add("description_editLeaderboardGenerate");
        dashboardList.add("action_editLeaderboardGenerate");
        dashboardList.add("description_editLeaderboardDisplayNameNote");
        dashboardList.add("title_editLeaderboardAvatar");
        dashboardList.add("description_editLeaderboardAvatarInstruction");
        dashboardList.add("title_editLeaderboardConfirm");
        dashboardList.add("title_editLeaderboardGenerateDisplayNameProgress");
        dashboardList.add("title_editLeaderboardSaveProgress");
        dashboardList.add("title_editLeaderboardRequired");
        dashboardList.add("title_editLeaderboardAvatarRequired");
        dashboardList.add("title_editLeaderboardTerms");
        dashboardList.add("description_leaderboardAcceptTermsWithLink");
        dashboardList.add("title_leaderboardDetails");
        dashboardList.add("title_leaderboards");
        dashboardList.add("title_leaderboardsNotAvailable");
        dashboardList.add("titleLeaderboardPreferences");
        dashboardList.add("title_leaderboardsOptOut");
        dashboardList.add("title_anonymousLeaderboardsOptOut");
        dashboardList.add("titleLeaderboard");
        dashboardList.add("titleOptin");
        dashboardList.add("titleOtherOptions");
        // action_inboxSelectAll is added here, again two lines down and once more in the inbox
        // group, so the array holds three copies.
        dashboardList.add("action_inboxSelectAll");
        dashboardList.add("action_leaderboardsOptOutOptionThree");
        dashboardList.add("action_inboxSelectAll");
        dashboardList.add("actionLeaderboardsOptOutOptionFour");
        keyList.addAll(dashboardList);

        // Awards view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_awards");
        // Every awards key is also registered in setupDictionaries.
        dashboardList.add("title_awardsTrophy");
        dashboardList.add("title_awardsSharing");
        dashboardList.add("title_awardsBuilding");
        dashboardList.add("title_awardsLeading");
        keyList.addAll(dashboardList);

        // Awards announcement.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_awardsAnnouncementCongratulations");
        // The announcement keys are registered in setupDictionaries as well.
        dashboardList.add("description_awardsAnnouncementSingle");
        dashboardList.add("description_awardsAnnouncementMultiple");
        keyList.addAll(dashboardList);

        // Pay me view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_payMe");
        // All thirteen pay me keys also appear in setupDictionaries.
        dashboardList.add("description_payMeError");
        dashboardList.add("description_payMeTransfersMayTake");
        dashboardList.add("title_payMeBonuses");
        dashboardList.add("title_payMeDeductions");
        dashboardList.add("title_payMeViewMonthEarnings");
        dashboardList.add("title_payMeFees");
        dashboardList.add("title_payMeMonthEarnings");
        dashboardList.add("title_payMeNow");
        dashboardList.add("title_payMePaymentComplete");
        dashboardList.add("title_payMeRound");
        dashboardList.add("title_payMeTaxes");
        dashboardList.add("title_payMeTotalBalance");
        keyList.addAll(dashboardList);

        // Login.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_loginUsername");
        // None of the login keys are registered in setupDictionaries.
        dashboardList.add("title_loginPassword");
        dashboardList.add("action_login");
        dashboardList.add("action_accept");
        dashboardList.add("title_loginRememberMe");
        dashboardList.add("description_loginPolicy");
        dashboardList.add("title_loginVersion");
        dashboardList.add("description_loginError");
        dashboardList.add("description_loginForgotPasscode");
        dashboardList.add("title_loginPasscode");
        dashboardList.add("description_loginEnterPasscode");
        dashboardList.add("description_loginPasscodeNotMatch");
        dashboardList.add("description_loginReenterPasscode");
        dashboardList.add("title_loginCreatePasscode");
        dashboardList.add("title_loginSkip");
        dashboardList.add("titlePrivacyPolicyMenu");
        dashboardList.add("titlePrivacyPolicy");
        dashboardList.add("notePrivacyPolicy");
        keyList.addAll(dashboardList);

        // Chatbot.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_chatbot");
        // The chatbot keys are not registered in setupDictionaries.
        dashboardList.add("title_chatbotHintMessage");
        dashboardList.add("title_chatbotIsTypingMessage");
        dashboardList.add("description_chatbotWelcomeMessage");
        dashboardList.add("description_chatbotDefaultMessage");
        dashboardList.add("title_chatbotFabOption");
        keyList.addAll(dashboardList);

        // Passcode.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_passcode");
        // The passcode keys are not registered in setupDictionaries.
        dashboardList.add("title_passcodeEnable");
        dashboardList.add("title_passcodeChange");
        dashboardList.add("message_passcodeSharedDevice");
        keyList.addAll(dashboardList);

        // Ops and shop.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_opsShareContent");
        // Neither ops nor shop key appears in setupDictionaries.
        dashboardList.add("title_shopPurchaseProducts");
        keyList.addAll(dashboardList);

        // Inbox.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_inbox");
        dashboardList.add("action_inboxDelete");
        // Third copy of action_inboxSelectAll in the array.
        dashboardList.add("action_inboxSelectAll");
        dashboardList.add("action_inboxMarkRead");
        dashboardList.add("action_inboxDeselectAll");
        dashboardList.add("action_inboxMarkUnread");
        dashboardList.add("action_inboxSelected");
        dashboardList.add("title_inboxNoMessages");
        keyList.addAll(dashboardList);

        // Activity stream.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_activityStream");
        // The activity stream keys are not registered in setupDictionaries.
        dashboardList.add("title_activityStreamFilterBy");
        dashboardList.add("title_activityStreamClear");
        dashboardList.add("title_activityStreamFiltered");
        dashboardList.add("description_activityStreamNoFeeds");
        keyList.addAll(dashboardList);

        // Next steps.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_nextSteps");
        // The next steps keys are not registered in setupDictionaries.
        dashboardList.add("title_nextStepsDetails");
        dashboardList.add("title_nextStepsToDo");
        dashboardList.add("title_nextStepsCompleted");
        dashboardList.add("description_nextStepsCreateError");
        dashboardList.add("action_nextStepsDeleteTask");
        dashboardList.add("action_nextStepsEditTask");
        dashboardList.add("title_nextStepsDueDate");
        dashboardList.add("title_nextStepsNotes");
        dashboardList.add("description_nextStepsConfirmDelete");
        keyList.addAll(dashboardList);

        // My support.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_mySupport");
        // The support keys are not registered in setupDictionaries.
        dashboardList.add("title_mySupportAccountManager");
        dashboardList.add("title_mySupportOfficeSauce");
        keyList.addAll(dashboardList);

        // Product sales view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_productSales");
        dashboardList.add("titleProductSalesFromlastmonth");
        dashboardList.add("titleProductSalesTopSelling");
        dashboardList.add("titleProductSalesProductsOverallByLine");
        dashboardList.add("titleProductSalesProductOverallByBrandAffiliateMarket");
        dashboardList.add("titleProductSalesOverallTotal");
        dashboardList.add("titleProductSalesProductsOverallByLineTotal");
        dashboardList.add("titleProductSalesProductsOverallByMarketTotal");
        // Of the product sales group, only title_productSalesVolume, title_productSalesSv and
        // title_productSalesQuantity appear in setupDictionaries.
        dashboardList.add("title_productSalesVolume");
        dashboardList.add("title_productSalesSv");
        dashboardList.add("title_productSalesQuantity");
        dashboardList.add("noteProductSalesProductsOverallByLine");
        dashboardList.add("noteProductSalesProductsOverallByBrandAffiliateMarket");
        keyList.addAll(dashboardList);

        // Commissions/Order commission filter view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_commissionFilters");
        // Every key of this filter group, including the hybrid titles, is also registered in
        // setupDictionaries.
        dashboardList.add("title_filterReset");
        dashboardList.add("title_filter");
        dashboardList.add("title_filterBasic");
        dashboardList.add("title_filterGroupFilters");
        dashboardList.add("title_filterExecutiveBreakaway");
        dashboardList.add("title_filterExpandedTeamView");
        dashboardList.add("title_filterVolume");
        dashboardList.add("title_filterCommissionPeriod");
        dashboardList.add("title_filterBusinessBuilder");
        dashboardList.add("action_filterSet");
        dashboardList.add("title_filterParent");
        dashboardList.add("title_filterBusinessBuilderTe");
        dashboardList.add("title_filterAll");
        dashboardList.add("title_filterNoAvailablePeriods");
        dashboardList.add("title_qexec");
        dashboardList.add("title_Loi");
        dashboardList.add("title_exec");
        dashboardList.add("title_provisionalExecutive");
        dashboardList.add("title_dexec");
        dashboardList.add("titleHybridTitlePresidentialDirector");
        dashboardList.add("titleHybridTitleBlueDiamondDirector");
        dashboardList.add("titleHybridTitleDiamondDirector");
        dashboardList.add("titleHybridTitleEmeraldDirector");
        dashboardList.add("titleHybridTitleRubyPartner");
        dashboardList.add("titleHybridTitleLapisPartner");
        dashboardList.add("titleHybridTitleGoldPartner");
        dashboardList.add("titleHybridTitleBrandRepresentative");
        dashboardList.add("titleHybridTitleQBR");
        dashboardList.add("titleHybridTitleSubmittedQBR");
        dashboardList.add("titleHybridTitleBrandAffiliate");
        dashboardList.add("titleHybridTitleMember");
        dashboardList.add("title_filterHasVolume");
        dashboardList.add("title_filterNoVolume");
        keyList.addAll(dashboardList);

        // Goals
        dashboardList = new ArrayList<>();
        dashboardList.add("title_goals");
        // The six goal keys also appear in setupDictionaries.
        dashboardList.add("title_goalEdit");
        dashboardList.add("title_goalSetting");
        dashboardList.add("title_goalSelectDate");
        dashboardList.add("title_goalYes");
        dashboardList.add("title_goalNo");
        keyList.addAll(dashboardList);

        // Order view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_orders");
        // All twenty order keys also appear in setupDictionaries.
        dashboardList.add("title_ordersDetails");
        dashboardList.add("title_ordersNum");
        dashboardList.add("title_ordersAmount");
        dashboardList.add("title_ordersNumber");
        dashboardList.add("title_ordersDate");
        dashboardList.add("title_ordersTracking");
        dashboardList.add("title_ordersTax");
        dashboardList.add("title_ordersPrice");
        dashboardList.add("title_ordersSv");
        dashboardList.add("title_ordersSubtotal");
        dashboardList.add("title_ordersShipping");
        dashboardList.add("title_ordersTotal");
        dashboardList.add("title_ordersGstAmount");
        dashboardList.add("title_ordersShipDetails");
        dashboardList.add("title_ordersItems");
        dashboardList.add("title_ordersQuantity");
        dashboardList.add("title_ordersTotals");
        dashboardList.add("title_ordersShipAddress");
        dashboardList.add("title_ordersNoOrdersMsg");
        keyList.addAll(dashboardList);

        // Volume summary view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_volumesSummary");
        // The volume summary keys are registered in setupDictionaries too.
        dashboardList.add("title_volumesSummaryLevel");
        dashboardList.add("title_volumesSummaryCount");
        dashboardList.add("title_volumesSummaryTotal");
        dashboardList.add("description_volumeSummaryIbaContract");
        keyList.addAll(dashboardList);

        // Action Center view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_actionCenter");
        // All seven action center keys also appear in setupDictionaries.
        dashboardList.add("title_actionCenterContactDetails");
        dashboardList.add("description_actionCenterMyWhyPlaceholder");
        dashboardList.add("description_actionCenterDreamPlaceholder");
        dashboardList.add("description_actionCenterNoPendingActions");
        dashboardList.add("title_actionCenterSelectTitle");
        dashboardList.add("title_actionCenterSelectPeriod");
        keyList.addAll(dashboardList);

        // Page Return view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_pageReturn");
        // All twenty-two page return keys also appear in setupDictionaries.
        dashboardList.add("title_pageReturnDetails");
        dashboardList.add("title_pageReturnReturnNumber");
        dashboardList.add("title_pageReturnEntry");
        dashboardList.add("title_pageReturnSv");
        dashboardList.add("title_pageReturnAmount");
        dashboardList.add("title_pageReturnEstAmount");
        dashboardList.add("title_pageReturnActualAmount");
        dashboardList.add("title_pageReturnEstimatedSv");
        dashboardList.add("title_pageReturnActualSv");
        dashboardList.add("title_pageReturnCsv");
        dashboardList.add("title_pageReturnItems");
        dashboardList.add("title_pageReturnPrice");
        dashboardList.add("title_pageReturnReason");
        dashboardList.add("title_pageReturnRecvDate");
        dashboardList.add("title_pageReturnPercent");
        dashboardList.add("title_pageReturnReturnSubtotal");
        dashboardList.add("title_pageReturnTax");
        dashboardList.add("title_pageReturnReturnTotal");
        dashboardList.add("title_pageReturnRefundDetails");
        dashboardList.add("title_pageReturnRecQty");
        dashboardList.add("title_pageReturnReturnTotals");
        keyList.addAll(dashboardList);

        // Retail customer detail view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_retailCustomer");
        // Every retail customer key here is also registered in setupDictionaries, in the same
        // order.
        dashboardList.add("title_retailCustomerCustomerDetails");
        dashboardList.add("title_retailCustomerOrderDetails");
        dashboardList.add("title_retailCustomerAdrDetails");
        dashboardList.add("title_retailCustomerAdr");
        dashboardList.add("title_retailCustomerOrders");
        dashboardList.add("title_retailCustomerSv");
        dashboardList.add("title_retailCustomerCustomer");
        dashboardList.add("title_retailCustomerSapId");
        dashboardList.add("title_retailCustomerSetupDate");
        dashboardList.add("title_retailCustomerEmail");
        dashboardList.add("title_retailCustomerBirthday");
        dashboardList.add("title_retailCustomerPhone");
        dashboardList.add("title_retailCustomerCountry");
        dashboardList.add("title_retailCustomerAddress");
        dashboardList.add("title_retailCustomerName");
        dashboardList.add("title_retailCustomerOrderNum");
        dashboardList.add("title_retailCustomerDate");
        dashboardList.add("title_retailCustomerCsv");
        dashboardList.add("title_retailCustomerShippingDetails");
        dashboardList.add("title_retailCustomerItems");
        dashboardList.add("title_retailCustomerQuantity");
        dashboardList.add("title_retailCustomerTotals");
        dashboardList.add("title_retailCustomerShippingAddress");
        dashboardList.add("title_retailCustomerTotalPrice");
        dashboardList.add("title_retailCustomerAmount");
        dashboardList.add("title_retailCustomerAdrNumber");
        dashboardList.add("title_retailCustomerShipDay");
        dashboardList.add("title_retailCustomerFrequency");
        dashboardList.add("title_retailCustomerOrderNumber");
        dashboardList.add("title_retailCustomerOrderTotal");
        dashboardList.add("title_retailCustomerShipping");
        dashboardList.add("title_retailCustomerTax");
        keyList.addAll(dashboardList);

        // My/Block goal view.
        dashboardList = new ArrayList<>();
        dashboardList.add("title_earningsMySubBlockGoal");
        // The block goal keys also appear in setupDictionaries.
        dashboardList.add("title_earningsMyBlockGoal");
        dashboardList.add("description_earningsBlockGoalError");
        keyList.addAll(dashboardList);

        // Notifications view
        dashboardList = new ArrayList<>();
        dashboardList.add("description_noNewMessages");
        // The notification keys are not registered in setupDictionaries.
        dashboardList.add("title_notifications");
        dashboardList.add("title_pastNotifications");
        keyList.addAll(dashboardList);

        dashboardList = new ArrayList<>();
        // This last group has no heading here. setupDictionaries registers the same two keys under
        // a subscriptions heading.
        dashboardList.add("description_subtitleFilter");
        dashboardList.add("action_subtitleFilter");
        keyList.addAll(dashboardList);

        // toArray with a zero-length array lets the call allocate an array of exact size. The list
        // order, duplicates included, becomes the order of the returned array.
        return keyList.toArray(new String[0]);
    }

    /**
     * Sets up the required dictionaries.
     */
    public final void setupDictionaries() {
        // Fetched first so the finished map can be handed over at the end. Nothing is sent until
        // every entry below is built.
        LocalizeStringManager service = LocalizeStringManager.getInstance();
        // LinkedHashMap keeps insertion order, so the map handed over lists keys in the order
        // written below.
        Map<String, String> eBusinessDictionary = new LinkedHashMap<String, String>();
        Map<String, String> dictionary = new LinkedHashMap<String, String>();
        // Every entry maps a key to itself, so this dictionary yields the same id that getKeys
        // requests and getStringFromKey accepts. Putting the same key twice would only overwrite
        // an equal value.
        dictionary.put("action_tapToRefresh", "action_tapToRefresh");
        dictionary.put("description_serviceFailError", "description_serviceFailError");
        dictionary.put("title_noDataFound", "title_noDataFound");

        dictionary.put("action_ok", "action_ok");
        dictionary.put("action_done", "action_done");
        dictionary.put("action_cancel", "action_cancel");
        dictionary.put("action_chooseFrom", "action_chooseFrom");
        dictionary.put("action_takePhoto", "action_takePhoto");
        dictionary.put("action_close", "action_close");
        dictionary.put("action_confirm", "action_confirm");
        dictionary.put("description_permissionPhoneCall", "description_permissionPhoneCall");
        dictionary.put("description_permissionPhoneCallDenied", "description_permissionPhoneCallDenied");
        dictionary.put("description_permissionStorage", "description_permissionStorage");
        dictionary.put("description_permissionStorageDenied", "description_permissionStorageDenied");
        // Registered together with headerLegalHold and descriptionLegalHold in the misc block;
        // only description_legalHold is also requested by getKeys.
        dictionary.put("description_legalHold", "description_legalHold");

        // Toolbar.
        dictionary.put("action_back", "action_back");
        dictionary.put("title_networkError", "title_networkError");
        dictionary.put("description_networkError", "description_networkError");

        // Months.
        dictionary.put("title_january", "title_january");
        dictionary.put("title_february", "title_february");
        dictionary.put("title_march", "title_march");
        dictionary.put("title_april", "title_april");
        dictionary.put("title_may", "title_may");
        dictionary.put("title_june", "title_june");
        dictionary.put("title_july", "title_july");
        dictionary.put("title_august", "title_august");
        dictionary.put("title_september", "title_september");
        dictionary.put("title_october", "title_october");
        dictionary.put("title_november", "title_november");
        dictionary.put("title_december", "title_december");

        // Misc
        dictionary.put("title_by", "title_by");
        dictionary.put("title_date", "title_date");
        dictionary.put("title_refresh", "title_refresh");
        dictionary.put("title_settings", "title_settings");
        // headerLegalHold and descriptionLegalHold are registered here but are never requested by
        // getKeys.
        dictionary.put("headerLegalHold", "headerLegalHold");
        dictionary.put("descriptionLegalHold", "descriptionLegalHold");

        // Contact details.
        dictionary.put("title_contactDetailsSocialMedia", "title_contactDetailsSocialMedia");
        dictionary.put("title_contactDetailsMessaging", "title_contactDetailsMessaging");

        // Auto Delivery Requirement view.
        dictionary.put("title_adrNumber", "title_adrNumber");
        // Matches the auto delivery group in getKeys key for key.
        dictionary.put("title_adrShipDay", "title_adrShipDay");
        dictionary.put("title_adrLastShipDay", "title_adrLastShipDay");
        dictionary.put("title_adrNextShipDay", "title_adrNextShipDay");
        dictionary.put("title_adrShipTo", "title_adrShipTo");
        dictionary.put("title_adrFrequency", "title_adrFrequency");
        dictionary.put("title_adrSV", "title_adrSV");
        dictionary.put("title_adrItems", "title_adrItems");
        dictionary.put("title_adrQuantity", "title_adrQuantity");
        dictionary.put("title_adrContractTotals", "title_adrContractTotals");
        dictionary.put("title_adrContractSubtotal", "title_adrContractSubtotal");
        dictionary.put("title_adrUnitPrice", "title_adrUnitPrice");
        dictionary.put("title_adrTotalPrice", "title_adrTotalPrice");
        dictionary.put("title_adrShippingDetails", "title_adrShippingDetails");
        dictionary.put("title_adrShippingAddress", "title_adrShippingAddress");
        dictionary.put("title_adrDetails", "title_adrDetails");
        dictionary.put("title_adr", "title_adr");

        // Proxy.
        dictionary.put("title_proxyAll", "title_proxyAll");

        // Upline email dialog.
        dictionary.put("title_upLineEmail", "title_upLineEmail");

        // Qualifying view.
        dictionary.put("title_qualifyingBrand", "title_qualifyingBrand");
        // Same fifteen keys as the qualifying group in getKeys.
        dictionary.put("title_qualifyingSalesVolume", "title_qualifyingSalesVolume");
        dictionary.put("title_qualifyingGsv", "title_qualifyingGsv");
        dictionary.put("title_qualifyingCurrent", "title_qualifyingCurrent");
        dictionary.put("title_qualifyingCompleted", "title_qualifyingCompleted");
        dictionary.put("title_qualifyingBlocksCompleted", "title_qualifyingBlocksCompleted");
        dictionary.put("title_qualifyingSharing", "title_qualifyingSharing");
        dictionary.put("title_qualifyingSbsv", "title_qualifyingSbsv");
        dictionary.put("title_qualifyingBlock", "title_qualifyingBlock");
        dictionary.put("title_qualifyingPoints", "title_qualifyingPoints");
        dictionary.put("title_qualifyingPointsRemain", "title_qualifyingPointsRemain");
        dictionary.put("title_or", "title_or");
        dictionary.put("title_activeCustomers", "title_activeCustomers");
        dictionary.put("title_customers", "title_customers");
        dictionary.put("action_qualifyingDetails", "action_qualifyingDetails");

        // Down line view.
        dictionary.put("title_downLineSearch", "title_downLineSearch");
        dictionary.put("title_group", "title_group");
        dictionary.put("title_team", "title_team");
        dictionary.put("title_expandedTeamView", "title_expandedTeamView");

        // Gps report view.
        dictionary.put("title_gpsReport", "title_gpsReport");
        // Same nine keys as the report group in getKeys.
        dictionary.put("title_gpsReportVgMyWhy", "title_gpsReportVgMyWhy");
        dictionary.put("description_gpsReportMyWhyPlaceholder", "description_gpsReportMyWhyPlaceholder");
        dictionary.put("title_gpsReportVgDream", "title_gpsReportVgDream");
        dictionary.put("description_gpsReportDreamPlaceholder", "description_gpsReportDreamPlaceholder");
        dictionary.put("title_gpsReportVgRoadmap", "title_gpsReportVgRoadmap");
        dictionary.put("title_gpsReportVgScorecard", "title_gpsReportVgScorecard");
        dictionary.put("title_gpsReportVgYoy", "title_gpsReportVgYoy");
        dictionary.put("title_gpsReportVgGoal", "title_gpsReportVgGoal");

        // Commissions/Order commission filter view.
        dictionary.put("title_commissionFilters", "title_commissionFilters");
        // Same keys as the filter group in getKeys, hybrid titles included.
        dictionary.put("title_filterReset", "title_filterReset");
        dictionary.put("title_filter", "title_filter");
        dictionary.put("title_filterBasic", "title_filterBasic");
        dictionary.put("title_filterGroupFilters", "title_filterGroupFilters");
        dictionary.put("title_filterExecutiveBreakaway", "title_filterExecutiveBreakaway");
        dictionary.put("title_filterExpandedTeamView", "title_filterExpandedTeamView");
        dictionary.put("title_filterVolume", "title_filterVolume");
        dictionary.put("title_filterCommissionPeriod", "title_filterCommissionPeriod");
        dictionary.put("title_filterBusinessBuilder", "title_filterBusinessBuilder");
        dictionary.put("action_filterSet", "action_filterSet");
        dictionary.put("title_filterParent", "title_filterParent");
        dictionary.put("title_filterBusinessBuilderTe", "title_filterBusinessBuilderTe");
        dictionary.put("title_filterAll", "title_filterAll");
        dictionary.put("title_filterNoAvailablePeriods", "title_filterNoAvailablePeriods");
        dictionary.put("title_qexec", "title_qexec");
        dictionary.put("title_Loi", "title_Loi");
        dictionary.put("title_exec", "title_exec");
        dictionary.put("title_provisionalExecutive", "title_provisionalExecutive");
        dictionary.put("title_dexec", "title_dexec");

        dictionary.put("titleHybridTitlePresidentialDirector", "titleHybridTitlePresidentialDirector");
        dictionary.put("titleHybridTitleBlueDiamondDirector", "titleHybridTitleBlueDiamondDirector");
        dictionary.put("titleHybridTitleDiamondDirector", "titleHybridTitleDiamondDirector");
        dictionary.put("titleHybridTitleEmeraldDirector", "titleHybridTitleEmeraldDirector");
        dictionary.put("titleHybridTitleRubyPartner", "titleHybridTitleRubyPartner");
        dictionary.put("titleHybridTitleLapisPartner", "titleHybridTitleLapisPartner");
        dictionary.put("titleHybridTitleGoldPartner", "titleHybridTitleGoldPartner");
        dictionary.put("titleHybridTitleBrandRepresentative", "titleHybridTitleBrandRepresentative");
        dictionary.put("titleHybridTitleQBR", "titleHybridTitleQBR");
        dictionary.put("titleHybridTitleSubmittedQBR", "titleHybridTitleSubmittedQBR");
        dictionary.put("titleHybridTitleBrandAffiliate", "titleHybridTitleBrandAffiliate");
        dictionary.put("titleHybridTitleMember", "titleHybridTitleMember");

        dictionary.put("title_filterHasVolume", "title_filterHasVolume");
        dictionary.put("title_filterNoVolume", "title_filterNoVolume");

        // Sharing goal view.
        dictionary.put("title_earningsSharingGoal", "title_earningsSharingGoal");
        // Only the sharing goal keys from the earnings group in getKeys are registered here. The
        // other earnings keys in that group have no dictionary entry.
        dictionary.put("title_earningsSharingGoalExecutive", "title_earningsSharingGoalExecutive");
        dictionary.put("title_earningsSharingGoalNoDataFound", "title_earningsSharingGoalNoDataFound");
        dictionary.put("title_earningsSharingGoalCompleted", "title_earningsSharingGoalCompleted");
        dictionary.put("title_earningsSharingGoalPastEnd", "title_earningsSharingGoalPastEnd");
        dictionary.put("title_earningsSharingGoalLeft", "title_earningsSharingGoalLeft");
        dictionary.put("title_earningsSharingGoalTotal", "title_earningsSharingGoalTotal");
        dictionary.put("title_earningsSharingGoalEarned", "title_earningsSharingGoalEarned");
        dictionary.put("title_sharingGoalDaysRemaining", "title_sharingGoalDaysRemaining");
        dictionary.put("action_earningsSharingGoalAdd", "action_earningsSharingGoalAdd");
        dictionary.put("action_earningsSharingGoalEdit", "action_earningsSharingGoalEdit");
        dictionary.put("title_sharingGoalNew", "title_sharingGoalNew");
        dictionary.put("title_sharingGoalEdit", "title_sharingGoalEdit");
        dictionary.put("title_sharingGoalTitle", "title_sharingGoalTitle");
        dictionary.put("description_sharingGoalTitle", "description_sharingGoalTitle");
        dictionary.put("description_sharingGoalTitleHint", "description_sharingGoalTitleHint");
        dictionary.put("title_sharingGoalAmount", "title_sharingGoalAmount");
        dictionary.put("description_sharingGoalAmount", "description_sharingGoalAmount");
        dictionary.put("description_sharingGoalAmountHint", "description_sharingGoalAmountHint");
        dictionary.put("title_sharingGoalDate", "title_sharingGoalDate");
        dictionary.put("description_sharingGoalDate", "description_sharingGoalDate");
        dictionary.put("action_sharingGoalSelectDate", "action_sharingGoalSelectDate");
        dictionary.put("title_sharingGoalPhoto", "title_sharingGoalPhoto");
        dictionary.put("description_sharingGoalPhoto", "description_sharingGoalPhoto");
        dictionary.put("action_sharingGoalSelectPhoto", "action_sharingGoalSelectPhoto");
        dictionary.put("title_sharingGoalConfirm", "title_sharingGoalConfirm");
        dictionary.put("action_sharingGoalNext", "action_sharingGoalNext");
        dictionary.put("action_sharingGoalSave", "action_sharingGoalSave");
        dictionary.put("title_sharingGoalRequired", "title_sharingGoalRequired");
        dictionary.put("title_sharingGoalUploadingPhotoProgress", "title_sharingGoalUploadingPhotoProgress");
        dictionary.put("title_sharingGoalSavingProgress", "title_sharingGoalSavingProgress");

        // Statements view.
        dictionary.put("title_statements", "title_statements");
        // Same twelve keys as the statements group in getKeys.
        dictionary.put("title_statementsCommission", "title_statementsCommission");
        dictionary.put("title_statementsAmount", "title_statementsAmount");
        dictionary.put("title_statementsDate", "title_statementsDate");
        dictionary.put("title_statementsTotal", "title_statementsTotal");
        dictionary.put("title_statementsDaily", "title_statementsDaily");
        dictionary.put("title_statementsWeekly", "title_statementsWeekly");
        dictionary.put("title_statementsMonthly", "title_statementsMonthly");
        dictionary.put("title_statementsPrepaid", "title_statementsPrepaid");
        dictionary.put("title_statementsFlex", "title_statementsFlex");
        dictionary.put("title_statementsMonthTotal", "title_statementsMonthTotal");
        dictionary.put("title_statementsGraphBy", "title_statementsGraphBy");

        // Awards view.
        dictionary.put("title_awards", "title_awards");
        // The awards and announcement entries mirror the two matching groups in getKeys.
        dictionary.put("title_awardsTrophy", "title_awardsTrophy");
        dictionary.put("title_awardsSharing", "title_awardsSharing");
        dictionary.put("title_awardsBuilding", "title_awardsBuilding");
        dictionary.put("title_awardsLeading", "title_awardsLeading");

        // Awards announcement.
        dictionary.put("title_awardsAnnouncementCongratulations", "title_awardsAnnouncementCongratulations");
        dictionary.put("description_awardsAnnouncementSingle", "description_awardsAnnouncementSingle");
        dictionary.put("description_awardsAnnouncementMultiple", "description_awardsAnnouncementMultiple");

        // PayMe view.
        dictionary.put("title_payMe", "title_payMe");
        // Same thirteen keys as the pay me group in getKeys.
        dictionary.put("description_payMeError", "description_payMeError");
        dictionary.put("description_payMeTransfersMayTake", "description_payMeTransfersMayTake");
        dictionary.put("title_payMeBonuses", "title_payMeBonuses");
        dictionary.put("title_payMeDeductions", "title_payMeDeductions");
        dictionary.put("title_payMeViewMonthEarnings", "title_payMeViewMonthEarnings");
        dictionary.put("title_payMeFees", "title_payMeFees");
        dictionary.put("title_payMeMonthEarnings", "title_payMeMonthEarnings");
        dictionary.put("title_payMeNow", "title_payMeNow");
        dictionary.put("title_payMePaymentComplete", "title_payMePaymentComplete");
        dictionary.put("title_payMeRound", "title_payMeRound");
        dictionary.put("title_payMeTaxes", "title_payMeTaxes");
        dictionary.put("title_payMeTotalBalance", "title_payMeTotalBalance");

        // Goals.
        dictionary.put("title_goals", "title_goals");
        // Same six keys as the goals group in getKeys.
        dictionary.put("title_goalEdit", "title_goalEdit");
        dictionary.put("title_goalSetting", "title_goalSetting");
        dictionary.put("title_goalSelectDate", "title_goalSelectDate");
        dictionary.put("title_goalYes", "title_goalYes");
        dictionary.put("title_goalNo", "title_goalNo");

        // Orders view.
        dictionary.put("title_orders", "title_orders");
        // Same twenty keys as the orders group in getKeys.
        dictionary.put("title_ordersDetails", "title_ordersDetails");
        dictionary.put("title_ordersNum", "title_ordersNum");
        dictionary.put("title_ordersAmount", "title_ordersAmount");
        dictionary.put("title_ordersNumber", "title_ordersNumber");
        dictionary.put("title_ordersDate", "title_ordersDate");
        dictionary.put("title_ordersTracking", "title_ordersTracking");
        dictionary.put("title_ordersTax", "title_ordersTax");
        dictionary.put("title_ordersPrice", "title_ordersPrice");
        dictionary.put("title_ordersSv", "title_ordersSv");
        dictionary.put("title_ordersSubtotal", "title_ordersSubtotal");
        dictionary.put("title_ordersShipping", "title_ordersShipping");
        dictionary.put("title_ordersTotal", "title_ordersTotal");
        dictionary.put("title_ordersGstAmount", "title_ordersGstAmount");
        dictionary.put("title_ordersShipDetails", "title_ordersShipDetails");
        dictionary.put("title_ordersItems", "title_ordersItems");
        dictionary.put("title_ordersQuantity", "title_ordersQuantity");
        dictionary.put("title_ordersTotals", "title_ordersTotals");
        dictionary.put("title_ordersShipAddress", "title_ordersShipAddress");
        dictionary.put("title_ordersNoOrdersMsg", "title_ordersNoOrdersMsg");

        // Volume summary view.
        dictionary.put("title_volumesSummary", "title_volumesSummary");
        // Same five keys as the volume summary group in getKeys.
        dictionary.put("title_volumesSummaryLevel", "title_volumesSummaryLevel");
        dictionary.put("title_volumesSummaryCount", "title_volumesSummaryCount");
        dictionary.put("title_volumesSummaryTotal", "title_volumesSummaryTotal");
        dictionary.put("description_volumeSummaryIbaContract", "description_volumeSummaryIbaContract");

        // Action Center view.
        dictionary.put("title_actionCenter", "title_actionCenter");
        // Same seven keys as the action center group in getKeys.
        dictionary.put("title_actionCenterContactDetails", "title_actionCenterContactDetails");
        dictionary.put("description_actionCenterMyWhyPlaceholder", "description_actionCenterMyWhyPlaceholder");
        dictionary.put("description_actionCenterDreamPlaceholder", "description_actionCenterDreamPlaceholder");
        dictionary.put("description_actionCenterNoPendingActions", "description_actionCenterNoPendingActions");
        dictionary.put("title_actionCenterSelectTitle", "title_actionCenterSelectTitle");
        dictionary.put("title_actionCenterSelectPeriod", "title_actionCenterSelectPeriod");

        // Page Return view.
        dictionary.put("title_pageReturn", "title_pageReturn");
        // Same twenty-two keys as the page return group in getKeys.
        dictionary.put("title_pageReturnDetails", "title_pageReturnDetails");
        dictionary.put("title_pageReturnReturnNumber", "title_pageReturnReturnNumber");
        dictionary.put("title_pageReturnEntry", "title_pageReturnEntry");
        dictionary.put("title_pageReturnSv", "title_pageReturnSv");
        dictionary.put("title_pageReturnAmount", "title_pageReturnAmount");
        dictionary.put("title_pageReturnEstAmount", "title_pageReturnEstAmount");
        dictionary.put("title_pageReturnActualAmount", "title_pageReturnActualAmount");
        dictionary.put("title_pageReturnEstimatedSv", "title_pageReturnEstimatedSv");
        dictionary.put("title_pageReturnActualSv", "title_pageReturnActualSv");
        dictionary.put("title_pageReturnCsv", "title_pageReturnCsv");
        dictionary.put("title_pageReturnItems", "title_pageReturnItems");
        dictionary.put("title_pageReturnPrice", "title_pageReturnPrice");
        dictionary.put("title_pageReturnReason", "title_pageReturnReason");
        dictionary.put("title_pageReturnRecvDate", "title_pageReturnRecvDate");
        dictionary.put("title_pageReturnPercent", "title_pageReturnPercent");
        dictionary.put("title_pageReturnReturnSubtotal", "title_pageReturnReturnSubtotal");
        dictionary.put("title_pageReturnTax", "title_pageReturnTax");
        dictionary.put("title_pageReturnReturnTotal", "title_pageReturnReturnTotal");
        dictionary.put("title_pageReturnRefundDetails", "title_pageReturnRefundDetails");
        dictionary.put("title_pageReturnRecQty", "title_pageReturnRecQty");
        dictionary.put("title_pageReturnReturnTotals", "title_pageReturnReturnTotals");

        // Retail customer detail view.
        dictionary.put("title_retailCustomer", "title_retailCustomer");
        // Same keys, in the same order, as the retail customer group in getKeys.
        dictionary.put("title_retailCustomerCustomerDetails", "title_retailCustomerCustomerDetails");
        dictionary.put("title_retailCustomerOrderDetails", "title_retailCustomerOrderDetails");
        dictionary.put("title_retailCustomerAdrDetails", "title_retailCustomerAdrDetails");
        dictionary.put("title_retailCustomerAdr", "title_retailCustomerAdr");
        dictionary.put("title_retailCustomerOrders", "title_retailCustomerOrders");
        dictionary.put("title_retailCustomerSv", "title_retailCustomerSv");
        dictionary.put("title_retailCustomerCustomer", "title_retailCustomerCustomer");
        dictionary.put("title_retailCustomerSapId", "title_retailCustomerSapId");
        dictionary.put("title_retailCustomerSetupDate", "title_retailCustomerSetupDate");
        dictionary.put("title_retailCustomerEmail", "title_retailCustomerEmail");
        dictionary.put("title_retailCustomerBirthday", "title_retailCustomerBirthday");
        dictionary.put("title_retailCustomerPhone", "title_retailCustomerPhone");
        dictionary.put("title_retailCustomerCountry", "title_retailCustomerCountry");
        dictionary.put("title_retailCustomerAddress", "title_retailCustomerAddress");
        dictionary.put("title_retailCustomerName", "title_retailCustomerName");
        dictionary.put("title_retailCustomerOrderNum", "title_retailCustomerOrderNum");
        dictionary.put("title_retailCustomerDate", "title_retailCustomerDate");
        dictionary.put("title_retailCustomerCsv", "title_retailCustomerCsv");
        dictionary.put("title_retailCustomerShippingDetails", "title_retailCustomerShippingDetails");
        dictionary.put("title_retailCustomerItems", "title_retailCustomerItems");
        dictionary.put("title_retailCustomerQuantity", "title_retailCustomerQuantity");
        dictionary.put("title_retailCustomerTotals", "title_retailCustomerTotals");
        dictionary.put("title_retailCustomerShippingAddress", "title_retailCustomerShippingAddress");
        dictionary.put("title_retailCustomerTotalPrice", "title_retailCustomerTotalPrice");
        dictionary.put("title_retailCustomerAmount", "title_retailCustomerAmount");
        dictionary.put("title_retailCustomerAdrNumber", "title_retailCustomerAdrNumber");
        dictionary.put("title_retailCustomerShipDay", "title_retailCustomerShipDay");
        dictionary.put("title_retailCustomerFrequency", "title_retailCustomerFrequency");
        dictionary.put("title_retailCustomerOrderNumber", "title_retailCustomerOrderNumber");
        dictionary.put("title_retailCustomerOrderTotal", "title_retailCustomerOrderTotal");
        dictionary.put("title_retailCustomerShipping", "title_retailCustomerShipping");
        dictionary.put("title_retailCustomerTax", "title_retailCustomerTax");

        // My/Block goal view.
        dictionary.put("title_earningsMySubBlockGoal", "title_earningsMySubBlockGoal");
        // Same three keys as the block goal group in getKeys.
        dictionary.put("title_earningsMyBlockGoal", "title_earningsMyBlockGoal");
        dictionary.put("description_earningsBlockGoalError", "description_earningsBlockGoalError");

        // Product sales view.
        dictionary.put("title_productSalesVolume", "title_productSalesVolume");
        // Only three of the product sales keys requested in getKeys are registered here.
        dictionary.put("title_productSalesSv", "title_productSalesSv");
        dictionary.put("title_productSalesQuantity", "title_productSalesQuantity");

        //Subscriptions
        dictionary.put("description_subtitleFilter", "description_subtitleFilter");
        // Same two keys as the final unlabelled group in getKeys.
        dictionary.put("action_subtitleFilter", "action_subtitleFilter");

        // eBusinessDictionary receives a copy of every entry, and the copy is what is handed over,
        // so later changes to dictionary would not reach LocalizeStringManager.
        eBusinessDictionary.putAll(dictionary);

        // Each call builds fresh maps and hands them over, so calls from init and onRestart
        // register equal contents again. Keys that getKeys requests but that are absent here, such
        // as the login, chatbot, inbox and leaderboard groups, are not part of this dictionary.
        service.setLocalizeDictionary(eBusinessDictionary);
    }
}
