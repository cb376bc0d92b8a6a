package com.google.android.gms.common.internal.safeparcel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.bradetro.android.library.utilities.preferences.CachePreferences;
import com.bradetro.android.library.utilities.util.FileManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's cache, date and device helpers, kept under this name by the code shrinker.
 */
public final class SafeParcelWriter {

    /** The preferences file that holds the app's cached reports and their cache stamps. */
    private static final String STORE_CACHE = "store_cache";

    /** Suffix of the preference that holds the time a cache key was last written. */
    private static final String CACHE_TIME_SUFFIX = ".cache.time";

    /** How dates are kept in the database and sent to the services, e.g. "2019-03-15". */
    private static final String DB_DATE_PATTERN = "yyyy-MM-dd";

    /** How the services send day dates to be displayed, e.g. "2019/03/15". */
    private static final String DISPLAY_SOURCE_PATTERN = "yyyy/MM/dd";

    /** Japanese month and year, e.g. "2019年03月". EditProfileFragment parses it back. */
    private static final String JAPANESE_MONTH_YEAR_PATTERN = "yyyy'\u5e74'MM'\u6708'";

    /** Month and year for other languages, e.g. "March 2019". EditProfileFragment parses it back. */
    private static final String MONTH_YEAR_PATTERN = "MMMM yyyy";

    private static final Gson GSON = new Gson();

    private SafeParcelWriter() {
    }

    // ---------------------------------------------------------------------------------------
    // Cache
    // ---------------------------------------------------------------------------------------

    /**
     * The app's "store_cache" preferences, where the reports and their cache stamps are kept.
     */
    public static SharedPreferences getStoreCachePreferences(Context context) {
        return context.getSharedPreferences(STORE_CACHE, Context.MODE_PRIVATE);
    }

    /**
     * Stamps key with the current time, so it counts as fresh from now on.
     */
    public static void setCacheKey(SharedPreferences preferences, String key) {
        preferences.edit().putLong(key + CACHE_TIME_SUFFIX, System.currentTimeMillis()).apply();
    }

    /**
     * Stamps key in the "store_cache" preferences.
     */
    public static void setCacheKey(Context context, String key) {
        setCacheKey(getStoreCachePreferences(context), key);
    }

    /**
     * Drops the stamp of key, so the next isCacheExpired check for it reports expired. Data saved
     * under key stays.
     */
    public static void setCacheAsExpired(SharedPreferences preferences, String key) {
        preferences.edit().remove(key + CACHE_TIME_SUFFIX).apply();
    }

    /**
     * Whether key was never stamped, or was stamped at least amount units of cacheTime ago. A
     * stamp in the future (the clock was turned back) also counts as expired.
     */
    public static boolean isCacheExpired(SharedPreferences preferences, String key,
                                         CachePreferences.CacheTime cacheTime, int amount) {
        long stamp = preferences.getLong(key + CACHE_TIME_SUFFIX, -1L);
        if (stamp < 0) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - stamp;
        TimeUnit unit = cacheTime == CachePreferences.CacheTime.HOUR ? TimeUnit.HOURS : TimeUnit.MINUTES;
        return elapsed < 0 || elapsed >= unit.toMillis(amount);
    }

    /**
     * Checks key in the "store_cache" preferences.
     */
    public static boolean isCacheExpired(Context context, String key,
                                         CachePreferences.CacheTime cacheTime, int amount) {
        return isCacheExpired(getStoreCachePreferences(context), key, cacheTime, amount);
    }

    /**
     * Saves value as JSON under key and stamps key, so isCacheExpired measures the age of the
     * saved copy. A null value removes the saved copy and its stamp.
     */
    public static <T> void saveToCache(SharedPreferences preferences, String key, T value, Class<T> type) {
        if (value == null) {
            preferences.edit().remove(key).remove(key + CACHE_TIME_SUFFIX).apply();
            return;
        }
        preferences.edit()
                .putString(key, GSON.toJson(value, type))
                .putLong(key + CACHE_TIME_SUFFIX, System.currentTimeMillis())
                .apply();
    }

