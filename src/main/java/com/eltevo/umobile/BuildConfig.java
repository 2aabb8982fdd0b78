package com.eltevo.umobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltevo.UMobilezdxm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zmdzd";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "1.0.4.7";
  public static final boolean useNewFile = true;
}
