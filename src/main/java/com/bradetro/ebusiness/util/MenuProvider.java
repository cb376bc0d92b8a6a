/*
 * Loads named menu definitions from a MenuJson source into typed menu models, with one factory
 * method per screen. The methods handle an IOException from fromJson in two ways. The base,
 * commission and ADR methods return null, so their callers must handle null. The activity stream
 * and dashboard methods return a new empty instance instead.
 */
package com.bradetro.ebusiness.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.android.module.volumesgroup.model.BaseMenu;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.model.menu.AdrPageMenu;
import com.bradetro.ebusiness.model.menu.CommissionMenu;
import com.bradetro.ebusiness.model.menu.DashboardMenu;

import java.io.IOException;

public class MenuProvider {

    /**
     * The name selects which menu entry to read, so any screen whose menu fits BaseMenu can use
     * this method.
     */
    public static BaseMenu provideBaseMenu(String name, MenuJson menuJson) {
        BaseMenu menu = null;
        try {
            menu = menuJson.fromJson(name, BaseMenu.class);
        } catch (IOException e) {
            Log.e("Logger","Error on parsing the mMenuJson file", e);
        }
        return menu;
    }

    public static ActivityStreamMenu provideASMenu(MenuJson menuJson) {
        // A one-element array serves as the result holder, and only its first slot is read.
        final ActivityStreamMenu[] menu = new ActivityStreamMenu[1];
        try {
            menu[0] = menuJson.fromJson("activitystream", ActivityStreamMenu.class);
        } catch (IOException e) {
            menu[0] = new ActivityStreamMenu();
            Log.e("Logger","Error on parsing the mMenuJson file", e);
            // This is the only method here that also reports the parse failure to Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return menu[0];
    }

    public static DashboardMenu provideDashboardMenu(MenuJson menuJson) {
        final DashboardMenu[] menu = new DashboardMenu[1];
        try {
            menu[0] = menuJson.fromJson("dashboard", DashboardMenu.class);
        } catch (IOException e) {
            // A default DashboardMenu is returned, so callers get a non-null object even when the
            // menu data cannot be read.
            menu[0] = new DashboardMenu();
            Log.e("Logger","Error on parsing the mMenuJson file", e);
        }
        return menu[0];
    }

    public static CommissionMenu provideCommissionMenu(MenuJson menuJson) {
        CommissionMenu menu = null;
        try {
            menu = menuJson.fromJson("commissionsstatement", CommissionMenu.class);
        } catch (IOException e) {
            Log.e("Logger","Error on parsing the mMenuJson file", e);
        }
        return menu;
    }

    public static AdrPageMenu provideAdrPageMenu(MenuJson menuJson) {
        AdrPageMenu menu = null;
        try {
            menu = menuJson.fromJson("ordersADR", AdrPageMenu.class);
        } catch (IOException e) {
            Log.e("Logger","Error on parsing the mMenuJson file", e);
        }
        return menu;
    }
}
