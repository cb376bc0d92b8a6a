/*
 * Builds the fragment for each contact-page tab and wires it to a repository and presenter. Most
 * builders resolve a service URL through getUrl. They push that URL into a static remote data
 * source, creating the source on first use and otherwise overwriting its URL, and create a
 * repository on it once. Later tabs therefore reuse one source and repository per service, always
 * pointed at the URL of the latest call. Some presenters are handed to the fragment with
 * setPresenter; for others no setPresenter call is made here. getUrl reads the selected period,
 * ticket, encrypted id and locale from shared preferences on every call.
 */
package com.bradetro.ebusiness.ui.contact_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.adr.AdrPresenter;
import com.bradetro.android.module.volumesgroup.cgsummary.CGSummaryPresenter;
import com.bradetro.android.module.volumesgroup.contact_details.VgContactDetailPresenter;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.AdrRepository;
import com.bradetro.android.module.volumesgroup.data.source.CGSummaryRepository;
import com.bradetro.android.module.volumesgroup.data.source.DownLineRepository;
import com.bradetro.android.module.volumesgroup.data.source.HistoryRepository;
import com.bradetro.android.module.volumesgroup.data.source.QualifyingRepository;
import com.bradetro.android.module.volumesgroup.data.source.RecognitionRepository;
import com.bradetro.android.module.volumesgroup.data.source.UpLineRepository;
import com.bradetro.android.module.volumesgroup.data.source.VgContactDetailRepository;
import com.bradetro.android.module.volumesgroup.data.source.local.DownLineLocalDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.CGSummaryRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.CGSummaryService;
import com.bradetro.android.module.volumesgroup.data.source.remote.HistoryRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.HistoryService;
import com.bradetro.android.module.volumesgroup.data.source.remote.NewDownLineRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.RecognitionRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.RecognitionService;
import com.bradetro.android.module.volumesgroup.data.source.remote.UpLineRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.source.remote.UpLineService;
import com.bradetro.android.module.volumesgroup.data.source.remote.VgContactDetailRemoteDataSource;
import com.bradetro.android.module.volumesgroup.history.HistoryPresenter;
import com.bradetro.android.module.volumesgroup.network.VolumesServices;
import com.bradetro.android.module.volumesgroup.proxy.ProxyPresenter;
import com.bradetro.android.module.volumesgroup.qualifying.block.QualifyingBlockPresenter;
import com.bradetro.android.module.volumesgroup.qualifying.summary.QualifyingSummaryPresenter;
import com.bradetro.android.module.volumesgroup.recognition.RecognitionPresenter;
import com.bradetro.android.module.volumesgroup.upline.UpLinePresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.fragments.AdrReportFragment;
import com.bradetro.ebusiness.fragments.CGSummaryFragment;
import com.bradetro.ebusiness.fragments.HistoryFragment;
import com.bradetro.ebusiness.fragments.ProxyFragment;
import com.bradetro.ebusiness.fragments.QualifyingBlockFragment;
import com.bradetro.ebusiness.fragments.QualifyingSummaryFragment;
import com.bradetro.ebusiness.fragments.RecognitionFragment;
import com.bradetro.ebusiness.fragments.UpLineFragment;
import com.bradetro.ebusiness.fragments.VgContactDetailsFragment;
import com.bradetro.ebusiness.model.menu.AdrPageMenu;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.qualifying.QualifyingPageActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.MenuProvider;
import com.bradetro.ebusiness.util.ServiceUtils;

import java.util.HashMap;

import retrofit2.Retrofit;

public final class NavigationUtils {

    /**
     * type is passed straight to makeIntent; the qualifying-blocks builder passes the selected
     * period in this slot.
     */
    static void startQualifyingPage(ContactPageActivity activity, String eid, String type, String screenName) {
        Intent intent = QualifyingPageActivity.makeIntent(activity, eid, type);
        activity.startActivity(intent);
        AnalyticsUtils.trackScreen(screenName, activity);
    }

