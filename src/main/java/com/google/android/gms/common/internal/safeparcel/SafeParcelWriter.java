package com.google.android.gms.common.internal.safeparcel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.bradetro.android.library.utilities.preferences.CachePreferences$CacheTime;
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
import java.util.HashMap;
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
                                         CachePreferences$CacheTime cacheTime, int amount) {
        long stamp = preferences.getLong(key + CACHE_TIME_SUFFIX, -1L);
        if (stamp < 0) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - stamp;
        TimeUnit unit = cacheTime == CachePreferences$CacheTime.HOUR ? TimeUnit.HOURS : TimeUnit.MINUTES;
        return elapsed < 0 || elapsed >= unit.toMillis(amount);
    }

    /**
     * Checks key in the "store_cache" preferences.
     */
    public static boolean isCacheExpired(Context context, String key,
                                         CachePreferences$CacheTime cacheTime, int amount) {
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
            FileManager.e(e);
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
            FileManager.e(e);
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
            FileManager.e(e);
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

    /** The dialog text keys, in the order of the values in YOUTUBE_DIALOG_TEXTS. */
    private static final String[] YOUTUBE_DIALOG_KEYS = {
            "error_initializing_player",
            "get_youtube_app_title",
            "get_youtube_app_text",
            "get_youtube_app_action",
            "enable_youtube_app_title",
            "enable_youtube_app_text",
            "enable_youtube_app_action",
            "update_youtube_app_title",
            "update_youtube_app_text",
            "update_youtube_app_action"
    };

    /** Translations of the English dialog texts, by language or language_country. */
    private static final Map<String, String[]> YOUTUBE_DIALOG_TEXTS = new HashMap<>();

    static {
        YOUTUBE_DIALOG_TEXTS.put("es", new String[] {
                "Se ha producido un error al inicializar el reproductor de YouTube.",
                "Obtener la aplicación YouTube",
                "Esta aplicación no funcionará sin la aplicación YouTube, que no está instalada en el dispositivo.",
                "Obtener la aplicación YouTube",
                "Habilitar la aplicación YouTube",
                "Esta aplicación no funcionará a menos que habilites la aplicación YouTube.",
                "Habilitar la aplicación YouTube",
                "Actualizar la aplicación YouTube",
                "Esta aplicación no funcionará a menos que actualices la aplicación YouTube.",
                "Actualizar la aplicación YouTube"
        });
        YOUTUBE_DIALOG_TEXTS.put("fr", new String[] {
                "Une erreur s'est produite lors de l'initialisation du lecteur YouTube.",
                "Installer l'application YouTube",
                "Cette application ne fonctionnera pas sans l'application YouTube, qui n'est pas installée sur votre appareil.",
                "Installer l'application YouTube",
                "Activer l'application YouTube",
                "Cette application ne fonctionnera pas tant que vous n'aurez pas activé l'application YouTube.",
                "Activer l'application YouTube",
                "Mettre à jour l'application YouTube",
                "Cette application ne fonctionnera pas tant que vous n'aurez pas mis à jour l'application YouTube.",
                "Mettre à jour l'application YouTube"
        });
        YOUTUBE_DIALOG_TEXTS.put("de", new String[] {
                "Beim Initialisieren des YouTube-Players ist ein Fehler aufgetreten.",
                "YouTube App herunterladen",
                "Diese App kann ohne die YouTube App, die auf deinem Gerät fehlt, nicht ausgeführt werden.",
                "YouTube App herunterladen",
                "YouTube App aktivieren",
                "Diese App funktioniert nur, wenn du die YouTube App aktivierst.",
                "YouTube App aktivieren",
                "YouTube App aktualisieren",
                "Diese App funktioniert nur, wenn du die YouTube App aktualisierst.",
                "YouTube App aktualisieren"
        });
        YOUTUBE_DIALOG_TEXTS.put("it", new String[] {
                "Si è verificato un errore durante l'inizializzazione del player di YouTube.",
                "Scarica l'app YouTube",
                "Questa app non può essere eseguita senza l'app YouTube, che non è presente sul dispositivo.",
                "Scarica l'app YouTube",
                "Attiva l'app YouTube",
                "Questa app non funzionerà se non attivi l'app YouTube.",
                "Attiva l'app YouTube",
                "Aggiorna l'app YouTube",
                "Questa app non funzionerà se non aggiorni l'app YouTube.",
                "Aggiorna l'app YouTube"
        });
        YOUTUBE_DIALOG_TEXTS.put("pt", new String[] {
                "Ocorreu um erro ao inicializar o player do YouTube.",
                "Obter o app YouTube",
                "Este app não funcionará sem o app YouTube, que não está instalado no seu dispositivo.",
                "Obter o app YouTube",
                "Ativar o app YouTube",
                "Este app só funcionará se você ativar o app YouTube.",
                "Ativar o app YouTube",
                "Atualizar o app YouTube",
                "Este app só funcionará se você atualizar o app YouTube.",
                "Atualizar o app YouTube"
        });
        YOUTUBE_DIALOG_TEXTS.put("nl", new String[] {
                "Er is een fout opgetreden bij het initialiseren van de YouTube-speler.",
                "YouTube-app downloaden",
                "Deze app werkt niet zonder de YouTube-app, die niet op je apparaat staat.",
                "YouTube-app downloaden",
                "YouTube-app inschakelen",
                "Deze app werkt alleen als je de YouTube-app inschakelt.",
                "YouTube-app inschakelen",
                "YouTube-app updaten",
                "Deze app werkt alleen als je de YouTube-app updatet.",
                "YouTube-app updaten"
        });
        YOUTUBE_DIALOG_TEXTS.put("ru", new String[] {
                "Не удалось инициализировать проигрыватель YouTube.",
                "Установить приложение YouTube",
                "Для работы этого приложения нужно приложение YouTube, которое не установлено на устройстве.",
                "Установить приложение YouTube",
                "Включить приложение YouTube",
                "Это приложение не будет работать, пока вы не включите приложение YouTube.",
                "Включить приложение YouTube",
                "Обновить приложение YouTube",
                "Это приложение не будет работать, пока вы не обновите приложение YouTube.",
                "Обновить приложение YouTube"
        });
        YOUTUBE_DIALOG_TEXTS.put("ja", new String[] {
                "YouTubeプレーヤーの初期化中にエラーが発生しました。",
                "YouTubeアプリを入手",
                "このアプリの実行にはYouTubeアプリが必要ですが、お使いの端末にインストールされていません。",
                "YouTubeアプリを入手",
                "YouTubeアプリを有効にする",
                "このアプリを使用するには、YouTubeアプリを有効にしてください。",
                "YouTubeアプリを有効にする",
                "YouTubeアプリを更新",
                "このアプリを使用するには、YouTubeアプリを更新してください。",
                "YouTubeアプリを更新"
        });
        YOUTUBE_DIALOG_TEXTS.put("ko", new String[] {
                "YouTube 플레이어를 초기화하는 중에 오류가 발생했습니다.",
                "YouTube 앱 다운로드",
                "이 앱을 실행하려면 YouTube 앱이 필요하지만 기기에 설치되어 있지 않습니다.",
                "YouTube 앱 다운로드",
                "YouTube 앱 사용 설정",
                "YouTube 앱을 사용 설정해야 이 앱이 작동합니다.",
                "YouTube 앱 사용 설정",
                "YouTube 앱 업데이트",
                "YouTube 앱을 업데이트해야 이 앱이 작동합니다.",
                "YouTube 앱 업데이트"
        });
        YOUTUBE_DIALOG_TEXTS.put("zh", new String[] {
                "初始化 YouTube 播放器时出错。",
                "获取 YouTube 应用",
                "您的设备上没有 YouTube 应用，因此无法运行此应用。",
                "获取 YouTube 应用",
                "启用 YouTube 应用",
                "您必须启用 YouTube 应用，此应用才能正常运行。",
                "启用 YouTube 应用",
                "更新 YouTube 应用",
                "您必须更新 YouTube 应用，此应用才能正常运行。",
                "更新 YouTube 应用"
        });
        String[] traditionalChinese = {
                "初始化 YouTube 播放器時發生錯誤。",
                "取得 YouTube 應用程式",
                "您的裝置上沒有 YouTube 應用程式，因此無法執行這個應用程式。",
                "取得 YouTube 應用程式",
                "啟用 YouTube 應用程式",
                "您必須啟用 YouTube 應用程式，這個應用程式才能正常運作。",
                "啟用 YouTube 應用程式",
                "更新 YouTube 應用程式",
                "您必須更新 YouTube 應用程式，這個應用程式才能正常運作。",
                "更新 YouTube 應用程式"
        };
        YOUTUBE_DIALOG_TEXTS.put("zh_TW", traditionalChinese);
        YOUTUBE_DIALOG_TEXTS.put("zh_HK", traditionalChinese);
    }

    /**
     * Overwrites the YouTube dialog texts in messages with their translation for localeKey, a
     * language ("es") or a language and country ("zh_TW"). An unknown key leaves messages as they
     * are, so calling it for the language and then for language_country overlays the most
     * specific texts known.
     */
    public static void a(Map<String, String> messages, String localeKey) {
        String[] texts = localeKey == null ? null : YOUTUBE_DIALOG_TEXTS.get(localeKey);
        if (texts == null) {
            return;
        }
        for (int i = 0; i < YOUTUBE_DIALOG_KEYS.length; i++) {
            messages.put(YOUTUBE_DIALOG_KEYS[i], texts[i]);
        }
    }
}
