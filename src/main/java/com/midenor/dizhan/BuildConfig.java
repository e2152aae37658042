package com.midenor.dizhan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.midenor.dizhan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  // Field from build type: release
  public static final boolean ENABLE_DEBUG = false;
  // Fields from default config.
  public static final String BASE_URL = "https://api.game.example/";
  public static final String DEFAULT_URL = "https://cdn.game.example/master/index_ios.html";
}
