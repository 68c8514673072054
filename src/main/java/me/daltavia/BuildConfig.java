package me.daltavia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tjmlkj.tcfjy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "同城附近聊天交友_market_miUI_daltavia-6.5.4.2";
  public static final int VERSION_CODE = 568;
  public static final String VERSION_NAME = "6.5.1.2";
  public static final String MI_CODE_TAG = "daltavia-6.5.4.2";
  public static final String MI_API_KEY = "YOUR_MI_API_KEY";
}
