/*
 * Shows the markets from the bundle's market JSON as an expandable list, with countries as groups
 * and languages as children, and opens login once a market is chosen. The list is sorted and
 * filtered, and the last saved choice is highlighted again. Tapping a child syncs text for its
 * language code. With toggle cx10_8618 on, the choice is saved directly. With it off, a market
 * bundle is downloaded first, and onDownloadSuccess unzips it and saves the choice and file paths.
 * Both paths then fetch remote config, sync text, clear cached data and start login.
 * groupSelectedPos, childSelectedPos, mLanguage and marketList are shared across these callbacks,
 * and onCreate must run before onCreateView.
 */
package com.bradetro.ebusiness.marketlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradetro.android.library.utilities.exceptions.ConfigurationException;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.common.VgTextManager;
import com.bradetro.ebusiness.data.source.RemoteConfigDataSource;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.model.MarketList;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.service.DownloadCallback;
import com.bradetro.ebusiness.ui.BaseFragment;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.ArrayUtils;
import com.bradetro.ebusiness.util.BundleManager;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Passes itself as the download listener, so bundle results come back to onDownloadSuccess and
 * onDownloadFailure.
 */
public class MarketsListFragment extends BaseFragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, DownloadCallback.OnDownloadListener {

    /**
     * Injected in onCreate. It supplies the market JSON, bundle downloads, unzipping and the
     * preferences object.
     */
    @Inject
    public BundleManager bundleManager;

    /**
     * Bound in onCreateView and set to null on unbind. showLoadingIndicator checks for null, so
     * late callbacks do nothing to the view.
     */
    @BindView(R.id.progressBar)
    public View mProgressBar;

    @BindView(R.id.expandableListView)
    public ExpandableListView mListView;

    public MarketListAdapter marketListAdapter;
    /**
     * -1 means nothing is selected. Both indexes point into the sorted and filtered
     * marketList.markets and that market's languages array.
     */
    public int groupSelectedPos = -1;
    public int childSelectedPos = -1;

    /**
     * Assigned in onCreate from bundleManager.sharedPreferences.
     */
    public EbizPreferences mPreferences;
    public Unbinder unbinder;

    /**
     * Its markets array is replaced by the sorted and filtered copy, so every stored position
     * refers to that copy.
     */
    public MarketList marketList;
    /**
     * The language of the last tapped child. onDownloadSuccess reads it after the download
     * finishes.
     */
    public MarketList.Language mLanguage;

    /**
     * Reads the "market.bundle.url.template" property and asks bundleManager to download the
     * bundle for the language and checksum. If the properties can't be read, the IOException is
     * logged and 0 is returned.
     */
    public static long downloadBundleForMarket(
            DownloadCallback.OnDownloadListener listener,
            Context context,
            BundleManager bundleManager,
            String language,
            String checksum) {
        long downloadID = 0;
        try {
            String bundleUrlTemplate = ActivityUtils.setupBradetroProperties(context)
                    .getProperty("market.bundle.url.template");
            downloadID = bundleManager.downloadBundle(listener, bundleUrlTemplate,
                    language, checksum);
        } catch (IOException e) {
            FileManager.logError(e);
        }

        return downloadID;
    }

    /**
     * Parses the market JSON with Gson. A JsonSyntaxException or IOException goes to the caller.
     */
    public static MarketList getMarketList(BundleManager bundleManager) throws JsonSyntaxException, IOException {
        String jsonString = bundleManager.getMarketJsonString();

        Gson gson = new Gson();
        return gson.fromJson(jsonString, MarketList.class);
    }

