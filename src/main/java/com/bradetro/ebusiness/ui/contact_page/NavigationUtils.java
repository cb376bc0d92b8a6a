package com.bradetro.ebusiness.ui.contact_page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.qualifying.QualifyingPageActivity;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.ServiceUtils;

public final class NavigationUtils {

    /**
     * Starts the qualifying page for eid and type, then records screenName once the start has been
     * requested.
     */
    static void startQualifyingPage(ContactPageActivity activity, String eid, String type, String screenName) {
        Intent intent = QualifyingPageActivity.makeIntent(activity, eid, type);
        activity.startActivity(intent);
        AnalyticsUtils.trackScreen(screenName, activity);
    }

    /**
     * Every $PERIOD$ in url becomes the period stored in the private volumes_preferences file;
     * context and url must be non-null.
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
        // Base params are resolved first, then the period, then the tokens listed above.
        url = replacePeriod(context, ServiceUtils.resolveBaseParams(context, url));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // ticket must be non-null, since String.replace throws on a null replacement.
        String ticket = TicketPersistentSharedPreferences.readTicket(preferences).ticket;
        SharedPreferences eBusinessPrefs;
        if (context != null) {
            eBusinessPrefs = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        } else {
            eBusinessPrefs = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        // A missing encryptedId defaults to an empty value, so $EID$ is removed rather than left
        // in the url.
        String encryptedId = preferences.getString("encryptedId", "");
        // With nothing stored this gives en_US; a stored language fr and country CA give fr_CA.
        String languageCode = eBusinessPrefs.getString("language.code", "en") + "_" + eBusinessPrefs.getString("country.code", "US");
        // String.replace substitutes every occurrence of each token, not only the first one.
        url = url
                .replace("$EID$", encryptedId)
                .replace("$TICKET$", ticket)
                .replace("$CLIENT$", "vgAndroid")
                .replace("$LOCALE$", languageCode)
                .replace("$APP_NAME$", "vgMobile");
        return url;
    }
}
