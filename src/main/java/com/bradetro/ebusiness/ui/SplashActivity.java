/*
 * Runs the startup screen, which picks the user's market and then opens login, the market list or
 * a maintenance page. onCreate fetches remote config, then either opens the maintenance web view
 * or initializes feature toggles; on success initVgTexts syncs texts, stores market URLs and
 * either resolves the market from stored preferences or asks BundleManager for the market list.
 * That download reports back through onDownloadSuccess/onDownloadFailure. A JSON result leads on
 * to a bundle download for the stored market, and an archive result is unzipped before login. The
 * fields isMarketMatched, loadModule and messageCenterId carry state between these steps and into
 * the login intent, and bundleTrace spans onCreate to onStop.
 */
package com.bradetro.ebusiness.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.bradetro.android.library.utilities.exceptions.ConfigurationException;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.BaseNotificationActivity;
import com.bradetro.ebusiness.common.VgTextManager;
import com.bradetro.ebusiness.common.modules.RetrofitWrapper;
import com.bradetro.ebusiness.data.source.RemoteConfigDataSource;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.marketlist.MarketsListActivity;
import com.bradetro.ebusiness.marketlist.MarketsListFragment;
import com.bradetro.ebusiness.model.MarketList;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.service.DownloadCallback;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.BundleManager;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import javax.inject.Inject;

public class SplashActivity extends BaseNotificationActivity implements DownloadCallback.OnDownloadListener {

    /**
     * Set to true only by a successful getMatchMarket; it decides whether an unzipped bundle's
     * paths are stored before login and whether login gets the reload.strings extra.
     */
    public boolean isMarketMatched;
    /**
     * Performance trace "bundle_fetch", started in onCreate and stopped in onStop; initVgTexts
     * adds one to its cache_hit or cache_misses metric.
     */
    public Trace bundleTrace;

    /**
     * Filled by the application component in onCreate, before any callback that reads
     * sharedPreferences or starts downloads.
     */
    @Inject
    public BundleManager mBundleManager;
    @Inject
    public RetrofitWrapper retrofitWrapper;

