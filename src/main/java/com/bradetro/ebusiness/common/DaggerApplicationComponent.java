/*
 * Builds the application's dependency graph from Dagger-style providers and pushes shared objects
 * into the fields of activities, fragments, the application and a service. A Builder collects the
 * two modules. The private constructor then calls initialize once to wrap every module factory in
 * a DoubleCheck provider. Each public inject overload delegates to a private method that assigns
 * fields from those providers. Because the providers memoize, every object handed out is created
 * on first use and then reused for all later injections from the same component instance, while
 * separate component instances do not share objects.
 */
package com.bradetro.ebusiness.common;

import android.content.Context;

import com.google.gson.Gson;
import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.ui.award.AwardActivity;
import com.bradetro.ebusiness.activitystream.filter.ASFilterActivity;
import com.bradetro.ebusiness.common.modules.AndroidModule;
import com.bradetro.ebusiness.common.modules.AndroidModule_ProvideApplicationContextFactory;
import com.bradetro.ebusiness.common.modules.AndroidModule_ProvideBundleManagerFactory;
import com.bradetro.ebusiness.common.modules.AndroidModule_ProvideEbizPreferencesFactory;
import com.bradetro.ebusiness.common.modules.AndroidModule_ProvideHeadersFactory;
import com.bradetro.ebusiness.common.modules.AndroidModule_ProvideMenuJsonHelperFactory;
import com.bradetro.ebusiness.common.modules.OfficeNetModule;
import com.bradetro.ebusiness.common.modules.OfficeNetModule_ProvideGsonFactory;
import com.bradetro.ebusiness.common.modules.OfficeNetModule_ProvideOfficeServiceFactory;
import com.bradetro.ebusiness.common.modules.OfficeNetModule_ProvideOkHttpClientFactory;
import com.bradetro.ebusiness.common.modules.OfficeNetModule_ProvideRetrofitFactory;
import com.bradetro.ebusiness.common.modules.OfficeNetModule_ProvideRetrofitWrapperFactory;
import com.bradetro.ebusiness.common.modules.RetrofitWrapper;
import com.bradetro.ebusiness.dashboard.DashboardFragment;
import com.bradetro.ebusiness.fragments.StatementsFragment;
import com.bradetro.ebusiness.marketlist.MarketsListFragment;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment;
import com.bradetro.ebusiness.navdrawer.NavigationDrawerFragment_MembersInjector;
import com.bradetro.ebusiness.nextstep.network.TasksSynchronization;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.richpush.inbox.InboxFragment;
import com.bradetro.ebusiness.service.ImageUploadIntentService;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.ui.BaseActivity;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.SplashActivity;
import com.bradetro.ebusiness.ui.award.AwardAnnouncementActivity;
import com.bradetro.ebusiness.ui.award.AwardDetailActivity;
import com.bradetro.ebusiness.ui.chatbot.ChatBotActivity;
import com.bradetro.ebusiness.ui.contact_page.ContactPageActivity;
import com.bradetro.ebusiness.ui.dpa.DPAActivity;
import com.bradetro.ebusiness.ui.earnings.MonthHistoryGraphActivity;
import com.bradetro.ebusiness.ui.leaderboard.edit.EditLeaderboardActivity;
import com.bradetro.ebusiness.ui.leaderboard.optout.LeaderboardPreferencesActivity;
import com.bradetro.ebusiness.ui.leadership_teams.LeadershipTeamsFragment;
import com.bradetro.ebusiness.ui.leads.LeadsActivity;
import com.bradetro.ebusiness.ui.notification.NotificationBirthdayActivity;
import com.bradetro.ebusiness.ui.notification.NotificationsActivity;
import com.bradetro.ebusiness.ui.pay_me_now.PayMePageActivity;
import com.bradetro.ebusiness.ui.product_sales.graph.ProductSalesGraphActivity;
import com.bradetro.ebusiness.ui.qualifying.QualifyingPageActivity;
import com.bradetro.ebusiness.ui.sharing_goal.EditSharingGoalActivity;
import com.bradetro.ebusiness.ui.terms.TermsActivity;
import com.bradetro.ebusiness.util.BundleManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Each provider field is filled once in initialize and read by the inject methods; they are
     * public, so code outside this class can also call get on them and receive the same shared
     * instance.
     */
    public Provider<MenuJson> provideMenuJsonHelperProvider;

    /**
     * Shared preferences object handed to the application, the dashboard, login and the image
     * upload service.
     */
    public Provider<EbizPreferences> provideEbizPreferencesProvider;

    /**
     * Headers are injected only into the application object.
     */
    public Provider<Headers> provideHeadersProvider;

    /**
     * Gson feeds two other providers, Retrofit and the Retrofit wrapper; no inject method reads it
     * directly.
     */
    public Provider<Gson> provideGsonProvider;

    /**
     * The application context is not injected into any target here; it only serves as an input to
     * the OkHttp client and Retrofit wrapper providers.
     */
    public Provider<Context> provideApplicationContextProvider;

    /**
     * Consumed only by the Retrofit provider.
     */
    public Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * The single Retrofit instance shared by every screen that takes a retrofit field, built from
     * the Gson and OkHttp providers.
     */
    public Provider<Retrofit> provideRetrofitProvider;

    /**
     * RestService derived from the shared Retrofit; handed to the image upload service and the
     * activity-stream filter screen.
     */
    public Provider<RestService> provideOfficeServiceProvider;

    /**
     * Bundle manager shared by the markets list and the splash screen.
     */
    public Provider<BundleManager> provideBundleManagerProvider;

    /**
     * The splash screen is the only target given the Retrofit wrapper, which is built from Gson
     * and the application context rather than from the Retrofit provider.
     */
    public Provider<RetrofitWrapper> provideRetrofitWrapperProvider;

    /**
     * Private so that instances come only from Builder.build, which has already checked that both
     * modules are present.
     */
    private DaggerApplicationComponent(AndroidModule androidModuleParam, OfficeNetModule officeNetModuleParam) {

        initialize(androidModuleParam, officeNetModuleParam);
    }


    /**
     * Order matters because each factory receives the provider fields it depends on as they stand
     * at that moment. OkHttp must follow the context, Retrofit must follow Gson and OkHttp, the
     * office service must follow Retrofit, and the wrapper must follow Gson and the context.
     * Moving a line above its inputs would pass null into that factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AndroidModule androidModuleParam, final OfficeNetModule officeNetModuleParam) {
        // DoubleCheck wraps each factory so the first get call creates the object and every later
        // call, from any thread, returns that same object; this is what makes the instances
        // application-wide.
        this.provideMenuJsonHelperProvider = DoubleCheck.provider(new AndroidModule_ProvideMenuJsonHelperFactory(androidModuleParam));
        this.provideEbizPreferencesProvider = DoubleCheck.provider(new AndroidModule_ProvideEbizPreferencesFactory(androidModuleParam));
        this.provideHeadersProvider = DoubleCheck.provider(new AndroidModule_ProvideHeadersFactory(androidModuleParam));
        this.provideGsonProvider = DoubleCheck.provider(new OfficeNetModule_ProvideGsonFactory(officeNetModuleParam));
        this.provideApplicationContextProvider = DoubleCheck.provider(new AndroidModule_ProvideApplicationContextFactory(androidModuleParam));
        this.provideOkHttpClientProvider =
                DoubleCheck.provider(new OfficeNetModule_ProvideOkHttpClientFactory(officeNetModuleParam, provideApplicationContextProvider));
        // Example: the first injectHomeActivity call asks this provider for Retrofit, whose
        // factory was given the Gson and OkHttp providers here; a later injectLoginActivity call
        // gets that same Retrofit back without rebuilding it.
        this.provideRetrofitProvider =
                DoubleCheck.provider(new OfficeNetModule_ProvideRetrofitFactory(officeNetModuleParam, provideGsonProvider, provideOkHttpClientProvider));
        this.provideOfficeServiceProvider =
                DoubleCheck.provider(new OfficeNetModule_ProvideOfficeServiceFactory(officeNetModuleParam, provideRetrofitProvider));
        this.provideBundleManagerProvider = DoubleCheck.provider(new AndroidModule_ProvideBundleManagerFactory(androidModuleParam));
        // Built from Gson and the context only, so obtaining the wrapper does not go through the
        // Retrofit provider.
        this.provideRetrofitWrapperProvider =
                DoubleCheck.provider(new OfficeNetModule_ProvideRetrofitWrapperFactory(officeNetModuleParam, provideGsonProvider, provideApplicationContextProvider));
    }

    /**
     * Each public overload only forwards to a private inject helper; the overload is picked from
     * the argument's compile-time type, so a subclass instance passed as BaseActivity receives
     * only the menu field.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(DashboardFragment fragmentDashboard) {
        injectDashboardFragment(fragmentDashboard);
    }

    @Override
    public void inject(EBusinessApplication eBusinessApplication) {
        injectEBusinessApplication(eBusinessApplication);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(ImageUploadIntentService imageUploadIntentService) {
        injectImageUploadIntentService(imageUploadIntentService);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(MarketsListFragment marketsListFragment) {
        injectMarketsListFragment(marketsListFragment);
    }

    @Override
    public void inject(NavigationDrawerFragment navigationDrawerFragment) {
        injectNavigationDrawerFragment(navigationDrawerFragment);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(TasksSynchronization tasksSynchronization) {
        injectTasksSynchronization(tasksSynchronization);
    }

    @Override
    public void inject(ChatBotActivity activity) {
        injectDialogActivity(activity);
    }

    @Override
    public void inject(TermsActivity activity) {
        injectTermsActivity(activity);
    }

    @Override
    public void inject(ASFilterActivity activity) {
        injectASFilterActivity(activity);
    }

    @Override
    public void inject(ContactPageActivity activity) {
        injectContactPageActivity(activity);
    }

    @Override
    public void inject(LeaderboardPreferencesActivity activity) {
        injectLeaderboardPreferencesActivity(activity);
    }

    @Override
    public void inject(MonthHistoryGraphActivity activity) {
        injectMonthHistoryActivity(activity);
    }

    @Override
    public void inject(PayMePageActivity activity) {
        injectPayMePageActivity(activity);
    }

    @Override
    public void inject(AwardDetailActivity activity) {
        injectAwardDetailActivity(activity);
    }

    @Override
    public void inject(AwardAnnouncementActivity activity) {
        injectAwardAnnouncementActivity(activity);
    }

    @Override
    public void inject(EditSharingGoalActivity activity) {
        injectEditSharingGoalActivity(activity);
    }

    @Override
    public void inject(EditLeaderboardActivity activity) {
        injectEditLeaderboardActivity(activity);
    }

    @Override
    public void inject(QualifyingPageActivity activity) {
        injectQualifyingActivity(activity);
    }

    @Override
    public void inject(ProductSalesGraphActivity activity) {
        injectProductSalesActivity(activity);
    }

    @Override
    public void inject(NotificationBirthdayActivity activity) {
        injectNotificationBirthdayActivity(activity);
    }

    @Override
    public void inject(NotificationsActivity activity) {
        injectNotificationsActivity(activity);
    }

    @Override
    public void inject(LeadsActivity activity) {
        injectLeadsActivity(activity);
    }

    @Override
    public void inject(WebViewActivity activity) {
        injectWebViewActivity(activity);
    }

    @Override
    public void inject(AwardActivity activity) {
        injectAwardActivity(activity);
    }

    /**
     * Private helpers assign fields directly and return the same instance; the public overloads
     * ignore that return value.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        instance.menu = provideMenuJsonHelperProvider.get();
        return instance;
    }

    /**
     * Menu data and preferences come from memoized providers, so the dashboard sees the very
     * objects the application holds.
     */
    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        instance.mMenuJson = provideMenuJsonHelperProvider.get();
        instance.mPreferences = provideEbizPreferencesProvider.get();
        return instance;
    }

    /**
     * The application receives menu, headers and preferences; screens injected later from this
     * component get the same menu and preferences objects.
     */
    private EBusinessApplication injectEBusinessApplication(EBusinessApplication instance) {
        instance.mMenuJson = provideMenuJsonHelperProvider.get();
        instance.mHeaders = provideHeadersProvider.get();
        instance.preferences = provideEbizPreferencesProvider.get();
        return instance;
    }

    /**
     * Home receives the menu and Retrofit but not preferences.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        instance.mMenuJson = provideMenuJsonHelperProvider.get();
        instance.retrofit = provideRetrofitProvider.get();

        return instance;
    }

    /**
     * The upload service gets preferences and the RestService built on the shared Retrofit.
     */
    private ImageUploadIntentService injectImageUploadIntentService(ImageUploadIntentService instance) {
        instance.preferences = provideEbizPreferencesProvider.get();
        instance.service = provideOfficeServiceProvider.get();
        return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        instance.mMenuJson = provideMenuJsonHelperProvider.get();
        instance.mPreferences = provideEbizPreferencesProvider.get();
        return instance;
    }

    private MarketsListFragment injectMarketsListFragment(MarketsListFragment instance) {
        instance.bundleManager = provideBundleManagerProvider.get();
        return instance;
    }

    /**
     * Writes the menu through the members injector's static method rather than assigning the field
     * here.
     */
    private NavigationDrawerFragment injectNavigationDrawerFragment(NavigationDrawerFragment instance) {
        NavigationDrawerFragment_MembersInjector.injectMMenuJson(instance, provideMenuJsonHelperProvider.get());
        return instance;
    }

    /**
     * The splash screen takes the Retrofit wrapper instead of Retrofit itself, plus the bundle
     * manager shared with the markets list.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        instance.retrofitWrapper = provideRetrofitWrapperProvider.get();
        instance.mBundleManager = provideBundleManagerProvider.get();
        return instance;
    }

    private TasksSynchronization injectTasksSynchronization(TasksSynchronization instance) {
        instance.menu = provideMenuJsonHelperProvider.get();
        return instance;
    }

    /**
     * ChatBotActivity is filled by a helper named injectDialogActivity; it sets only the retrofit
     * field.
     */
    private ChatBotActivity injectDialogActivity(ChatBotActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private TermsActivity injectTermsActivity(TermsActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    /**
     * The activity-stream filter screen gets the RestService interface directly instead of a
     * Retrofit field, along with the menu data.
     */
    private ASFilterActivity injectASFilterActivity(ASFilterActivity instance) {
        instance.menuJson = provideMenuJsonHelperProvider.get();
        instance.restService = provideOfficeServiceProvider.get();
        return instance;
    }

    private ContactPageActivity injectContactPageActivity(ContactPageActivity instance) {
        instance.mMenuJson = provideMenuJsonHelperProvider.get();
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    /**
     * From here through injectAwardActivity each helper sets only the retrofit field, so those
     * screens share one Retrofit and nothing else from this graph.
     */
    private LeaderboardPreferencesActivity injectLeaderboardPreferencesActivity(LeaderboardPreferencesActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private MonthHistoryGraphActivity injectMonthHistoryActivity(MonthHistoryGraphActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private PayMePageActivity injectPayMePageActivity(PayMePageActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private AwardDetailActivity injectAwardDetailActivity(AwardDetailActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private AwardAnnouncementActivity injectAwardAnnouncementActivity(AwardAnnouncementActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private EditSharingGoalActivity injectEditSharingGoalActivity(EditSharingGoalActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private EditLeaderboardActivity injectEditLeaderboardActivity(EditLeaderboardActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private QualifyingPageActivity injectQualifyingActivity(QualifyingPageActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private ProductSalesGraphActivity injectProductSalesActivity(ProductSalesGraphActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private NotificationBirthdayActivity injectNotificationBirthdayActivity(NotificationBirthdayActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private LeadsActivity injectLeadsActivity(LeadsActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    private AwardActivity injectAwardActivity(AwardActivity instance) {
        instance.retrofit = provideRetrofitProvider.get();
        return instance;
    }

    @Override
    public void inject(LeadershipTeamsFragment leadershipTeamsFragment) {

    }

    @Override
    public void inject(InboxFragment inboxFragment) {

    }

    @Override
    public void inject(BaseFragment baseFragment) {

    }

    @Override
    public void inject(StatementsFragment statementsFragment) {

    }

    @Override
    public void inject(DPAActivity dpaActivity) {

    }

    /**
     * A builder for DaggerApplicationComponent.
     */
    public static final class Builder {
        /**
         * Public fields let a caller assign a module without the null check in the setters below;
         * build still rejects a missing module.
         */
        public AndroidModule androidModule;

        public OfficeNetModule officeNetModule;

        /**
         * Throws IllegalStateException naming the missing module class if either module was never
         * set; each successful call creates a new component with its own set of memoized
         * instances.
         */
        public ApplicationComponent build() {
            Preconditions.checkBuilderRequirement(this.androidModule, AndroidModule.class);
            Preconditions.checkBuilderRequirement(this.officeNetModule, OfficeNetModule.class);
            return new DaggerApplicationComponent(androidModule, officeNetModule);
        }

        /**
         * Setters reject null at once with a NullPointerException and return this for chaining,
         * e.g. new Builder().androidModule(a).officeNetModule(o).build().
         */
        public Builder androidModule(AndroidModule androidModule) {
            this.androidModule = Preconditions.checkNotNull(androidModule);
            return this;
        }


        /**
         * Calling a setter twice keeps only the last module passed.
         */
        public Builder officeNetModule(OfficeNetModule officeNetModule) {
            this.officeNetModule = Preconditions.checkNotNull(officeNetModule);
            return this;
        }

    }
}