    /**
     * String.replace swaps every literal "$PERIOD$". For example, with period "X",
     * "a/$PERIOD$/b$PERIOD$" becomes "a/X/bX".
     */
    public static String replacePeriod(Context context, String url) {
        SharedPreferences prefs = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        String period = VolumesSharedPreferences.getSelectedPeriod(prefs);
        return url.replace("$PERIOD$", period);
    }

    /**
     * <p>Provide a String {@code url} to be formatted with the following:</p>
     * <ul>
     *     <li>{@code $EID$} - Authorized user's encrypted id</li>
     *     <li>{@code $TICKET$} - Authorized user's ticket</li>
     *     <li>{@code $CLIENT$} - vgAndroid</li>
     *     <li>{@code $LOCALE$} - language.code + "_" + country.code</li>
     *     <li>{@code $APP_NAME$} - vgMobile</li>
     * </ul>
     */
    public static String getUrl(Context context, String url) {
        // Base params are resolved first and the period is substituted on that result, so a
        // $PERIOD$ produced by the base-params step is also filled.
        url = replacePeriod(context, ServiceUtils.resolveBaseParams(context, url));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String ticket = TicketPersistentSharedPreferences.readTicket(preferences).ticket;
        SharedPreferences eBusinessPrefs;
        if (context != null) {
            eBusinessPrefs = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        } else {
            eBusinessPrefs = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        // With no stored id, $EID$ is removed rather than left in the URL.
        String encryptedId = preferences.getString("encryptedId", "");
        // Without stored codes the locale is "en_US"; for example, language "fr" and country "CA"
        // give "fr_CA".
        String languageCode = eBusinessPrefs.getString("language.code", "en") + "_" + eBusinessPrefs.getString("country.code", "US");
        // Each replace swaps every occurrence, so a placeholder used twice is filled twice.
        url = url
                .replace("$EID$", encryptedId)
                .replace("$TICKET$", ticket)
                .replace("$CLIENT$", "vgAndroid")
                .replace("$LOCALE$", languageCode)
                .replace("$APP_NAME$", "vgMobile");
        return url;
    }

    /**
     * Contact details of distId. The shared remote source gets both contact URLs again, so it
     * follows the current period and locale.
     */
    public static Fragment getContactDetailFragment(ContactPageActivity activity, Retrofit retrofit, String distId, String page) {
        VgContactDetailsFragment fragment = new VgContactDetailsFragment();
        // Argument keys differ between fragments: "dist_id" here and for recognition, "distId" for
        // history, upline, proxy and CG summary. Copy the key from the builder for the same
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putString("dist_id", distId);
        bundle.putString("origin", page);
        fragment.setArguments(bundle);

        VgContactDetailRemoteDataSource remoteDataSource =
                VgContactDetailRemoteDataSource.getInstance(VolumesServices.contactDetailService(retrofit));
        // Both URLs are set on the shared source on every call, so an earlier caller of the same
        // instance also switches to them.
        remoteDataSource.setVgContactDetailUrl(getUrl(activity, "url_vg_details"));
        remoteDataSource.setVgDetailInfoUrl(getUrl(activity, "url_vg_details_info"));
        // The presenter registers itself with the fragment.
        new VgContactDetailPresenter(VgContactDetailRepository.getInstance(remoteDataSource), fragment);
        return fragment;
    }

    /**
     * History of distId. marketValues go to the graph under "map.market", page under "origin".
     */
    public static Fragment getMyHistoryFragment(ContactPageActivity activity, Retrofit retrofit, String distId,
                                                String page, HashMap<String, String> marketValues) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distId", distId);
        bundle.putString("origin", page);
        bundle.putSerializable("map.market", marketValues);
        fragment.setArguments(bundle);

        String url = getUrl(activity, "url_vg_history");
        // The first call creates the source with this URL; later calls only overwrite mUrl, so
        // whichever builder ran last decides the URL for every holder of this source.
        if (HistoryRemoteDataSource.INSTANCE == null) {
            HistoryRemoteDataSource.INSTANCE = new HistoryRemoteDataSource(url, retrofit.create(HistoryService.class));
        } else {
            HistoryRemoteDataSource.INSTANCE.mUrl = url;
        }
        // Created once, on whatever remote source existed then. In this file the remote source is
        // only assigned while null, so the two stay paired.
        if (HistoryRepository.INSTANCE == null) {
            HistoryRepository.INSTANCE = new HistoryRepository(HistoryRemoteDataSource.INSTANCE);
        }
        // Unlike the upline and CG summary builders, no setPresenter call is made here.
        new HistoryPresenter(HistoryRepository.INSTANCE, fragment);
        return fragment;
    }

