package com.bradetro.ebusiness.util;

import com.bradetro.ebusiness.common.VgTextManager;

public class VgTextUtil {
    /**
     * This is public but always throws, so the class cannot be instantiated. Use the static
     * methods.
     */
    public VgTextUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Receive a VgText key and return a String with the value related
     *
     * @param key VgText key
     * @return text
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String placeholder) {
        return VgTextManager.getInstance().getStringFromKey(key, placeholder);
    }

    /**
     * Receive a VgText key and return its value read as a boolean
     *
     * @param key VgText key
     * @return true only when the text is "true" (any case); false when it is missing
     */
    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key, "false"));
    }
}
