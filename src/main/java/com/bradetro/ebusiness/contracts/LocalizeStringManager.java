package com.bradetro.ebusiness.contracts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.common.LocalizeFileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton holding the localized strings in memory.
 * <p>
 * The texts come from VgTextManager, which hands over the vg texts map after every sync or
 * restore. Keys missing from it are looked up in the selected market bundle's
 * {@code <language>.strings} file, whose path the market selection stores under "strings.file".
 * A key found in neither place is returned as it is, the same rule VgTextManager uses.
 */
public class LocalizeStringManager {

    /**
     * Preferences file and key where the market selection stores the strings file path.
     */
    private static final String SETTINGS_PREFS = "com.bradetro.mobileMarketing.android.settings";
    private static final String STRINGS_FILE_KEY = "strings.file";

    /**
     * One {@code "key" = "value";} entry of a strings file. Escaped quotes are allowed inside both.
     */
    private static final Pattern STRINGS_ENTRY =
            Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*=\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*;");

    private static volatile LocalizeStringManager INSTANCE;

    /**
     * Localized strings keyed by text key. Kept exactly as handed over, never copied.
     */
    private volatile Map<String, String> mLocalizeStrings = new HashMap<>();

    /**
     * Maps the keys the screens ask for to the text keys of the localized strings.
     */
    private volatile Map<String, String> mLocalizeDictionary = new HashMap<>();

    /**
     * Strings read from the market bundle file, and the path they were read from.
     */
    private LocalizeFileReader mBundleStrings;
    private String mBundleStringsPath;

    public static LocalizeStringManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalizeStringManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocalizeStringManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces the localized strings. A null map clears them.
     */
    public void setLocalizeStrings(Map<String, String> localizeStrings) {
        mLocalizeStrings = localizeStrings != null ? localizeStrings : new HashMap<String, String>();
    }

    /**
     * Replaces the key dictionary. A null map clears it, so every key is looked up as it is.
     */
    public void setLocalizeDictionary(Map<String, String> localizeDictionary) {
        mLocalizeDictionary = localizeDictionary != null ? localizeDictionary : new HashMap<String, String>();
    }

    /**
     * Gets the localized string for the given key.
     *
     * @param key The key of the string.
     * @return The vg text, else the market bundle string, else the key itself. A null key gives "".
     */
    public String getString(String key) {
        if (key == null) {
            return "";
        }
        Map<String, String> dictionary = mLocalizeDictionary;
        String textKey = dictionary.get(key);
        if (TextUtils.isEmpty(textKey)) {
            textKey = key;
        }

        String value = mLocalizeStrings.get(textKey);
        if (value != null) {
            return value;
        }

        value = getBundleStrings().get(textKey);
        return value != null ? value : key;
    }

    /**
     * Returns the strings of the market bundle file currently selected, reading the file again
     * only when another market or language was selected.
     */
    private synchronized Map<String, String> getBundleStrings() {
        String path = readStringsFilePath();
        if (mBundleStrings == null || !TextUtils.equals(path, mBundleStringsPath)) {
            mBundleStrings = readStringsFile(path);
            mBundleStringsPath = path;
        }
        return mBundleStrings.mStrings;
    }

    private static String readStringsFilePath() {
        try {
            SharedPreferences preferences = EBusinessApplication.instance
                    .getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
            return preferences.getString(STRINGS_FILE_KEY, "");
        } catch (RuntimeException e) {
            // No application yet, so no market has been selected either.
            return "";
        }
    }

    /**
     * Reads the {@code "key" = "value";} entries of a strings file. A missing or unreadable file
     * gives no strings.
     */
    private static LocalizeFileReader readStringsFile(String path) {
        LocalizeFileReader reader = new LocalizeFileReader();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return reader;
        }
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                Matcher matcher = STRINGS_ENTRY.matcher(line);
                while (matcher.find()) {
                    reader.mStrings.put(unescape(matcher.group(1)), unescape(matcher.group(2)));
                }
            }
        } catch (IOException e) {
            Log.e("LocalizeStringManager", "Cannot read strings file " + path, e);
        }
        return reader;
    }

    private static String unescape(String text) {
        if (text.indexOf('\\') < 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                switch (next) {
                    case 'n':
                        builder.append('\n');
                        break;
                    case 't':
                        builder.append('\t');
                        break;
                    default:
                        builder.append(next);
                        break;
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
