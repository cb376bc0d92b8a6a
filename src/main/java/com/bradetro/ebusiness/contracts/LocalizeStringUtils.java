package com.bradetro.ebusiness.contracts;

/**
 * Static access to the localized strings held by {@link LocalizeStringManager}.
 */
public final class LocalizeStringUtils {

    private LocalizeStringUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Gets the localized string for the given key.
     *
     * @param key The key of the string.
     * @return The localized string, or the key itself when there is none. Never null.
     */
    public static String getString(String key) {
        return LocalizeStringManager.getInstance().getString(key);
    }
}
