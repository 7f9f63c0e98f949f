package com.brabenia.dianjing;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brabenia.dianjing.gamehelper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Oppo";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "1.0.32";
  public static final String SERVER_ADDRESS = "http://slb.gamehelper.example/api/";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final boolean SHOW_LOG=true;
}
