package com.lanmerel.app01;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanmerel.app01";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 157;
  public static final String VERSION_NAME = "1.57";
  // Fields from build type: release
  public static final int LogState = 0;
  public static final String SERVER_URL = "https://androidapi.example";
}
