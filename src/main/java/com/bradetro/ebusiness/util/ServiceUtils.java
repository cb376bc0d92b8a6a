/*
 * Builds service URLs and request headers for the app's REST calls. URL templates come from remote
 * config. getUrl swaps bracketed base-URL tokens, and baseUrlBuilder fills the $LOCALE$, $CLIENT$
 * and $TICKET$ tokens. The other builders pass a template to UrlBuilder and set named path
 * parameters such as USER_ID, EID, LOCALE and CLIENT from saved credentials and preferences.
 * Several methods read the locale from a settings preferences file and fall back to the
 * application instance when the context is null. getRequestHeaders returns fixed JSON headers plus
 * client credentials taken from remote config.
 */
package com.bradetro.ebusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.UrlBuilder;
import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.android.module.volumesgroup.utility.AccountUtils;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.model.MarketList;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class ServiceUtils {

    /**
     * The argument is a remote-config key, not a URL. The value it maps to has its bracketed base
     * placeholders replaced. For example, a value "[url_bradetro_base]/x" with base "B" gives "B/x".
     */
    public static String getUrl(String URL){
        // The parameter is reused: from this line on it holds the template text, not the key.
        URL = RemoteConfigRepository.getInstance().getString(URL);
        String base = RemoteConfigRepository.getInstance().getString("url_bradetro_base");
        // String.replace swaps every occurrence, so a template may use each token more than once.
        // A token that is absent leaves the template unchanged.
        URL = URL.replace("[url_bradetro_base]",base);
        String imageBase = RemoteConfigRepository.getInstance().getString("url_bradetro_images_base");
        URL = URL.replace("[url_bradetro_images_base]",imageBase);
        String volumesBase = RemoteConfigRepository.getInstance().getString("url_bradetro_volumes_base");
        URL = URL.replace("[url_bradetro_volumes_base]",volumesBase);
        return URL;
    }

    public static String resolveBaseParams(Context context, final String key) {
        // Runs both substitution stages: key to template with bases, then the locale, client and
        // ticket tokens.
        String rawUrl = ServiceUtils.getUrl(key);
        return baseUrlBuilder(context, rawUrl);
    }

    public static String getUserId(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when no user id has been stored.
        String userId = sharedPreferences.getString("id", "");
        return userId;
    }

    public static UrlBuilder initUrlBuilder(Context context, String rawUrl){
        // Reads the saved login, and the USER_ID path parameter comes from its business entity.
        Login account = PersistentSharedPreferences.readCredentials(context);
        UrlBuilder builder = new UrlBuilder(rawUrl);
        builder.addPathParam("USER_ID", account.businessEntity.id);
        // EID is set to the literal "$EID$" so a later step can substitute it. getBradeTroEmbedUrl
        // adds EID again after this call.
        builder.addPathParam("EID", "$EID$");
        // CLIENT gets the same fixed value that the other builders in this class use.
        builder.addPathParam("CLIENT", "vgAndroid");
        return builder;
    }

    /**
     * Return a String with the replaced URL placeholders by
     * the real data.
     */
    public static String baseUrlBuilder(Context context, String rawUrl){
        SharedPreferences sharedPreferences;
        if(context != null){
            sharedPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }else{
            sharedPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        // Missing codes default to en and US. With language fr and country CA stored, the locale
        // is fr_CA; with neither stored, it is en_US.
        String locale = sharedPreferences.getString("language.code", "en")+"_"+ sharedPreferences.getString ("country.code", "US");
        // The ticket is read from the default preferences, not from the settings file used for the
        // locale.
        String ticket = TicketPersistentSharedPreferences.readTicket(PreferenceManager.getDefaultSharedPreferences(context != null ? context : EBusinessApplication.instance)).ticket;
        // These tokens use dollar signs, unlike the bracketed base tokens handled by getUrl. A
        // template without them is returned unchanged.
        return rawUrl.replace("$LOCALE$", locale)
                .replace("$CLIENT$", "vgAndroid")
                .replace("$TICKET$", ticket);
    }

    /**
     * Unlike getFullUrlByAccountEid, this method leaves EID as the literal $EID$ text.
     */
    public static String getFullUrlByAccount(Context context, String url){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context != null ? context : EBusinessApplication.instance);
        String userId = sharedPreferences.getString("id", "");
        SharedPreferences generalPreferences;
        if(context != null){
            generalPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }else{
            generalPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        String locale = generalPreferences.getString("language.code", "en")+"_"+ generalPreferences.getString ("country.code", "US");
        UrlBuilder builder = new UrlBuilder(url);
        // USER_ID comes from AccountUtils applied to the stored id, not from the saved login that
        // initUrlBuilder reads.
        builder.addPathParam("USER_ID", AccountUtils.getBusinessBuilderAccount(userId, context != null ? context : EBusinessApplication.instance));
        builder.addPathParam("EID", "$EID$");
        builder.addPathParam("LOCALE", locale);
        builder.addPathParam("CLIENT", "vgAndroid");
        return builder.buildUrl();
    }

    public static String getFullUrlByAccountEid(Context context, String url){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context != null ? context : EBusinessApplication.instance);
        String userId = sharedPreferences.getString("id", "");
        SharedPreferences generalPreferences;
        if(context != null){
            generalPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }else{
            generalPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        String locale = generalPreferences.getString("language.code", "en")+"_"+ generalPreferences.getString ("country.code", "US");
        UrlBuilder builder = new UrlBuilder(url);
        builder.addPathParam("USER_ID", AccountUtils.getBusinessBuilderAccount(userId, context != null ? context : EBusinessApplication.instance));
        // The encrypted id comes from the default preferences, and an empty string is used when
        // none is saved.
        builder.addPathParam("EID", sharedPreferences.getString("encryptedId", ""));
        builder.addPathParam("LOCALE", locale);
        builder.addPathParam("CLIENT", "vgAndroid");
        return builder.buildUrl();
    }

    /**
     * Builds the NS Embed URL with the encrypted id and locale.
     */
    public static String getBradeTroEmbedUrl(Context context, String rawUrl){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context != null ? context : EBusinessApplication.instance);
        SharedPreferences generalPreferences;
        if(context != null){
            generalPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }else{
            generalPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }
        String locale = generalPreferences.getString("language.code", "en")+"_"+ generalPreferences.getString ("country.code", "US");
        // initUrlBuilder sets USER_ID and CLIENT from the saved login, and EID is then set again
        // here with the stored encrypted id.
        UrlBuilder builder = initUrlBuilder(context != null ? context : EBusinessApplication.instance, rawUrl);
        builder.addPathParam("EID", sharedPreferences.getString("encryptedId", ""));
        builder.addPathParam("LOCALE", locale);

        return builder.buildUrl();
    }

    /**
     * This method is used to generate the URL for Updating the
     * "Next Steps" information for any given task
     * @param taskId
     * @return Full URL by Account
     */
    public static String getUpdateNextStepsUrl(Context context, String rawUrl, Integer taskId){
        UrlBuilder urlBuilder = initUrlBuilder(context, rawUrl);
        // The task id goes into the path alongside the USER_ID, EID and CLIENT values set by
        // initUrlBuilder.
        urlBuilder.addPathParam("TASK_ID", taskId);
        return urlBuilder.buildUrl();
    }

    /**
     * This method is used to generate the URL for retrieving the "Next steps"
     * information .
     * @return Full URL by Account
     */
    public static String getNextStepsUrl(Context context, String rawUrl){
        // The locale comes from the language chosen in EbizPreferences, not from the settings file
        // that the other builders read.
        MarketList.Language languageSelected = EbizPreferences.readLanguageSelected(context);
        String locale = languageSelected.languageCode + "_" + languageSelected.countryCode;
        UrlBuilder urlBuilder = initUrlBuilder(context, rawUrl);
        urlBuilder.addPathParam("LOCALE", locale);
        // COUNT and STATUS are fixed at 100 and both for every call.
        urlBuilder.addPathParam("COUNT", "100");
        urlBuilder.addPathParam("STATUS", "both");
        return urlBuilder.buildUrl();
    }

    public static String getAsSummaryUrl(Context context, final String rawUrl) {
        SharedPreferences generalPreferences;
        if(context != null){
            generalPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }else{
            generalPreferences = EBusinessApplication.instance.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
        }

        UrlBuilder builder = initUrlBuilder(context, rawUrl);
        // Only the language code is sent, and here it defaults to an empty string rather than en.
        builder.addPathParam("LANGUAGE", generalPreferences.getString ("language.code",""));

        return builder.buildUrl();
    }

    /**
     * This method provides the request headers sent with every call
     * @return Map<String, String> requestHeaders
     */
    public static Map<String, String> getRequestHeaders() {

        // Values are read from remote config on each call, and each call returns a new map, so a
        // caller can add headers without affecting others.
        String clientId = RemoteConfigRepository.getInstance().getString("client_id");
        String clientSecret = RemoteConfigRepository.getInstance().getString("client_secret");
        // The User-Agent carries a fixed app label and version, followed by the platform name.
        String userAgent = "My Nu Skin " + "4.38.5" + " (Android)";
        // An empty remote value is replaced by a fixed default string, so the header value is
        // never empty.
        if (clientId.isEmpty()) {
            clientId = "YOUR_CLIENT_ID";
        }

        if (clientSecret.isEmpty()) {
            clientSecret = "YOUR_CLIENT_SECRET";
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        headers.put("client_id", clientId);
        headers.put("client_secret", clientSecret);
        headers.put("User-Agent", userAgent);
        return headers;
    }
}
