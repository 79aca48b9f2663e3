/*
 * Reads, writes, checks and removes single values of several types in one shared preferences file
 * named by AppConstants.EVMEBEX_SP. Each method fetches that file from the given Context again, so
 * any Context of the same app reaches the same values. Reads return the caller's default when the
 * key is absent. write is overloaded per value type, and a key must later be read with the
 * matching typed read, because reading it as another type throws a ClassCastException.
 */
package com.evmebex.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.core.AppConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * Typed wrappers over the AppConstants.EVMEBEX_SP preferences file. Every write and delete uses
 * commit, which stores the change synchronously and blocks the calling thread until it is done.
 */
public class SettingUtil {
	
	/**
	 * Returns true whatever the type of the stored value is.
	 */
	public static boolean contains(Context context, String key) {
		return context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE).contains(key);
	}
	
	public static void delete(Context context, String key) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.remove(key);
		spe.commit();
	}
	
	/**
	 * d is unboxed for getBoolean, so it must not be null.
	 */
	public static boolean readBoolean(Context context, String key, Boolean d) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		return spf.getBoolean(key, d);
	}
	
	public static float readFloat(Context context, String key, float d) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		return spf.getFloat(key, d);
	}
	
	public static int readInt(Context context, String key, int d) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		return spf.getInt(key, d);
	}
	
	/**
	 * The int default is widened to long. A key stored through write(int) holds an int and cannot
	 * be read here.
	 */
	public static long readLong(Context context, String key, int d) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		return spf.getLong(key, d);
	}
	
	public static String readString(Context context, String key, String d) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		return spf.getString(key, d);
	}
	
	/**
	 * Returns a copy, so the caller may change it and write it back; the stored set itself must
	 * not be changed.
	 */
	public static Set<String> readStringSet(Context context, String key, Set<String> d) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		// Passing null instead of d lets the method tell a missing key apart and copy only a
		// stored set. The default d itself is returned as given.
		Set<String> stored = spf.getStringSet(key, null);
		return stored == null ? d : new HashSet<String>(stored);
	}
	
	public static void write(Context context, String key, float value) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.putFloat(key, value);
		spe.commit();
	}
	
	public static void write(Context context, String key, int value) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.putInt(key, value);
		spe.commit();
	}
	
	public static void write(Context context, String key, long value) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.putLong(key, value);
		spe.commit();
	}
	
	/**
	 * value is unboxed for putBoolean, so it must not be null. Read the key back with readBoolean.
	 */
	public static void write(Context context, String key, Boolean value) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.putBoolean(key, value);
		spe.commit();
	}
	
	public static void write(Context context, String key, String value) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.putString(key, value);
		spe.commit();
	}
	
	/**
	 * The set is stored as given, so the caller should not change it after this call. A later
	 * readStringSet returns a copy of it.
	 */
	public static void write(Context context, String key, Set<String> value) {
		SharedPreferences spf = context.getSharedPreferences(AppConstants.EVMEBEX_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = spf.edit();
		spe.putStringSet(key, value);
		spe.commit();
	}

}
