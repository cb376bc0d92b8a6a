package com.bradetro.ebusiness.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.MarketList;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper over the app's named preferences file. The two passcode setters write to the default
 * SharedPreferences instead, keyed by string resources.
 */
public class EbizPreferences {
    private static final String LOGIN_URL_KEY = "shared.login.url";
    private static final String TICKET_URL_KEY = "shared.ticket.url";
    private static final String RENEW_TICKET_URL_KEY = "shared.renew.ticket.url";
    private static final String SHARED_MARKET_SELECTED_GROUP = "shared.market.selectedGroup";
    private static final String SHARED_MARKET_SELECTED_CHILD = "shared.market.selectedChild";
    private static final String SHARED_MARKET_SELECTED_LABEL = "shared.market.selectedLabel";
    private static final String MARKET_CODE = "market.code";
    private static final String MARKET_CHECKSUM = "market.checksum";
    private static final String MARKET_CHECKSUM_NEW = "market.checksum.new";
    private static final String MARKET_CODE_NEW = "market.code.new";
    private static final String LANGUAGE_CODE = "language.code";
    private static final String COUNTRY_CODE = "country.code";
    private static final String STRINGS_FILE = "strings.file";
    private static final String MARKETS_FILE_PATH = "markets.file.url";
    private static final String OMNITURE_COUNTRY_CODE = "omniture.country.code";
    private static final String MENU_JSON_FILE = "menu.json.file";
    private static final String CLEAR_DATA_BASE_TABLES = "clear.tables.db";
    private static final String MARKET_BUNDLE_FILE_URL = "market.bundle.url.template";
    private static final String KEY_SLIDE_MENU_OPENED = "slide.menu.opened";
    private static final String KEY_USER_PARENT_PHOTO = "user.photo.url";
    private static final String KEY_IS_IMAGE_UPLOADING = "is.image.uploading";
    private static final String WHATS_NEW_DATE_TAG = "whats.new.date";
    private static final String SHARED_APP_PREFS = "com.bradetro.mobileMarketing.android.settings";
    public final SharedPreferences mPrefs;

    public EbizPreferences(Context context) {
        // A null context falls back to EBusinessApplication.instance. That field must already be
        // set, or this throws NullPointerException.
        mPrefs = context != null
                ? context.getSharedPreferences(SHARED_APP_PREFS,
                Context.MODE_PRIVATE)
                : EBusinessApplication.instance.getSharedPreferences(SHARED_APP_PREFS,
                Context.MODE_PRIVATE);
    }

    /**
     * Method that returns MarketValues map
     *
     * @return Map<String , String>
     */
    public static Map<String, String> getMarketValues(Context context) {
        SharedPreferences prefs = context != null
                ? context.getSharedPreferences(SHARED_APP_PREFS,
                Context.MODE_PRIVATE)
                : EBusinessApplication.instance.getSharedPreferences(SHARED_APP_PREFS,
                Context.MODE_PRIVATE);
        Map<String, String> pairs = new HashMap<>();

        // Defaults differ per key. With nothing stored, language.code is "" while locale.code is
        // "en_US". With "fr" and "CA" stored, locale.code is "fr_CA". The Omniture code defaults
        // to "unknown".
        pairs.put(LANGUAGE_CODE, prefs.getString(LANGUAGE_CODE, ""));
        pairs.put("locale.code",
                prefs.getString(LANGUAGE_CODE, "en") + "_" + prefs.getString(COUNTRY_CODE, "US"));
        pairs.put(OMNITURE_COUNTRY_CODE,
                prefs.getString(OMNITURE_COUNTRY_CODE, "unknown"));

        return pairs;
    }

    /**
     * Method that read all data needed from given context
     */
    public static MarketList.Language readLanguageSelected(Context context) {
        // A null context returns this fresh Language without reading any preference. Otherwise
        // every missing key reads as "".
        MarketList.Language aux = new MarketList.Language();
        if (context != null) {
            SharedPreferences sharedPreferences = context != null
                    ? context.getSharedPreferences(SHARED_APP_PREFS,
                    Context.MODE_PRIVATE)
                    : EBusinessApplication.instance.getSharedPreferences(SHARED_APP_PREFS,
                    Context.MODE_PRIVATE);

            aux.loginUrl = sharedPreferences.getString(LOGIN_URL_KEY, "");
            aux.ticketUrl = sharedPreferences.getString(TICKET_URL_KEY, "");
            aux.renewTicketUrl = sharedPreferences.getString(RENEW_TICKET_URL_KEY, "");
            aux.code = sharedPreferences.getString(MARKET_CODE, "");
            aux.checksum = sharedPreferences.getString(MARKET_CHECKSUM, "");
            aux.languageCode = sharedPreferences.getString(LANGUAGE_CODE, "");
            aux.countryCode = sharedPreferences.getString(COUNTRY_CODE, "");
        }
        return aux;
    }

