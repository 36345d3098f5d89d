package com.solvito.wantiku;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solvito.wshushi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "WTK_z_wshushi";
  public static final int VERSION_CODE = 5690;
  public static final String VERSION_NAME = "5.6.9.0-release";
  public static final boolean enableDebugLog = Boolean.parseBoolean("false");
  public static final Integer evnIndex = Integer.valueOf(1);
}
