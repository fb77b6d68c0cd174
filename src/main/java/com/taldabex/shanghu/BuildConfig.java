package com.taldabex.shanghu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.taldabex.shanghu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "api";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.2.0";
}