    /**
     * Save Language Object just selected
     */
    public static void saveLanguageSelected(Context context, MarketList.Language selectedLanguage) {
        // Nothing is written when either argument is null. Each setter uses apply, so the values
        // are visible in memory at once but reach disk later. A null field removes its key, which
        // then reads back as "".
        if (context != null && selectedLanguage != null) {
            EbizPreferences preferences = new EbizPreferences(context);
            preferences.setLoginUrl(selectedLanguage.loginUrl);
            preferences.setTicketUrl(selectedLanguage.ticketUrl);
            preferences.setRenewTicketUrl(selectedLanguage.renewTicketUrl);
            preferences.setLanguageCode(selectedLanguage.languageCode);
            preferences.setCountryCode(selectedLanguage.countryCode);
            // The code and checksum are stored under the market.code.new and market.checksum.new
            // keys.
            preferences.setSelectedMarketCode(selectedLanguage.code);
            preferences.setSelectedCheksumKey(selectedLanguage.checksum);
        }
    }

    /**
     * Method that clears the first time passcode flag
     */
    public static boolean setFirstTimePasscode(Context context) {
        // Stores false rather than removing the key. The return value is commit's result, which is
        // false if the synchronous write to disk failed.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.pref_passcode_first_time), false);
        return editor.commit();
    }

    /**
     * Method that saves whether the passcode is enabled
     */
    public static boolean setPasscodeSharedPreference(Context context, boolean value) {

        // This uses the same file and key as the settings checkbox, so both see one value. It
        // returns whether the synchronous commit succeeded.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(context.getString(R.string.pref_passcode_switch), value);

        return editor.commit();

    }

    /**
     * Gets the key value for global market file.
     *
     * @return MARKET_CHECKSUM value
     */
    public String getCheksumKey() {
        return mPrefs.getString(MARKET_CHECKSUM, "");
    }

    /**
     * Gets the country code value.
     *
     * @return COUNTRY_CODE value
     */
    public String getCountryCode() {
        return mPrefs.getString(COUNTRY_CODE, "");
    }

    /**
     * Gets the language code value.
     *
     * @return LANGUAGE_CODE value
     */
    public String getLanguageCode() {
        return mPrefs.getString(LANGUAGE_CODE, "");
    }

    /**
     * Gets the locale code value.
     *
     * @return language code and country code joined by "_"
     */
    public String getLocaleCode() {
        // Each half has its own default. With only "de" stored, the result is "de_US". With
        // nothing stored, it is "en_US".
        return mPrefs.getString(LANGUAGE_CODE, "en")
                + "_"
                + mPrefs.getString(COUNTRY_CODE, "US");
    }

    /**
     * Gets the market code value.
     *
     * @return MARKET CODE value
     */
    public String getMarketCode() {
        return mPrefs.getString(MARKET_CODE, "");
    }

    /**
     * Gets Selected Market Child element.
     *
     * @return SHARED_MARKET_SELECTED_CHILD value
     */
    public int getMarketSelectedChild() {
        // -1 means no child index has been stored.
        return mPrefs.getInt(SHARED_MARKET_SELECTED_CHILD, -1);
    }

    /**
     * Gets Selected Market Group element.
     *
     * @return SHARED_MARKET_SELECTED_GROUP value
     */
    public int getMarketSelectedGroup() {
        // -1 means no group index has been stored.
        return mPrefs.getInt(SHARED_MARKET_SELECTED_GROUP, -1);
    }

    /**
     * Method that returns market file URL or empty string if not found
     *
     * @return URL
     */
    public String getMarketURL() {
        // A missing key gives "", not null, so callers test for empty.
        return mPrefs.getString(MARKETS_FILE_PATH, "");
    }

    /**
     * Method that returns menu json file path
     */
    public String getMenuJsonFilePath() {
        return mPrefs.getString(MENU_JSON_FILE, "");
    }

    /**
     * Gets whatsNew date
     *
     * @return String date
     */
    public String getWhatsNewDate() {
        return mPrefs.getString(WHATS_NEW_DATE_TAG, "");
    }

    /**
     * Gets key value for clean db tables preference.
     *
     * @return boolean value
     */
    public boolean isCleanDb() {
        return mPrefs.getBoolean(CLEAR_DATA_BASE_TABLES, false);
    }

    /**
     * Gets the boolean value inside the KEY_IS_IMAGE_UPLOADING preference file.
     *
     * @return true if the value is on
     */
    public boolean isImageUploading() {
        return mPrefs.getBoolean(KEY_IS_IMAGE_UPLOADING, false);
    }

    /**
     * Gets key value for slide menu opened preference.
     *
     * @return boolean value
     */
    public boolean isSlideMenuOpened() {
        return mPrefs.getBoolean(KEY_SLIDE_MENU_OPENED, false);
    }

