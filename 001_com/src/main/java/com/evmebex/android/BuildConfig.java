package com.evmebex.android;

/**
 * Build constants of the app module, as the Android build generates them (a release build).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
