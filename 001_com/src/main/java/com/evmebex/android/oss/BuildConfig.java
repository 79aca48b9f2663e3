package com.evmebex.android.oss;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