    public static MarketList.Market[] sortAndFilterMarketList(MarketList.Market[] markets) {
        // Arrays.asList returns a fixed-size view backed by the array, so the sort below reorders
        // the caller's array in place.
        List<MarketList.Market> marketList = Arrays.asList(markets);

        // sort the country as per the requirement
        Collections.sort(marketList, new MarketList.MarketComparator());

        // filter the markets we don't need
        List<MarketList.Market> filteredMarketList = new ArrayList<>(marketList);
        boolean isCx108619 = FeatureToggleUtils.isEnabled("cx10_8619");
        if (!isCx108619) {
            // With the toggle off, the result comes from ArrayUtils.filterLanguages using the two
            // arguments shown.
            filteredMarketList = ArrayUtils.filterLanguages(marketList, "US", "zh");
        }

        return filteredMarketList.toArray(new MarketList.Market[filteredMarketList.size()]);
    }

    /**
     * Empties the "store_cache" and "volumes_preferences" files, sets available periods to empty,
     * raises the clean-db flag and resets volume preferences. Any exception is logged and
     * swallowed, so the steps after it are skipped, but the caller still goes on to login.
     */
    public final void clearDataBeforeNewMarket(Context context) {
        try {
            // remove store cache
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("store_cache", Context.MODE_PRIVATE);
            SafeParcelWriter.deleteAll(sharedPreferences);

            SharedPreferences sharedPreferencesVg =
                    context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
            SafeParcelWriter.deleteAll(sharedPreferencesVg);

            VolumesSharedPreferences.setAvailablePeriods(sharedPreferencesVg, "");

            // set this flag to clean database status when user login
            EbizPreferences preferences = new EbizPreferences(context);

            preferences.setCleanDb(true);

            VolumesSharedPreferences.resetPreferences(context);
        }catch (Exception ex){
            FileManager.logError(ex);
        }
    }

