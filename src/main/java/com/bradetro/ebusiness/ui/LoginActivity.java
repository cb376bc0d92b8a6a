package com.bradetro.ebusiness.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.Injector;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.android.module.volumesgroup.login.model.BusinessEntity;
import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.provider.VolumesDBHelper;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.BaseNotificationActivity;
import com.bradetro.ebusiness.activities.LegalHoldActivity;
import com.bradetro.ebusiness.common.VgTextManager;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.data.source.TicketRepository;
import com.bradetro.ebusiness.data.source.remote.TicketRemoteDataSource;
import com.bradetro.ebusiness.login.LoginContract;
import com.bradetro.ebusiness.login.LoginPresenter;
import com.bradetro.ebusiness.login.Passcode;
import com.bradetro.ebusiness.login.ui.DistributorLoginFragment;
import com.bradetro.ebusiness.login.ui.OnLoggedInListener;
import com.bradetro.ebusiness.login.ui.PasscodeFragment;
import com.bradetro.ebusiness.login.ui.PasscodeLoginFragment;
import com.bradetro.ebusiness.login.ui.dialog.CreatePasscodeDialogFragment;
import com.bradetro.ebusiness.model.MarketList;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.model.menu.DashboardMenu;
import com.bradetro.ebusiness.model.menu.WhatsNewMenu;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.MenuProvider;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.whatsnew.WhatsNewActivity;
import com.urbanairship.UAirship;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Sign-in screen. Shows the passcode login when a passcode is set and credentials are stored,
 * otherwise the distributor login form. After a successful sign-in it offers to create a passcode
 * once, then runs the LoginPresenter chain and opens HomeActivity, WhatsNewActivity or
 * LegalHoldActivity. Launched with the "change_passcode" extra it only creates a new passcode and
 * returns the result to the caller.
 */
