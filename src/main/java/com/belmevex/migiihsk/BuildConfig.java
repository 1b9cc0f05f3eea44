package com.belmevex.migiihsk;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.belmevex.migiihsk";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 124;

    public static final String VERSION_NAME = "2.1.3";

}
