/*
 * Gives the app one entry point to two stores. CacheData objects go through CacheDBHelper's SQLite
 * table, while plain strings, ints, longs and booleans go to a private SharedPreferences file
 * named "CACHE". init must run first, since it opens those preferences and purges expired database
 * rows. The simple value methods check for the preferences and throw NullPointerException when
 * init has not set them.
 */
package com.evmebex.android.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.core.utils.StringUtils;

public class CacheManager {
	private static CacheManager instance;

	public static void init(Context context){
		// getCache does not check expiry, so this purge is what removes entries whose time has
		// passed.
		CacheDBHelper.getInstance().resetDB();
		mSharedPreferences = context.getSharedPreferences("CACHE", Context.MODE_PRIVATE);
	}
	
	public static CacheManager getInstance() {		
		// Double-checked locking: the second null test inside the lock stops two threads that both
		// saw null from creating two managers.
		if(instance == null){
			synchronized (CacheManager.class) {				
				if(instance == null){
					instance = new CacheManager();
				}			
			}
		}
		return instance;
	}

	private CacheManager() {		
	}
	
	public void addCache(CacheData cacheData){
		if(cacheData == null){
			return;
		}
		
		CacheDBHelper.getInstance().replaceCacheData(cacheData);
	}
	
	public CacheData getCache(String key){	
		// Whitespace-only keys count as blank and return null without touching the database.
		if(key == null || key.trim().equalsIgnoreCase("")){
			return null;
		}
		CacheData cacheData = CacheDBHelper.getInstance().getCacheData(key);
		if(cacheData == null){
			return null;
		}

		return cacheData;
	} 
	
	public void deleteCache(String key){
		if(key == null || key.trim().equalsIgnoreCase("")){
			return;
		}
		CacheDBHelper.getInstance().deleteCacheData(key);
	} 
	
	public void clear(){
		CacheDBHelper.getInstance().deleteAllCacheData();
	}

	private static SharedPreferences mSharedPreferences;
	
	public void addSimpleStringCache(String key,String value) {
		if (StringUtils.isEmptyOrNull(key)||StringUtils.isEmptyOrNull(value)) {
			// Unlike the other setters, this one rejects an empty or null key or value before
			// touching the preferences.
			throw new IllegalArgumentException("key或value为空");
		}
		if(mSharedPreferences==null){
			throw new NullPointerException("SharedPreferences对象为空");
		}
		// commit writes synchronously, blocking the calling thread until the value is stored.
		mSharedPreferences.edit().putString(key, value).commit();
	}
	public String getSimpleStringCache(String key) {
		String result = null;
		if (!StringUtils.isEmptyOrNull(key)) {
			if(mSharedPreferences==null){
				throw new NullPointerException("SharedPreferences对象为空");
			}
			result = mSharedPreferences.getString(key, null);
		}
		return result;
	}
	public void addSimpleIntegerCache(String key,int value) {
		if(mSharedPreferences==null){
			throw new NullPointerException("SharedPreferences对象为空");
		}
		mSharedPreferences.edit().putInt(key, value).commit();
	}
	public int getSimpleIntegerCache(String key) {
		// Missing keys and empty keys both read as 0, so a stored 0 cannot be told apart from an
		// absent value.
		int result = 0;
		if (!StringUtils.isEmptyOrNull(key)) {
			if(mSharedPreferences==null){
				throw new NullPointerException("SharedPreferences对象为空");
			}
			result = mSharedPreferences.getInt(key, 0);
		}
		return result;
	}
	
	/**
	 * Counts one more event of the key with these values (the app's own statistics).
	 */
	public void recordCount(String key, java.util.Map<String, String> params) {
		// TreeMap sorts the params so their insertion order does not change the key: key "open"
		// with {b=2, a=1} becomes "count_open{a=1, b=2}", and null params give "count_open".
		String countKey = "count_" + key + (params == null ? "" : new java.util.TreeMap<String, String>(params).toString());
		// A key never counted reads as 0, so the first call stores 1.
		addSimpleIntegerCache(countKey, getSimpleIntegerCache(countKey) + 1);
	}

	public void addSimpleLongCache(String key,long value) {
		if(mSharedPreferences==null){
			throw new NullPointerException("SharedPreferences对象为空");
		}
		mSharedPreferences.edit().putLong(key, value).commit();
	}
	public long getSimpleLongCache(String key) {
		// -999 is returned when the key is empty or nothing is stored under it.
		long result = -999;
		if (!StringUtils.isEmptyOrNull(key)) {
			if(mSharedPreferences==null){
				throw new NullPointerException("SharedPreferences对象为空");
			}
			result = mSharedPreferences.getLong(key, -999);
		}
		return result;
	}
	
	public void addSimpleBooleanCache(String key,boolean value) {
		if(mSharedPreferences==null){
			throw new NullPointerException("SharedPreferences对象为空");
		}
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}
	public boolean getSimpleBooleanCache(String key) {
		boolean result = false;
		if (!StringUtils.isEmptyOrNull(key)) {
			if(mSharedPreferences==null){
				throw new NullPointerException("SharedPreferences对象为空");
			}
			result = mSharedPreferences.getBoolean(key, false);
		}
		return result;
	}
	
	public void deleteSimpleCache(String key){
		if(!StringUtils.isEmptyOrNull(key)){
			if(mSharedPreferences==null){
				throw new NullPointerException("SharedPreferences对象为空");
			}
			mSharedPreferences.edit().remove(key).commit();
		}
	}
}
