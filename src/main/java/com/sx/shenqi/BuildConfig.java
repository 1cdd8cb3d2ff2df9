package com.sx.shenqi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cysavex.youxin";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.0.4";
  public static final int VERSION_CODE = 3;
}