public class LoginActivity extends BaseNotificationActivity implements LoginContract.View, Passcode,
        OnLoggedInListener<Login>, Injector {

    public static final String EXTRA_SHOW_FRAGMENT = "show-fragment";
    public static final String EXTRA_SHOW_MESSAGE = "show-message";
    public static final String EXTRA_RELOAD_STRINGS = "reload.strings";
    public static final String EXTRA_CHANGE_PASSCODE = "change_passcode";

    public static final String TAG_LOGIN_FRAGMENT = "login";
    public static final String TAG_PASSCODE_LOGIN_FRAGMENT = "passcode_login";
    public static final String TAG_PASSCODE_FRAGMENT = "passcode";
    public static final String TAG_CREATE_PASSCODE_DIALOG = "create_passcode";

    /**
     * Remote config keys holding the lowest version code that must, or should, be installed. A
     * missing key reads as 0, so no update is asked for.
     */
    public static final String KEY_UPDATE_REQUIRED_VERSION = "update_required_version_code";
    public static final String KEY_UPDATE_RECOMMENDED_VERSION = "update_recommended_version_code";

    @Inject
    public Retrofit retrofit;

    @Inject
    public MenuJson mMenuJson;

    @Inject
    public EbizPreferences mPreferences;

    public LoginPresenter mLoginPresenter;

    /**
     * Module and message center id passed on from a push notification, forwarded to the next
     * screen.
     */
    public String showFragment = "";
    public String showMessage = "";

    /**
     * True when launched from the passcode settings only to create or change the passcode.
     */
    public boolean isChangePasscode;

    /**
     * Starts the login screen as the only screen of a new task, so screens of the previous session
     * are not left underneath.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Parses the menu json of the selected market, stored by the market selection, into menuJson.
     */
    public static void loadMenuModule(EbizPreferences prefs, MenuJson menuJson) throws IOException {
        menuJson.parseJsonFile(prefs.getMenuJsonFilePath(), prefs.getLocaleCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first: retrofit, mMenuJson and mPreferences are used throughout.
        EBusinessApplication.instance.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Bundle extras = getIntent().getExtras();
        boolean reloadStrings = false;
        if (extras != null) {
            showFragment = extras.getString(EXTRA_SHOW_FRAGMENT, "");
            showMessage = extras.getString(EXTRA_SHOW_MESSAGE, "");
            reloadStrings = extras.getBoolean(EXTRA_RELOAD_STRINGS, false);
            isChangePasscode = extras.getBoolean(EXTRA_CHANGE_PASSCODE, false);
        }

        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentViewListener(), false);

        // After a recreation the fragment manager restores the fragment that was showing.
        if (savedInstanceState != null && getCurrentFragment() != null) {
            return;
        }

        if (isChangePasscode) {
            createPasscode();
        } else if (reloadStrings) {
            // A new market was selected: its texts are loaded before the login form reads them.
            VgTextManager vgTextManager = VgTextManager.getInstance();
            vgTextManager.init(this, retrofit);
            vgTextManager.syncVgText(this, null, true, successful -> showLoginScreen());
        } else {
            showLoginScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtils.trackScreen(isChangePasscode ? "passcode_create" : "login", this);
    }

    @Override
    public void onDestroy() {
        if (mLoginPresenter != null) {
            mLoginPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving the passcode creation that follows a sign-in skips the passcode instead of
        // closing the app in the middle of the login.
        if (!isChangePasscode && getCurrentFragment() instanceof PasscodeFragment) {
            cancelPasscode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Headers getHeaders() {
        return EBusinessApplication.instance.getHeaders();
    }

    // ======================================================================
    // SCREENS
    // ======================================================================

    /**
     * Passcode login when a passcode is set and a business entity's credentials are stored, the
     * login form otherwise.
     */
    public final void showLoginScreen() {
        if (hasPasscodeLogin()) {
            PasscodeLoginFragment fragment = new PasscodeLoginFragment();
            Bundle args = new Bundle();
            args.putString("renew.eid.url", ServiceUtils.getUrl("url_renew_eid"));
            fragment.setArguments(args);
            replaceFragment(fragment, TAG_PASSCODE_LOGIN_FRAGMENT);
        } else {
            replaceFragment(newDistributorLoginFragment(), TAG_LOGIN_FRAGMENT);
        }
    }

    public final boolean hasPasscodeLogin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isPasscodeOn = prefs.getBoolean(getString(R.string.pref_passcode_switch), false);
        String passcode = prefs.getString(getString(R.string.pref_passcode), null);
        if (!isPasscodeOn || TextUtils.isEmpty(passcode)) {
            return false;
        }
        // The passcode login renews the session with the stored encrypted id of the business
        // entity.
        BusinessEntity entity = PersistentSharedPreferences.readCredentials(this).businessEntity;
        return entity != null && !TextUtils.isEmpty(entity.id) && !TextUtils.isEmpty(entity.encryptedId);
    }

    /**
     * The arguments carry the login URL and label of the selected market. With arguments the
     * fragment also reads the request headers from this activity.
     */
    public final DistributorLoginFragment newDistributorLoginFragment() {
        DistributorLoginFragment fragment = new DistributorLoginFragment();
        Bundle args = new Bundle();
        MarketList.Language language = EbizPreferences.readLanguageSelected(this);
        if (!TextUtils.isEmpty(language.loginUrl)) {
            args.putString("login.url", language.loginUrl);
        }
        String marketLabel = mPreferences.mPrefs.getString("shared.market.selectedLabel", "");
        args.putString("login.market", marketLabel == null ? "" : marketLabel);
        fragment.setArguments(args);
        return fragment;
    }

    public final void replaceFragment(Fragment fragment, String tag) {
        if (!canChangeFragments()) {
            return;
        }
        // Also called from network callbacks, which may arrive after the state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * False once this screen is closing or its fragment manager is gone, as for a network answer
     * that arrives after a recreation.
     */
    public final boolean canChangeFragments() {
        return !isFinishing() && !getSupportFragmentManager().isDestroyed();
    }

    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // ======================================================================
    // SIGN-IN
    // ======================================================================

    @Override
    public void onLoginSuccess(Login login) {
        if (login == null || (login.businessEntity == null && login.id == null)) {
            onError("description_loginError");
            return;
        }
        PersistentSharedPreferences.saveCredentials(this, login);
        // A fresh interaction time, so the next screen does not see the previous session as
        // inactive.
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());

        // A market change asks for the cached data of the previous market to be dropped here.
        if (mPreferences.isCleanDb()) {
            cleanDatabases();
            mPreferences.setCleanDb(false);
        }

        String userId = login.businessEntity != null ? login.businessEntity.id : login.id;
        UAirship.shared().getNamedUser().setId(userId);
        AnalyticsUtils.recreateAnalyticManager(this);
        AnalyticsUtils.trackEvent("login", this, null);

        // The passcode is offered once, on the first sign-in. The dialog then calls proceed or
        // createPasscode.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstTimePasscode = prefs.getBoolean(getString(R.string.pref_passcode_first_time), true);
        if (isFirstTimePasscode && RemoteConfigRepository.getInstance().getBoolean("has_passcode")) {
            if (!canChangeFragments()) {
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(new CreatePasscodeDialogFragment(), TAG_CREATE_PASSCODE_DIALOG)
                    .commitAllowingStateLoss();
        } else {
            proceed(Activity.RESULT_OK);
        }
    }

    public final void cleanDatabases() {
        OfficeDBHelper officeDBHelper = OfficeDBHelper.getHelper(this);
        officeDBHelper.clearTables();
        officeDBHelper.close();
        VolumesDBHelper volumesDBHelper = VolumesDBHelper.getHelper(this);
        volumesDBHelper.clearTables();
        volumesDBHelper.close();
    }

    // ======================================================================
    // PASSCODE
    // ======================================================================

    /**
     * Shows the login form. isRemember is true when the user could not remember the passcode
     * (too many wrong entries or "forgot passcode"): the passcode is then switched off and
     * removed, so a full login is needed until a new one is created.
     */
    @Override
    public void initiateLogin(boolean isRemember) {
        if (isRemember) {
            EbizPreferences.setPasscodeSharedPreference(this, false);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .remove(getString(R.string.pref_passcode))
                    .apply();
        }
        replaceFragment(newDistributorLoginFragment(), TAG_LOGIN_FRAGMENT);
    }

    /**
     * Called once the passcode step is done: a passcode was created or skipped, or the passcode
     * login renewed the session.
     */
    @Override
    public void proceed(int intentId) {
        if (isChangePasscode) {
            setResult(intentId);
            finish();
            return;
        }
        if (intentId != Activity.RESULT_OK) {
            initiateLogin(false);
            return;
        }
        PersistentSharedPreferences.setLastUserInteractionTime(getApplication());
        // The menu of the market is read before the presenter, whose activity stream repository
        // takes its urls from it.
        loadMenu();
        fetchPeriods();
        getLoginPresenter().fetchConfigValues();
    }

    /**
     * The report periods of the market's dashboard menu; PeriodsRequestListener stores them and the
     * default one before the reports read them.
     */
    public final void fetchPeriods() {
        DashboardMenu.Url urls = MenuProvider.provideDashboardMenu(mMenuJson).urls;
        if (urls != null && !TextUtils.isEmpty(urls.periodServiceUrl)) {
            retrofit.create(RestService.class)
                    .getPeriods(ServiceUtils.getFullUrlByAccount(this, urls.periodServiceUrl))
                    .enqueue(new PeriodsRequestListener(this));
        }
    }

    @Override
    public void createPasscode() {
        replaceFragment(new PasscodeFragment(), TAG_PASSCODE_FRAGMENT);
    }

    /**
     * Cancel of the passcode creation. From the settings it returns RESULT_CANCELED; after a
     * sign-in it skips the passcode and continues the login.
     */
    public final void cancelPasscode() {
        FileManager.hideKeyboard(this);
        if (isChangePasscode) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            EbizPreferences.setPasscodeSharedPreference(this, false);
            proceed(Activity.RESULT_OK);
        }
    }

    // ======================================================================
    // LOGIN CONTRACT
    // ======================================================================

    public final LoginPresenter getLoginPresenter() {
        if (mLoginPresenter == null) {
            Context context = getApplicationContext();
            if (TicketRepository.INSTANCE == null) {
                TicketRepository.INSTANCE = new TicketRepository(context, new TicketRemoteDataSource(context, retrofit));
            }
            ActivityStreamMenu asMenu = MenuProvider.provideASMenu(mMenuJson);
            mLoginPresenter = new LoginPresenter(TicketRepository.INSTANCE,
                    Injection.activityStreamRepository(context, retrofit.create(RestService.class),
                            asMenu != null ? asMenu.urls : null),
                    Injection.rootInfoRepository(context, retrofit),
                    this,
                    context);
        }
        return mLoginPresenter;
    }

    public final void loadMenu() {
        try {
            loadMenuModule(mPreferences, mMenuJson);
        } catch (IOException e) {
            FileManager.logError(e);
        }
    }

    /**
     * The key names a vg text. The login form shows it itself and hides its progress; on any
     * other screen a snackbar shows it and the login form comes back so the user can retry.
     */
    @Override
    public void onError(String error) {
        if (!canChangeFragments()) {
            return;
        }
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof DistributorLoginFragment && fragment.getView() != null) {
            ((DistributorLoginFragment) fragment).onError(error);
        } else {
            ActivityUtils.showDefaultSnackBar(VgTextUtil.getString(error), this);
            initiateLogin(false);
        }
    }

    /**
     * Opens WhatsNewActivity when the market has news not shown yet, HomeActivity otherwise. The
     * push extras go on to the next screen.
     */
    @Override
    public void showNextScreen() {
        if (isFinishing()) {
            return;
        }
        WhatsNewMenu whatsNewMenu = null;
        try {
            whatsNewMenu = mMenuJson.fromJson("whatsnew", WhatsNewMenu.class);
        } catch (IOException e) {
            FileManager.logError(e);
        }

        Intent intent;
        if (whatsNewMenu != null && whatsNewMenu.news != null && !whatsNewMenu.news.isEmpty()
                && !TextUtils.isEmpty(whatsNewMenu.track)
                && !whatsNewMenu.track.equals(mPreferences.getWhatsNewDate())) {
            // Stored now, so the same news are shown only once.
            mPreferences.setWhatsNewDate(whatsNewMenu.track);
            intent = WhatsNewActivity.getLaunchIntentFromLogin(this, whatsNewMenu, showFragment, showMessage);
        } else {
            intent = new Intent(this, HomeActivity.class);
            if (!showFragment.isEmpty()) {
                intent.putExtra(EXTRA_SHOW_FRAGMENT, showFragment);
            }
            intent.putExtra(EXTRA_SHOW_MESSAGE, showMessage);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void showLegalHold() {
        if (isFinishing()) {
            return;
        }
        startActivity(LegalHoldActivity.makeIntent(this));
        finish();
    }

    @Override
    public void initFeatureToggleWithUserId(String userId, FeatureToggleCallback callback) {
        FeatureToggleUtils.init(this, retrofit, userId, callback);
    }

    /**
     * A version below the required one blocks the login with a dialog that only leads to the
     * store. Below the recommended one the dialog can be closed to continue. Otherwise the login
     * continues at once with the activity stream badge.
     */
    @Override
    public void checkForceUpdate() {
        if (isFinishing()) {
            return;
        }
        long versionCode = 0L;
        try {
            versionCode = PackageInfoCompat.getLongVersionCode(
                    getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            FileManager.logError(e);
        }
        RemoteConfigRepository remoteConfig = RemoteConfigRepository.getInstance();
        long required = remoteConfig.getLong(KEY_UPDATE_REQUIRED_VERSION);
        long recommended = remoteConfig.getLong(KEY_UPDATE_RECOMMENDED_VERSION);

        if (versionCode < required) {
            showUpdateDialog(true);
        } else if (versionCode < recommended) {
            showUpdateDialog(false);
        } else {
            getLoginPresenter().fetchActivityStreamBadge();
        }
    }

    public final void showUpdateDialog(boolean isRequired) {
        String title = VgTextUtil.getString(isRequired ? "title_updateRequired" : "title_updateRecommended");
        String message = VgTextUtil.getString(isRequired ? "description_updateRequired" : "description_updateRecommended");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(VgTextUtil.getString("action_store"), (dialog, which) -> {
                    openStore();
                    // Without the update the login cannot go on.
                    if (isRequired) {
                        finish();
                    } else {
                        getLoginPresenter().fetchActivityStreamBadge();
                    }
                });
        if (!isRequired) {
            builder.setNegativeButton(VgTextUtil.getString("action_close"),
                    (DialogInterface dialog, int which) -> getLoginPresenter().fetchActivityStreamBadge());
        }
        builder.show();
    }

    public final void openStore() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Hooks up the actions of the passcode screens, whose fragments leave them to the host.
     */
    public class FragmentViewListener extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                          @NonNull View v, @Nullable Bundle savedInstanceState) {
            if (f instanceof PasscodeLoginFragment) {
                View forgotPasscode = v.findViewById(R.id.login_forgot_passcode);
                if (forgotPasscode != null) {
                    forgotPasscode.setOnClickListener(view -> initiateLogin(true));
                }
            } else if (f instanceof PasscodeFragment) {
                View cancel = v.findViewById(R.id.passcode_cancel_btn);
                if (cancel != null) {
                    cancel.setOnClickListener(view -> cancelPasscode());
                }
            }
        }
    }
}