    /**
     * Taken from the "reload_market" extra in initVgTexts and passed to downloadMarketJson.
     */
    public boolean forceReloadMarket;
    /**
     * Bundle.getString with a default never returns null, so this and messageCenterId stay
     * non-null, which startLoginActivity relies on when it calls isEmpty.
     */
    public String loadModule = "";
    public String messageCenterId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts this activity on top of a task that is already running, it
        // finishes at once, so the existing task comes forward and no second startup flow begins.
        if (!isTaskRoot() &&
                getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                getIntent().getAction() != null &&
                getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        bundleTrace = FirebasePerformance.getInstance().newTrace("bundle_fetch");
        bundleTrace.start();
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Injection has to happen before the fetch below, since both callbacks use
        // retrofitWrapper.
        EBusinessApplication.instance
                .component()
                .inject(this);

        setContentView(R.layout.activity_splash);

        RemoteConfigRepository remoteConfigInstance = RemoteConfigRepository.getInstance();
        remoteConfigInstance.fetch(new RemoteConfigDataSource.FetchCallback() {
            @Override
            public void onComplete() {
                boolean isMaintenence = remoteConfigInstance.getBoolean("is_maintenance_mode");
                // setRetrofit runs before the feature-toggle init that reads getRetrofit.
                retrofitWrapper.setRetrofit();
                // In maintenance mode the app shows the page behind the "url_maintenance"
                // parameter and closes; feature toggles are not initialized.
                if (isMaintenence) {
                    Activity context = SplashActivity.this;
                    WebViewUtils.openWebViewActivity(context,
                            context.getString(R.string.app_name), "",
                            ServiceUtils.resolveBaseParams(context, "url_maintenance"), false);
                    SplashActivity.this.finish();

                } else {
                    // onError shows the no-network dialog, whose button closes the activity;
                    // onSuccess moves on to initVgTexts.
                    FeatureToggleUtils.init(SplashActivity.this,
                            retrofitWrapper.getRetrofit(), "", new FeatureToggleCallback() {
                                @Override
                                public void onError() {
                                    ActivityUtils.showNoNetworkDialog(SplashActivity.this,
                                            getDialogListener(),
                                            false, false);
                                }

                                @Override
                                public void onSuccess() {
                                    initVgTexts();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // If remote config fails, the maintenance check and the setRetrofit call are
                // skipped, and feature toggles are initialized in the same way as on success.
                FeatureToggleUtils.init(SplashActivity.this,
                        retrofitWrapper.getRetrofit(), "", new FeatureToggleCallback() {
                            @Override
                            public void onError() {
                                ActivityUtils.showNoNetworkDialog(SplashActivity.this,
                                        getDialogListener(),
                                        false, false);
                            }

                            @Override
                            public void onSuccess() {
                                initVgTexts();
                            }
                        });
            }
        });
    }

    public final DialogInterface.OnClickListener getDialogListener() {
        // Any button on the dialog closes the activity; which button was pressed is not checked.
        return (dialog, which) -> SplashActivity.this.finish();
    }

    /**
     * Initializes the text manager and stops with a dialog when offline; otherwise it reads the
     * launch extras and syncs texts, and only a successful sync goes on to market setup.
     */
    public final void initVgTexts() {
        VgTextManager.getInstance().init(this, retrofitWrapper.getRetrofit());

        if (FileManager.isNetworkAvailable(this)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Extras are read only on this online path; without extras the fields keep their
                // declared defaults.
                forceReloadMarket = bundle.getBoolean("reload_market", false);
                loadModule = bundle.getString("show-fragment", "");
                messageCenterId = bundle.getString("show-message", "");
            }

            VgTextManager.getInstance()
                    .syncVgText(this, null, true, success -> {
                if (success) {
                    BundleManager bundleManager = mBundleManager;
                    try {
                        // Supplies the market list URL and the bundle URL template stored below;
                        // an IOException from here on ends in the catch, which shows the
                        // no-network dialog.
                        Properties properties =
                                ActivityUtils.setupBradetroProperties(SplashActivity.this);

                        EbizPreferences preferences = bundleManager.sharedPreferences;
                        preferences.setMarketURL(properties.getProperty("markets.file.url"));
                        preferences.setMarketBundleURL(
                                properties.getProperty("market.bundle.url.template"));

                        // Remove the market data left in the old external storage folder
                        File dir = FileManager.createNewFile(Environment.getExternalStorageDirectory(),
                                "bradetro-android/", false);

                        // The market file is deleted first and then its folder.
                        if (dir.exists()) {
                            File file = FileManager.getMarketFile(dir);
                            if (file.exists()) FileManager.delete(file);
                            FileManager.delete(dir);
                        }
                        // With this toggle the market list download is skipped. The market comes
                        // from the stored country and language, and remote config is fetched again;
                        // Login starts after it only if no other screen was opened yet.
                        if (FeatureToggleUtils.isEnabled("cx10_8618")) {
                            EbizPreferences pref = mBundleManager.sharedPreferences;
                            // The boolean result is not used here; a match still updates the
                            // stored market code and the flag before goToNextScreen reads them.
                            getMatchMarket(pref.getCountryCode(), pref.getLanguageCode());
                            // A non-empty stored code opens login and finishes; an empty one falls
                            // back to the device locale or the market list.
                            goToNextScreen(preferences.getMarketCode());
                            MarketList.Language language = EbizPreferences.readLanguageSelected(SplashActivity.this);
                            // Saves market data for the selected language's code with an empty
                            // second argument.
                            bundleManager.saveMarketData(language.code, "");
                            bundleTrace.incrementMetric("cache_hit", 1L);

                            RemoteConfigRepository repository = RemoteConfigRepository.getInstance();
                            repository.fetch(new RemoteConfigDataSource.FetchCallback() {
                                @Override
                                public void onComplete() {
                                    // goToNextScreen may already have started login and called
                                    // finish, and isFinishing then stops a second login launch.
                                    if (!isFinishing()) {
                                        startLoginActivity();
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    ActivityUtils.showNoNetworkDialog(SplashActivity.this, getDialogListener(), false, false);
                                }
                            });
                            // Skips the market list download and its metrics below.
                            return;
                        }
                        // A result of -1 moves straight to the next screen and counts as a cache
                        // hit. Any other result counts as a miss and starts no screen here; the
                        // flow then continues only through the download callbacks, since this
                        // activity is passed in as the listener.
                        if (-1 == bundleManager.downloadMarketJson(SplashActivity.this, forceReloadMarket)) {
                            goToNextScreen(preferences.getMarketCode());
                            bundleTrace.incrementMetric("cache_hit", 1L);
                        } else {
                            bundleTrace.incrementMetric("cache_misses", 1L);
                        }
                    } catch (IOException err) {
                        FileManager.logError(err);
                        ActivityUtils.showNoNetworkDialog(SplashActivity.this, getDialogListener(), false, false);
                    }
                } else {
                    // A failed text sync shows the dialog, and its button closes the activity.
                    ActivityUtils.showNoNetworkDialog(SplashActivity.this, (dialog, which) -> SplashActivity.this.finish(), false, false);
                }
            });

        } else {
            ActivityUtils.showNoNetworkDialog(this, (dialog, which) -> SplashActivity.this.finish(), false, false);
        }
    }

    @Override
    public void onDownloadFailure(int error) {
        if (!isFinishing()) {
            ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_serviceFailError",
                    "There was an error loading data from the server. Please try again later."),
                    SplashActivity.this);
        }
    }

    @Override
    public void onDownloadSuccess(String absolutePath) {
        // A null path is treated the same as a failed download.
        if (absolutePath == null) {
            if (!isFinishing()) {
                ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_serviceFailError",
                        "There was an error loading data from the server. Please try again later."),
                        SplashActivity.this);
            }
            return;
        }
        String countryCode = mBundleManager.sharedPreferences.getMarketCode();
        MarketList.Language language = EbizPreferences.readLanguageSelected(this);
        // The path decides the branch: "/cache/us_en.zip" contains ".zip" and is unzipped as a
        // market bundle, while "/cache/markets.json" is handled as the market list.
        if (absolutePath.contains(".bundle") || absolutePath.contains(".zip")) {
            String outPath = "";
            try {
                // unzipMarketBundle returns the output folder, and an empty string means the unzip
                // failed.
                outPath = mBundleManager.unzipMarketBundle(absolutePath);
                if (outPath.isEmpty()) {
                    String errorMessage = "error: " + outPath;
                    if (!isFinishing()) {
                        ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_serviceFailError",
                                "There was an error loading data from the server. Please try again later."),
                                SplashActivity.this);
                    }
                } else if (isMarketMatched) {
                    EbizPreferences pref = mBundleManager.sharedPreferences;
                    MarketList.Language langSelected = EbizPreferences.readLanguageSelected(this);
                    File menuJsonFile = new File(outPath + "/" + "menu.json");
                    pref.setMenuJsonFilePath(menuJsonFile.toString());
                    File stringsFile = new File(outPath + "/" + langSelected.languageCode + ".strings");
                    pref.setStringsFilePath(stringsFile.toString());
                    startLoginActivity();
                    finish();
                } else {
                    // countryCode was read before unzipping; an empty value sends goToNextScreen
                    // into locale matching or the market list.
                    goToNextScreen(countryCode);
                }
            } catch (ConfigurationException e) {
                FileManager.logError(e);
                if (!isFinishing()) {
                    ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_serviceFailError",
                            "There was an error loading data from the server. Please try again later."),
                            SplashActivity.this);
                }
            }
        } else {

            // Copies the downloaded list to the app's market JSON file in 1024-byte chunks and
            // then deletes the download. The loop stops when read returns 0 or -1.
            File markeJsonFile = new File(absolutePath);
            File destFile = FileManager.getMarketJsonFile(this);
            try (InputStream in = new FileInputStream(markeJsonFile);
                 OutputStream out = new FileOutputStream(destFile)) {

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }

                in.close();
                out.close();
                FileManager.delete(absolutePath);
            } catch (IOException err) {
                // A copy error is only logged; market selection below still runs.
                FileManager.logError(err);
            }
            // Without both a stored market code and the language's country code, the flow skips
            // the bundle download and goes on at once. Otherwise it requests the bundle with the
            // latest checksum: -1 means no download was started, so it moves on, and any other
            // value waits for the archive to arrive back in this method.
            if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(language.countryCode)) {
                goToNextScreen(countryCode);
            } else {
                String newChecksum = mBundleManager.getLatestChecksum(countryCode);
                String checksumMessage = "newChecksum " + newChecksum;
                if (-1 == MarketsListFragment.downloadBundleForMarket(this,
                        getApplicationContext(), mBundleManager, countryCode, newChecksum)) {
                    goToNextScreen(countryCode);
                }
            }
        }
    }

    /**
     * Returns true on the first market whose countryCode equals country and which has a language
     * whose languageCode equals language. It records that choice through onMatchedMarket and sets
     * isMarketMatched. Both arguments must be non-null, since equals is called on them. A list
     * that cannot be read is logged, reported to Crashlytics and gives false.
     */
    public final boolean getMatchMarket(String country, String language) {
        try {
            MarketList marketList = MarketsListFragment.getMarketList(mBundleManager);
            if (marketList.markets != null && marketList.markets.length > 0) {

                marketList.markets = MarketsListFragment.sortAndFilterMarketList(
                        marketList.markets);

                // g and c always equal i and j, so the stored group and child are positions in the
                // sorted, filtered list. A match at the third market's second language stores
                // group 2 and child 1.
                for (int i = 0, g = 0, len = marketList.markets.length; i < len; ++i, ++g) {
                    MarketList.Market market = marketList.markets[i];
                    String countryCode = market.countryCode;
                    if (country.equals(countryCode)) {
                        String countryMessage = "country match " + country + " i " + g;
                        for (int j = 0, c = 0, clen = market.getLanguages().length; j < clen; ++j, ++c) {
                            MarketList.Language languageMarket = market.getLanguages()[j];
                            if (language.equals(languageMarket.languageCode)) {
                                String languageMessage = "languageMarket match " + language + " j " + c;
                                // The label joins the titles, so "Canada" and "French" give
                                // "Canada - French".
                                onMatchedMarket(g, c, languageMarket, market.countryTitle + " - " + languageMarket.languageTitle);
                                isMarketMatched = true;
                                AnalyticsUtils
                                        .trackSelectMarketEvent(this, true, market.countryCode,
                                                languageMarket.languageCode);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (IOException err) {
            FileManager.logError(err);
            FirebaseCrashlytics.getInstance().recordException(err);
        }
        return false;
    }

    /**
     * Does not finish this activity; each caller does that. "show-message" is always added, even
     * when empty, while "show-fragment" is added only when set.
     */
    public final void startLoginActivity() {
        Intent intent = LoginActivity.getLaunchIntent(SplashActivity.this);
        if (!loadModule.isEmpty()) {
            intent.putExtra("show-fragment", loadModule);
        }
        intent.putExtra("show-message", messageCenterId);
        if (isMarketMatched) {
            intent.putExtra("reload.strings", true);
        }
        startActivity(intent);
    }

    /**
     * countryCode must be non-null. An empty code first tries the device locale; on a match no
     * screen starts here, and progress relies on the bundle download that onMatchedMarket may
     * schedule. With no match the market list opens.
     */
    public final void goToNextScreen(String countryCode) {
        if (countryCode.isEmpty()) {
            Locale locale = Locale.getDefault();
            if (!getMatchMarket(locale.getCountry(), locale.getLanguage())) {
                Intent intent = MarketsListActivity.getLaunchIntent(SplashActivity.this);
                startActivity(intent);
                finish();
            }
        } else {
            startLoginActivity();
            finish();
        }
    }

    /**
     * Stores the selection, with the market code taken from the language's countryCode. With
     * toggle cx10_8618 off, the bundle download is posted to the main thread 800 ms later and its
     * result comes back through onDownloadSuccess; with the toggle on, only the market data is
     * saved.
     */
    public final void onMatchedMarket(int groupPosition, int childPosition,
                                 MarketList.Language languageMarket, String marketSelectedLabel) {
        EbizPreferences preferences = mBundleManager.sharedPreferences;
        preferences.setMarketSelectedGroup(groupPosition);
        preferences.setMarketSelectedChild(childPosition);
        preferences.setMarketSelectedLabel(marketSelectedLabel);
        preferences.setMarketCode(languageMarket.countryCode);

        EbizPreferences.saveLanguageSelected(this, languageMarket);

        if (!FeatureToggleUtils.isEnabled("cx10_8618")) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(
                    () -> MarketsListFragment.downloadBundleForMarket(SplashActivity.this,
                            SplashActivity.this.getApplicationContext(), mBundleManager,
                            languageMarket.code, languageMarket.checksum), 800);
        } else {
            mBundleManager.saveMarketData(languageMarket.code, "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the trace that onCreate started.
        bundleTrace.stop();
    }

}
