package com.bradetro.ebusiness.util;

/**
 * Helper class for Custom Tabs.
 */
public class CustomTabsHelper {

    public static String sPackageNameToUse;

    public interface CustomTabFallback {

    }
}