    public static Fragment getUpLineFragment(ContactPageActivity activity, Retrofit retrofit, String distId, String page) {
        UpLineFragment fragment = new UpLineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distId", distId);
        bundle.putString("origin", page);
        fragment.setArguments(bundle);

        // Same create-or-update pattern as history: the source is built once, then only its mUrl
        // follows the current period and locale.
        String url = getUrl(activity, "url_vg_upline");
        if (UpLineRemoteDataSource.INSTANCE == null) {
            UpLineRemoteDataSource.INSTANCE = new UpLineRemoteDataSource(url, retrofit.create(UpLineService.class));
        } else {
            UpLineRemoteDataSource.INSTANCE.mUrl = url;
        }
        if (UpLineRepository.INSTANCE == null) {
            UpLineRepository.INSTANCE = new UpLineRepository(UpLineRemoteDataSource.INSTANCE);
        }
        // UpLinePresenter does not register itself.
        fragment.setPresenter(new UpLinePresenter(UpLineRepository.INSTANCE, fragment));
        return fragment;
    }

    /**
     * Proxy list of distId. A tapped proxy opens its own contact page with the same market values.
     */
    public static Fragment getProxyFragment(ContactPageActivity activity, Retrofit retrofit, String distId,
                                            HashMap<String, String> marketValues, String page) {
        ProxyFragment fragment = new ProxyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distId", distId);
        bundle.putString("origin", page);
        fragment.setArguments(bundle);

        // The source, local store and repository get the activity of the first call only. Later
        // calls reuse them without passing the new activity.
        if (NewDownLineRemoteDataSource.INSTANCE == null) {
            NewDownLineRemoteDataSource.INSTANCE = new NewDownLineRemoteDataSource(activity, retrofit);
        }
        // The proxy URL is set on every call, not just at creation, so it follows the current
        // period and locale.
        NewDownLineRemoteDataSource.INSTANCE.setProxyUrl(getUrl(activity, "url_vg_proxy"));
        if (DownLineLocalDataSource.INSTANCE == null) {
            DownLineLocalDataSource.INSTANCE = new DownLineLocalDataSource(activity);
        }
        if (DownLineRepository.INSTANCE == null) {
            DownLineRepository.INSTANCE = new DownLineRepository(NewDownLineRemoteDataSource.INSTANCE,
                    DownLineLocalDataSource.INSTANCE, activity);
        }
        // The presenter registers itself; its start() forces a fresh proxy request.
        new ProxyPresenter(DownLineRepository.INSTANCE, fragment, new ProxyContactClickListener(activity, marketValues));
        return fragment;
    }

    /**
     * ADR contracts of distId, from the ordersADR menu section's service URL as HomeActivity's ADR
     * report. A tapped contract opens its details from the same URL.
     */
    public static Fragment getAdrReportFragment(ContactPageActivity activity, Retrofit retrofit, String distId) {
        AdrReportFragment fragment = AdrReportFragment.newInstance(distId);
        AdrPageMenu menu = MenuProvider.provideAdrPageMenu(activity.mMenuJson);
        // url is null when the menu or its urls are missing; that null reaches both the repository
        // and the click listener. This URL goes through baseUrlBuilder only, not getUrl, so no
        // placeholders are filled here.
        String url = menu != null && menu.urls != null ? ServiceUtils.baseUrlBuilder(activity, menu.urls.serviceUrl) : null;
        AdrRepository repository = Injection.adrRepository(retrofit, url);
        fragment.setPresenter(new AdrPresenter(repository, fragment, new AdrItemClickListener(url, activity)));
        return fragment;
    }