    /**
     * If JSON or IO errors happen, they are logged, only JSON errors are sent to Crashlytics, and
     * the list is left empty. Any other exception reaches onCreateView.
     */
    public final void initializeMarketsList() {
        try {
            marketList = getMarketList(bundleManager);
            // An empty markets array leaves the list without an adapter. A null marketList throws
            // here, and onCreateView catches it.
            if (marketList.markets.length > 0) {
                marketList.markets = sortAndFilterMarketList(marketList.markets);
                marketListAdapter = new MarketListAdapter(getActivity(), marketList.markets);
                mListView.setAdapter(marketListAdapter);
                mListView.setOnChildClickListener(MarketsListFragment.this);
                mListView.setOnGroupExpandListener(this);
                // This must come after setAdapter and the listener setup. It uses
                // marketListAdapter, and its expandGroup call triggers onGroupExpand.
                setSelectedItem();
            }
        } catch (JsonSyntaxException e) {
            Log.e("Logger", "JsonSyntaxException trying to parse json", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IOException e) {
            Log.e("Logger", "IOException trying to parse json", e);
        }
    }

    /**
     * Returns true so the list treats the tap as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        showLoadingIndicator(true);
        // Both stored indexes start at -1, so this only matches after setSelectedItem restored a
        // saved choice or an earlier tap succeeded.
        boolean isCurrentMarketChosen = groupSelectedPos  == groupPosition && childPosition == childSelectedPos;
        mLanguage = marketList.markets[groupPosition].getLanguages()[childPosition];
        // For example, languageCode "fr" and countryCode "CA" give "fr_CA".
        String languageCountryCode = mLanguage.languageCode + "_" + mLanguage.countryCode;

        if (isCurrentMarketChosen) {
            // Tapping the market already chosen syncs its text, then opens login whatever the sync
            // result is.
            VgTextManager.getInstance().syncVgText(getActivity(), null,
                    languageCountryCode, true, (result) -> {
                        showLoadingIndicator(false);
                        startLoginActivity();
                    });
        } else {
            VgTextManager.getInstance().syncVgText(getActivity(), null,
                    languageCountryCode, true, (result) -> {
                        // If the sync fails, the stored selection stays as it was and the error
                        // snackbar is shown.
                        if (result) {
                            groupSelectedPos = groupPosition;
                            childSelectedPos = childPosition;
                            // Converts the child to its row position among visible rows. For
                            // example, if group 0 is expanded with three children, group 1's first
                            // child is at flat index 5: header 0, children 1–3, header 4.
                            int index = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
                            marketListAdapter.setSelection(groupSelectedPos, childSelectedPos);
                            marketListAdapter.notifyDataSetChanged();
                            parent.setItemChecked(index, true);
                            // Offline, a dialog is shown instead. Its button finishes the host
                            // when the host is a MarketsListActivity.
                            if (getActivity() != null && FileManager.isNetworkAvailable(getActivity())) {
                                boolean isCx108618 = FeatureToggleUtils.isEnabled("cx10_8618");
                                mLanguage = marketList.markets[groupPosition].getLanguages()[childPosition];
                                // Toggle on: the choice is saved here, and no bundle is
                                // downloaded. saveMarketData is given the language code and an
                                // empty string.
                                if (isCx108618) {
                                    mPreferences.setMarketSelectedGroup(groupSelectedPos);
                                    mPreferences.setMarketSelectedChild(childSelectedPos);

                                    MarketList.Market market = marketList.markets[groupSelectedPos];
                                    mLanguage = market.getLanguages()[childSelectedPos];
                                    String marketSelectedDesc = market.countryTitle + " - " + mLanguage.languageTitle;
                                    mPreferences.setMarketSelectedLabel(marketSelectedDesc);
                                    EbizPreferences.saveLanguageSelected(getActivity(), mLanguage);
                                    bundleManager.saveMarketData(mLanguage.code, "");
                                    // When the config fetch completes, text is synced again
                                    // without a language code. If that succeeds, cached data is
                                    // cleared and login opens. If the fetch fails, the error
                                    // snackbar is shown.
                                    RemoteConfigRepository.getInstance().fetch(new RemoteConfigDataSource.FetchCallback() {
                                        @Override
                                        public void onComplete() {
                                            VgTextManager.getInstance().syncVgText(getActivity(), null, true, (result1) -> {
                                                showLoadingIndicator(false);
                                                if (result1 && getActivity() != null){
                                                    clearDataBeforeNewMarket(requireContext());
                                                    startLoginActivity();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            onDownloadFailure(0);
                                        }
                                    });
                                    // Runs as soon as the fetch starts, not after it completes.
                                    AnalyticsUtils.recreateAnalyticManager(getContext());
                                } else {
                                    // Toggle off: the loading indicator stays up until
                                    // onDownloadSuccess or onDownloadFailure, unless the returned
                                    // id is -1.
                                    if (-1 == downloadBundleForMarket(this, getActivity().getApplicationContext(), bundleManager,
                                            mLanguage.code,
                                            mLanguage.checksum)) {
                                        showLoadingIndicator(false);
                                    }
                                }
                            } else {
                                showNoInternetDialog();
                            }
                        } else {
                            onDownloadFailure(0);
                        }
                    });
        }

        // Runs right after the sync request is issued, before its callback, so mLanguage is the
        // language set from the tapped child above.
        AnalyticsUtils.trackSelectMarketEvent(getActivity(), false, mLanguage.countryCode, mLanguage.languageCode);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EBusinessApplication.instance).component()).inject(this);
        mPreferences = bundleManager.sharedPreferences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_markets_list, container, false);
        unbinder = ButterKnife.bind(this, root);

        // Any exception that initializeMarketsList doesn't handle deletes the market file. It then
        // shows a no-network dialog whose button finishes a MarketsListActivity host.
        try {
            initializeMarketsList();
        } catch (Exception e) {
            bundleManager.deleteMarketFile();
            Log.e("Logger", "market file deleted", e);
            DialogInterface.OnClickListener onClickListener =
                    (dialogInterface, i) -> {
                        if (getActivity() instanceof MarketsListActivity) {
                            getActivity().finish();
                        }
                    };
            ActivityUtils.showNoNetworkDialog(getActivity(), onClickListener, false, false);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDownloadFailure(int errorCode) {
        showLoadingIndicator(false);

        ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_serviceFailError", "There was an error loading data from the server. Please try again later."), getActivity());
    }

    @Override
    public void onDownloadSuccess(String bundlePath) {
        try {
            // A ConfigurationException from this step or any later one in the try is logged and
            // reported through onDownloadFailure.
            String bundleDirPath = bundleManager.unzipMarketBundle(bundlePath);

            // save the last market selected
            mPreferences.setMarketSelectedGroup(groupSelectedPos);
            mPreferences.setMarketSelectedChild(childSelectedPos);
            // For example, countryTitle "Canada" and languageTitle "French" give "Canada -
            // French".
            String marketSelectedDesc = marketList.markets[groupSelectedPos].countryTitle + " - " + mLanguage.languageTitle;
            mPreferences.setMarketSelectedLabel(marketSelectedDesc);
            EbizPreferences.saveLanguageSelected(getActivity(), mLanguage);

            // Persist menu.json in EbizPrefencies
            File menuFile = new File((bundleDirPath + "/menu.json"));
            mPreferences.setMenuJsonFilePath(menuFile.toString());

            // Persist strings file reference in EbizPreferencies
            File stringsFile = new File((bundleDirPath + "/" + mLanguage.languageCode + ".strings"));
            mPreferences.setStringsFilePath(stringsFile.toString());
            RemoteConfigRepository.getInstance().fetch(new RemoteConfigDataSource.FetchCallback() {
                @Override
                public void onComplete() {
                    VgTextManager.getInstance().syncVgText(getActivity(), null, true, (result) -> {
                        showLoadingIndicator(false);
                        if (result){
                            // The paths are already saved, but with an empty bundle path the user
                            // stays on the list with the loading indicator hidden.
                            if (bundleDirPath.isEmpty()) {
                                // no unzipped bundle, stay on the market list
                            } else if (getActivity() != null) {
                                clearDataBeforeNewMarket(requireActivity());
                                startLoginActivity();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    onDownloadFailure(0);
                }
            });
            // As in onChildClick, this runs right after the fetch starts.
            AnalyticsUtils.recreateAnalyticManager(getContext());
        } catch (ConfigurationException ce) {
            FileManager.logError(ce);
            onDownloadFailure(0);
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding a group shifts flat positions, so the saved child is checked again whenever
        // its group opens. With groupSelectedPos at -1 this never matches.
        if (groupPosition == groupSelectedPos) {
            int index = mListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childSelectedPos));
            mListView.setItemChecked(index, true);
        }
    }

    public final void setSelectedItem() {
        groupSelectedPos = mPreferences.getMarketSelectedGroup();
        childSelectedPos = mPreferences.getMarketSelectedChild();
        // Both saved indexes must be 0 or more. Otherwise nothing is expanded or highlighted.
        if (groupSelectedPos >= 0 && childSelectedPos >= 0) {
            mListView.expandGroup(groupSelectedPos);
            mListView.setSelectionFromTop(groupSelectedPos, 0);
            marketListAdapter.setSelection(groupSelectedPos, childSelectedPos);
            // Computed after expandGroup, because a child has a flat position only once its group
            // is expanded.
            int index = mListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupSelectedPos, childSelectedPos));
            mListView.setItemChecked(index, true);
        }
    }


    public final void showLoadingIndicator(boolean show) {
        // Skipped when the view isn't bound, for example in a callback after onDestroyView.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void showNoInternetDialog() {
        DialogInterface.OnClickListener onClickListener =
                (dialogInterface, i) -> {
                    if (getActivity() instanceof MarketsListActivity) {
                        getActivity().finish();
                    }
                };
        // The two false arguments match the dialog shown from onCreateView.
        ActivityUtils.showNoNetworkDialog(getActivity(), onClickListener, false, false);
    }

    public final void startLoginActivity() {

        // Does nothing if the fragment is detached. Otherwise it opens login with "reload.strings"
        // set to true and finishes the current activity.
        if (getActivity() != null) {
            Intent intent = LoginActivity.getLaunchIntent(getActivity());
            intent.putExtra("reload.strings", true);
            startActivity(intent);
            getActivity().finish();
        }
    }
}