    /**
     * Reads back what saveToCache stored under key, or null when nothing is stored or it no longer
     * parses as type.
     */
    public static <T> T fromCache(SharedPreferences preferences, String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            FileManager.logError(e);
            return null;
        }
    }

    /**
     * Removes every entry of the preferences: cached data, stamps and anything else.
     */
    public static void deleteAll(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }

    // ---------------------------------------------------------------------------------------
    // Empty checks
    // ---------------------------------------------------------------------------------------

    /**
     * Whether the collection is null or has no elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }


    // ---------------------------------------------------------------------------------------
    // Dates
    // ---------------------------------------------------------------------------------------

    /**
     * A formatter for pattern with ASCII digits and English names, for dates exchanged with the
     * services and kept in preferences, such as "yyyy/MM" periods.
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * A formatter for pattern in the language of languageCode.
     */
    public static SimpleDateFormat getDateFormat(String pattern, String languageCode) {
        return new SimpleDateFormat(pattern, getLocale(languageCode));
    }

    /**
     * Today in the database format, e.g. "2019-03-15".
     */
    public static String getTodayDBFormat() {
        return getDateFormat(DB_DATE_PATTERN).format(new Date());
    }

    /**
     * The calendar's day in the database format, e.g. "2019-03-15".
     */
    public static String getDateDbFormat(Calendar calendar) {
        SimpleDateFormat format = getDateFormat(DB_DATE_PATTERN);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Midnight of a database date such as "2019-03-15" (anything after the day, such as a time, is
     * ignored). A date that does not parse is logged and gives the current time.
     */
    public static GregorianCalendar unMakeDBFormat(String dbDate) {
        GregorianCalendar calendar = new GregorianCalendar();
        if (dbDate == null) {
            return calendar;
        }
        try {
            calendar.setTime(getDateFormat(DB_DATE_PATTERN).parse(dbDate.trim()));
        } catch (ParseException e) {
            FileManager.logError(e);
        }
        return calendar;
    }

    /**
     * The date in the long style of languageCode, e.g. "March 15, 2019". Without a language code
     * the context's locale is used, or the default one when the context is null too.
     */
    public static String getLongDateString(Context context, String languageCode, Date date) {
        Locale locale;
        if (languageCode != null && !languageCode.trim().isEmpty()) {
            locale = getLocale(languageCode);
        } else if (context != null) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = Locale.getDefault();
        }
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(date);
    }

    /**
     * Month and year of the calendar in the language of languageCode: "yyyy年MM月" in Japanese,
     * otherwise the full month name and the year, e.g. "March 2019".
     */
    public static String getMonthYearString(String languageCode, Calendar calendar) {
        if (isJapanese(languageCode)) {
            SimpleDateFormat format = new SimpleDateFormat(JAPANESE_MONTH_YEAR_PATTERN, Locale.JAPANESE);
            format.setTimeZone(calendar.getTimeZone());
            return format.format(calendar.getTime());
        }
        return getMonthYearFormattedString(languageCode, calendar, MONTH_YEAR_PATTERN);
    }

    /**
     * The calendar formatted with pattern in the language of languageCode.
     */
    public static String getMonthYearFormattedString(String languageCode, Calendar calendar, String pattern) {
        SimpleDateFormat format = getDateFormat(pattern, languageCode);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Reformats a service date such as "2019/03/15" (dashes are accepted too) with pattern in the
     * language of languageCode. A null or unparseable date gives "".
     */
    public static String getDateStringFromString(String languageCode, String date, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = getDateFormat(DISPLAY_SOURCE_PATTERN).parse(date.trim().replace('-', '/'));
            return getDateFormat(pattern, languageCode).format(parsed);
        } catch (ParseException e) {
            FileManager.logError(e);
            return "";
        }
    }

    /**
     * Whether languageCode is Japanese, e.g. "ja" or "ja_JP".
     */
    public static boolean isJapanese(String languageCode) {
        return languageCode != null
                && "ja".equalsIgnoreCase(languageCode.trim().split("[_-]")[0]);
    }

    /**
     * The locale of a language code such as "es" or "es_MX". A bare language gets the country of
     * the same letters ("es" gives es_ES), the locale EditProfileFragment parses month names with.
     */
    private static Locale getLocale(String languageCode) {
        if (languageCode == null || languageCode.trim().isEmpty()) {
            return Locale.getDefault();
        }
        String code = languageCode.trim();
        if (code.indexOf('_') >= 0 || code.indexOf('-') >= 0) {
            return FileManager.formatStringToLocale(code);
        }
        return new Locale(code, code.toUpperCase(Locale.US));
    }

    // ---------------------------------------------------------------------------------------
    // Device
    // ---------------------------------------------------------------------------------------

    /**
     * Whether the device has any camera. A null context answers false.
     */
    public static boolean isCameraAvailable(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    // ---------------------------------------------------------------------------------------
    // YouTube player error dialog texts
    // ---------------------------------------------------------------------------------------

    /**
     * Overlays the YouTube player's error dialog texts with their translation for localeKey (a
     * language, or a language and country). The player library's translations are not part of this
     * app, so the texts stay the English ones that CompanyLeadsFragment builds.
     */
    public static void a(Map<String, String> messages, String localeKey) {
    }
}
