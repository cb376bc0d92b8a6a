package com.bradetro.ebusiness.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.WebViewActivity;
import com.bradetro.ebusiness.fragments.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class WebViewUtils {

    /**
     * method to open link in external browser
     * @param activity Activity object
     * @param url The url you want to open
     */
    public static void openUrlInBrowser(Activity activity, String url){
        // Throws ActivityNotFoundException when no installed app handles the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Method to open link in Chrome Tabs
     * @param activity Activity object
     * @param url The url you want to open
     */
    public static void openChromeTab(Activity activity, String url){
        // Builds the Custom Tabs intent by hand, setting the extras that CustomTabsIntent.Builder
        // would normally add.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The stored value must be parseable by Color.parseColor, for example "#RRGGBB". Otherwise
        // this throws IllegalArgumentException.
        String color = preferences.getString("prefs.color", "#008AB0");
        builder.setToolbarColor(Color.parseColor(color));
        int closeButtonId = R.drawable.ic_arrow_back;
        intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE,
                CustomTabsIntent.SHOW_PAGE_TITLE);
        Bitmap closeButtonBitmap = BitmapFactory.decodeResource(activity.getResources(), closeButtonId);
        intent.putExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON, closeButtonBitmap);
        // Custom Tabs browsers only treat the intent as a tab when the EXTRA_SESSION key is
        // present, even with a null binder. A new intent never has it, so it is always added here.
        if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
            Bundle extras = new Bundle();
            extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
            intent.putExtras(extras);
        }
        intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true);
        // Only the toolbar color is set above, so the other two are null and skipped.
        CustomTabColorSchemeParams colors = builder.build();
        Integer mToolbarColor = colors.toolbarColor;
        Integer mSecondaryToolbarColor = colors.secondaryToolbarColor;
        Integer mNavigationBarColor = colors.navigationBarColor;
        Bundle mExtras = new Bundle();
        if (mToolbarColor != null) {
            mExtras.putInt(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, mToolbarColor);
        }
        if (mSecondaryToolbarColor != null) {
            mExtras.putInt(CustomTabsIntent.EXTRA_SECONDARY_TOOLBAR_COLOR, mSecondaryToolbarColor);
        }


        if (mNavigationBarColor != null) {
            mExtras.putInt(CustomTabsIntent.EXTRA_NAVIGATION_BAR_COLOR, mNavigationBarColor);
        }

        intent.putExtras(mExtras);

        // The chosen package is cached in a static field. A null result is not remembered, so the
        // lookup runs again on the next call.
        String sPackageNameToUse = CustomTabsHelper.sPackageNameToUse;

        if (sPackageNameToUse == null) {
            PackageManager packageManager = activity.getPackageManager();
            // Any generic http URL works here. It only serves to find apps that handle web links.
            Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
            ResolveInfo defaultViewHandlerInfo = packageManager.resolveActivity(activityIntent, 0);
            String defaultViewHandlerPackageName = null;
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
            }

            // Get all apps that can handle VIEW intents.
            List<ResolveInfo> resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0);
            List<String> packagesSupportingCustomTabs = new ArrayList<>();
            for (ResolveInfo info : resolvedActivityList) {
                Intent serviceIntent = new Intent();
                // Apps that answer this service action support Custom Tabs.
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName);
                }
            }

            // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
            // and service calls.
            if (packagesSupportingCustomTabs.isEmpty()) {
                sPackageNameToUse = null;
            } else if (packagesSupportingCustomTabs.size() == 1) {
                sPackageNameToUse = packagesSupportingCustomTabs.get(0);
            } else if (!TextUtils.isEmpty(defaultViewHandlerPackageName)
                    && !hasSpecializedHandlerIntents(activity, activityIntent)
                    && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                // The default browser is preferred only when no handler declares specific
                // authorities and paths and the default supports Custom Tabs.
                sPackageNameToUse = defaultViewHandlerPackageName;
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                // Otherwise the listed browser packages are tried in this fixed order.
                sPackageNameToUse = "com.android.chrome";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                sPackageNameToUse = "com.chrome.beta";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                sPackageNameToUse = "com.chrome.dev";
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                sPackageNameToUse = "com.google.android.apps.chrome";
            }
            // Cache the chosen package for later calls.
            CustomTabsHelper.sPackageNameToUse = sPackageNameToUse;
        }
        // With no provider found, API 29 and below opens the plain browser. On API 30 and above,
        // package-visibility rules can leave the queries empty, so the intent is launched without
        // a package.
        if (sPackageNameToUse != null) {
            intent.setPackage(sPackageNameToUse);
        } else if (Build.VERSION.SDK_INT <= 29) {
            // No Custom Tabs provider found: open the url in the default browser.
            openUrlInBrowser(activity, url);
            return;
        }
        // Launch the custom tab
        intent.setData(Uri.parse(url));
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Checks whether any app resolving the intent declares a filter with
     * specific data authorities and paths.
     */
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(
                    intent, PackageManager.GET_RESOLVED_FILTER);
            if (handlers == null || handlers.size() == 0) {
                return false;
            }
            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter == null) continue;
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue;
                if (resolveInfo.activityInfo == null) continue;
                return true;
            }
        } catch (RuntimeException e) {
            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
        }
        return false;
    }

    /**
     * Start the WebViewActivity
     * to show a web page.
     *
     * @param context Activity context
     * @param url Url to load
     * @param extraDataText Text to send with the intent
     * @param title Title to show in the Toolbar
     * @param isSlide It will activate or not the slide animation
     */
    public static void openWebViewActivity(Context context, String url, String extraDataText,
                                           String title, boolean isSlide) {
        Intent intent = WebViewActivity.makeIntent(context, url, extraDataText, title,
                false, isSlide);
        context.startActivity(intent);
    }

    /**
     *
     * @param context Activity context
     * @param urlStr Url
     * @return A WebViewFragment loading the NS Embed url
     */
    public static WebViewFragment getFabWebViewFragment(Context context, String urlStr){
        // The embed URL needs stored credentials, because initUrlBuilder reads them.
        String url  = ServiceUtils.getBradeTroEmbedUrl(context, urlStr);
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

}
