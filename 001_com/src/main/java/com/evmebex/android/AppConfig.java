package com.evmebex.android;

/**
 * Build switches of the app.
 */
public class AppConfig {

	/**
	 * Debug build: turns on the debug-only screens and links (environment switch, H5 host
	 * override).
	 */
	public static boolean DEBUG = false;

	/**
	 * When set, BaseService sends the app API to MyApplication.getCustomHost() (when that is
	 * non-empty) instead of the default host.
	 */
	public static boolean isCustomHostEnabled = false;
}