    /**
     * Puts a boolean value on preference file, for a key given
     *
     * @param key of the property
     * @param value to put
     */
    public void putBoolean(String key, boolean value) {
        // apply updates memory immediately and writes to disk in the background. It reports no
        // success or failure, unlike the commit used by the passcode setters.
        mPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Puts a integer value on preference file, for a key given
     *
     * @param key of the property
     * @param value to put
     */
    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    /**
     * Puts a String value on preference file, for a key given
     *
     * @param key   of the property
     * @param value to put
     */
    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * Resets all the slide menu data
     */
    public void resetSlideMenuData() {
        // The photo is cleared by storing "", not by removing the key.
        setUserParentPhoto("");
        setSlideMenuOpened(false);
    }

    /**
     * Sets the key value for global market file.
     */
    public void setCheksumKey(String marketKey) {
        putString(MARKET_CHECKSUM, marketKey);
    }

    /**
     * Sets key value for clean db tables preference.
     */
    public void setCleanDb(boolean bool) {
        putBoolean(CLEAR_DATA_BASE_TABLES, bool);
    }

    /**
     * Method that set the country code.
     */
    public void setCountryCode(String countryCode) {
        putString(COUNTRY_CODE, countryCode);
    }

    /**
     * Puts the boolean value, inside the KEY_IS_IMAGE_UPLOADING preference
     */
    public void setImageUploading(boolean value) {
        putBoolean(KEY_IS_IMAGE_UPLOADING, value);
    }

    /**
     * Method that set the language code.
     */
    public void setLanguageCode(String languageCode) {
        putString(LANGUAGE_CODE, languageCode);
    }

    /**
     * Method that set login url
     */
    public void setLoginUrl(String loginUrl) {
        putString(LOGIN_URL_KEY, loginUrl);
    }

    /**
     * Method to set the market bundle URL template.
     */
    public void setMarketBundleURL(String bundleMarketURL) {
        putString(MARKET_BUNDLE_FILE_URL, bundleMarketURL);
    }

    /**
     * Method that set the market code.
     */
    public void setMarketCode(String marketCode) {
        putString(MARKET_CODE, marketCode);
    }

    /**
     * Method that set market child.
     */
    public void setMarketSelectedChild(int selectedChild) {
        putInt(SHARED_MARKET_SELECTED_CHILD, selectedChild);
    }

    /**
     * Method that set market group.
     */
    public void setMarketSelectedGroup(int selectedGroup) {
        putInt(SHARED_MARKET_SELECTED_GROUP, selectedGroup);
    }

    /**
     * Method that set the market selected by the user
     */
    public void setMarketSelectedLabel(String selectedMarket) {
        putString(SHARED_MARKET_SELECTED_LABEL, selectedMarket);
    }

    /**
     * Sets Market URL
     */
    public void setMarketURL(String marketURL) {
        putString(MARKETS_FILE_PATH, marketURL);
    }

    /**
     * Method that saves menu json file path
     */
    public void setMenuJsonFilePath(String filePath) {
        putString(MENU_JSON_FILE, filePath);
    }

    /**
     * Method that saves the Omniture country code, without double quotes
     */
    public void setOmnitureCountryCode(String code) {
        // code must not be null. Double quotes are stripped, so "\"US\"" is stored as US.
        putString(OMNITURE_COUNTRY_CODE, code.replace("\"", ""));
    }

    /**
     * Method that set renew ticket url
     */
    public void setRenewTicketUrl(String renewTicketUrl) {
        putString(RENEW_TICKET_URL_KEY, renewTicketUrl);
    }

    /**
     * Sets the new key value of selected market
     */
    public void setSelectedCheksumKey(String checkSumNew) {
        putString(MARKET_CHECKSUM_NEW, checkSumNew);
    }

    /**
     * Sets the new market code of selected market
     */
    public void setSelectedMarketCode(String marketCodeNew) {
        putString(MARKET_CODE_NEW, marketCodeNew);
    }

    /**
     * Sets the boolean value for slide menu on preferences
     */
    public void setSlideMenuOpened(boolean value) {
        putBoolean(KEY_SLIDE_MENU_OPENED, value);
    }

    /**
     * Method to set file name for the strings.
     */
    public void setStringsFilePath(String fileName) {
        putString(STRINGS_FILE, fileName);
    }

    /**
     * Sets ticket url
     */
    public void setTicketUrl(String ticketUrl) {
        putString(TICKET_URL_KEY, ticketUrl);
    }

    /**
     * Method that sets parent photo
     */
    public void setUserParentPhoto(String photoUrl) {
        putString(KEY_USER_PARENT_PHOTO, photoUrl);
    }

    /**
     * Sets whatsNew date
     */
    public void setWhatsNewDate(String date) {
        putString(WHATS_NEW_DATE_TAG, date);
    }
}