    public static Fragment getCGSummaryFragment(ContactPageActivity activity, Retrofit retrofit, String distId) {
        CGSummaryFragment fragment = new CGSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distId", distId);
        fragment.setArguments(bundle);

        // Same create-or-update pattern as history, using the CG summary URL.
        String url = getUrl(activity, "url_vg_cg_summary");
        if (CGSummaryRemoteDataSource.INSTANCE == null) {
            CGSummaryRemoteDataSource.INSTANCE = new CGSummaryRemoteDataSource(url, retrofit.create(CGSummaryService.class));
        } else {
            CGSummaryRemoteDataSource.INSTANCE.mUrl = url;
        }
        if (CGSummaryRepository.INSTANCE == null) {
            CGSummaryRepository.INSTANCE = new CGSummaryRepository(CGSummaryRemoteDataSource.INSTANCE);
        }
        // CGSummaryPresenter does not register itself.
        fragment.setPresenter(new CGSummaryPresenter(CGSummaryRepository.INSTANCE, fragment));
        return fragment;
    }

    public static Fragment getRecognitionFragment(ContactPageActivity activity, Retrofit retrofit, String distId) {
        RecognitionFragment fragment = new RecognitionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dist_id", distId);
        fragment.setArguments(bundle);

        String url = getUrl(activity, "url_vg_recognition");
        if (RecognitionRemoteDataSource.INSTANCE == null) {
            RecognitionRemoteDataSource.INSTANCE = new RecognitionRemoteDataSource(url, retrofit.create(RecognitionService.class));
        } else {
            // This source takes its URL through setServiceUrl rather than a field write.
            RecognitionRemoteDataSource.INSTANCE.setServiceUrl(url);
        }
        if (RecognitionRepository.INSTANCE == null) {
            RecognitionRepository.INSTANCE = new RecognitionRepository(RecognitionRemoteDataSource.INSTANCE);
        }
        new RecognitionPresenter(RecognitionRepository.INSTANCE, fragment);
        return fragment;
    }

    public static Fragment getQualifyingSummaryFragment(ContactPageActivity activity, Retrofit retrofit, String distId) {
        QualifyingSummaryFragment fragment = new QualifyingSummaryFragment();
        // The three qualifying URLs are resolved again on each call, so they reflect the period at
        // build time.
        new QualifyingSummaryPresenter(qualifyingRepository(activity, retrofit), fragment, distId);
        return fragment;
    }

    /**
     * Qualifying blocks of distId. Its details action opens the qualifying page for distId and the
     * selected period.
     */
    public static Fragment getQualifyingBlocksFragment(final ContactPageActivity activity, Retrofit retrofit,
                                                       final String distId, final String page,
                                                       int blocksPerPeriod, float blockPoints) {
        QualifyingBlockFragment fragment = new QualifyingBlockFragment();
        new QualifyingBlockPresenter(qualifyingRepository(activity, retrofit), fragment, distId,
                blocksPerPeriod, blockPoints, () -> {
                    SharedPreferences prefs = activity.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
                    startQualifyingPage(activity, distId, VolumesSharedPreferences.getSelectedPeriod(prefs),
                            "proxy".equals(page) ? "contact_details_proxy_qualifying_details"
                                    : "contact_details_qualifying_details");
                });
        return fragment;
    }

    /**
     * Same three URLs as the qualifying page, for a distributor other than the user.
     */
    private static QualifyingRepository qualifyingRepository(ContactPageActivity activity, Retrofit retrofit) {
        // Passed in the order summary, blocks, summary table; all three go through getUrl's full
        // substitution.
        return Injection.qualifyingRepository(retrofit,
                getUrl(activity, "url_vg_qual_vol_summary"),
                getUrl(activity, "url_vg_qual_vol_blocks"),
                getUrl(activity, "url_vg_qual_vol_summary_table_v2"));
    }
}
