package com.elvavik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.tjmlkj.tcfjy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "同城附近约_com.tjmlkj.tcfjy_market_91_v1.1.1_2";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.1";
}
