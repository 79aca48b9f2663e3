package com.evmebex.im.mipush;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evmebex.im.mipush";
  public static final String BUILD_TYPE = "product";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 115;
  public static final String VERSION_NAME = "2.9.10";
}
