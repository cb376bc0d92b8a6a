/*
 * Builds a service URL from a key: it resolves the base parameters, then fills placeholders with
 * the selected period, the stored ticket and encrypted id, a fixed client and app name, and a
 * locale. getUrl does the full fill, while replacePeriod fills only the period, and the qualifying
 * activity uses both.
 */
package com.bradetro.ebusiness.ui.qualifying;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.util.ServiceUtils;

public final class NavigationUtils {

    public static String getUrl(Context context, String urlKey) {
        SharedPreferences volumesPref = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        String selectedPeriod = VolumesSharedPreferences.getSelectedPeriod(volumesPref);

        String url = ServiceUtils.resolveBaseParams(context, urlKey);
        url = replacePeriod(url, selectedPeriod);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String ticket = TicketPersistentSharedPreferences.readTicket(pref).ticket;

        SharedPreferences settings = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings",
                Context.MODE_PRIVATE);
        // A missing encryptedId becomes an empty string, and with no stored language or country
        // the locale falls back to en_US, for example "en" + "_" + "US".
        String encryptedId = pref.getString("encryptedId", "");
        String language = settings.getString("language.code", "en");
        String country = settings.getString("country.code", "US");
        String locale = language + "_" + country;

        url = url.replace("$EID$", encryptedId);
        url = url.replace("$TICKET$", ticket);
        url = url.replace("$CLIENT$", "vgAndroid");
        url = url.replace("$LOCALE$", locale);
        url = url.replace("$APP_NAME$", "vgMobile");

        return url;
    }

    /**
     * Every occurrence of $PERIOD$ is replaced, and period must be non-null, since String.replace
     * throws NullPointerException on a null replacement.
     */
    public static String replacePeriod(String url, String period) {
        return url.replace("$PERIOD$", period);
    }
}
