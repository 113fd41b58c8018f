package com.elnedor.RooftopParkourgp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.elnedor.RooftopParkourgp";
    public static final String FLAVOR = "sdk";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.0.3";
    public static final boolean DEBUG = false;
}
