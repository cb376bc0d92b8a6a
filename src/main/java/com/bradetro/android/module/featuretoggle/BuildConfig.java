package com.bradetro.android.module.featuretoggle;

public final class BuildConfig {
    static public final int VERSION_CODE = -1;
    static public final String VERSION_NAME = "1.1.0";
    static public final String BUILD_TYPE = "debug";
    static public final String LIBRARY_PACKAGE_NAME = "com.bradetro.android.module.featuretoggle";
    static public final boolean DEBUG = Boolean.parseBoolean("true");
}
