package com.cyvozo.parents.am;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final boolean TINKER_DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvozo.parents.am";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zenvevio";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.0.1";

  public static final String CODEPUSH_KEY =
      "YOUR_CODEPUSH_DEPLOYMENT_KEY";
}
