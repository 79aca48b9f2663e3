/*
 * Keeps serialized CacheData objects in one SQLite table keyed by string, each row with an
 * absolute expiry time in milliseconds or -1 for none. A single shared helper is built lazily. The
 * cache methods act on that shared instance rather than on the object they are called on, and do
 * nothing or return null once closeDB has cleared it. Writes serialize through CacheUtils, reads
 * deserialize the stored blob, and resetDB drops rows whose expiry has passed.
 */
package com.evmebex.android.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.StringUtils;

import java.util.zip.DataFormatException;

public class CacheDBHelper extends SQLiteOpenHelper {

	private static final String CACHE_TABLE_NAME = "tbl_fast_cache";
	private static final String COLUMN_KEY = "key";
	private static final String COLUMN_VALUE = "value";
	private static final String COLUMN_RECORD_TIME = "record_time";
	private static final int DATABASE_VERSION = 3;
	
	private static CacheDBHelper instance;
	
	/**
	 * Not synchronized; the first call, or the first after closeDB, opens a new helper.
	 */
	public static CacheDBHelper getInstance() {
		if(instance == null) {
			instance = new CacheDBHelper(MyApplication.getInstance().getApplicationContext());
		}
		return instance;
	}
	
	private CacheDBHelper(Context context) {
		super(context, "quickcache.db", null, DATABASE_VERSION);
	}

	public static String getCreateScript(){
		// key is the primary key, so db.replace with an existing key overwrites that row;
		// record_time is the expiry timestamp that resetDB compares.
		return "CREATE TABLE IF NOT EXISTS " + CACHE_TABLE_NAME + " ("
        	+ COLUMN_KEY + " text primary key, "
        	+ COLUMN_VALUE + " blob, "
        	+ COLUMN_RECORD_TIME + " long"
        	+ ")";
	}
	
	@Override
    public void onCreate(SQLiteDatabase db) {
		String createSql = getCreateScript();
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Any version change deletes every cached row; the table itself is kept.
    	db.delete(CACHE_TABLE_NAME, null, null);
    }
    
    // Removes expired entries; a record time of -1 never expires
    public synchronized void resetDB(){
    	if(instance == null){
			return;
		}
    	SQLiteDatabase db = instance.getWritableDatabase();
    	// Example: at time 5000, a row with record_time 4999 is deleted, while rows with 5000 or
    	// -1 are kept.
    	db.execSQL("delete from "+CACHE_TABLE_NAME+" where " + COLUMN_RECORD_TIME + "<>-1 and "+COLUMN_RECORD_TIME+"<"+System.currentTimeMillis());
    }

    public synchronized void closeDB() {
    	if(instance!=null){
    		try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
    		// Clearing the static field makes the next getInstance open a fresh helper, while
    		// calls on the old object return early.
    		instance = null;
    	}
    }
    
    public synchronized void deleteAllCacheData(){
    	if(instance == null){
			return;
		}
    	SQLiteDatabase db = instance.getWritableDatabase();
    	db.delete(CACHE_TABLE_NAME, null, null);
    }

    public synchronized void deleteCacheData(String key){
    	if(instance == null){
			return;
		}
    	try {
			SQLiteDatabase db = instance.getWritableDatabase();
			if(StringUtils.isEmptyOrNull(key)){
				throw new DataFormatException("CacheData");
			}
			db.delete(CACHE_TABLE_NAME, COLUMN_KEY+"=?", new String[]{key});
		}
		catch (Exception e) {
			if(e != null)
			Log.e("CacheDb", e.getMessage());
		}
    }
	
	public synchronized void replaceCacheData(CacheData cacheData) {
		if(instance == null){
			return;
		}
		try{
			SQLiteDatabase db = instance.getWritableDatabase();
			byte[] value = CacheUtils.serialize(cacheData);
			if(cacheData == null){
				throw new DataFormatException("CacheData");
			}
			ContentValues values = new ContentValues();
			values.put(COLUMN_KEY, cacheData.getKey());
			values.put(COLUMN_VALUE, value);
			// Expiration is a duration added to the millisecond clock: 60000 written at time 1000
			// stores 61000, while -1 stays -1 so resetDB never removes it.
			values.put(COLUMN_RECORD_TIME, cacheData.getExpiration() == -1L?-1L:(System.currentTimeMillis() + cacheData.getExpiration()));
			
			db.replace(CACHE_TABLE_NAME, null, values);
		}
		catch (Exception e) {
			if(e != null)
				Log.e("CacheDb", e.getMessage());
		}
	}
	
	public synchronized CacheData getCacheData(String key) {
		if(instance == null){
			return null;
		}
		CacheData result = null;
		Cursor cursor = null;
		try{
			SQLiteDatabase db = instance.getWritableDatabase();
			// record_time is not checked here, so an expired entry is still returned until resetDB
			// removes it.
			cursor = db.rawQuery("select * from "+CACHE_TABLE_NAME+" where "+COLUMN_KEY+"=?", new String[]{key});
			if(cursor != null && cursor.getCount() != 0){
				while (cursor.moveToNext()) {
					byte[] value = cursor.getBlob(cursor.getColumnIndex(COLUMN_VALUE));
					if(value != null){
						return CacheUtils.deserialize(value);
					}
				}
				cursor.close();
			}
		}
		catch (Exception e) {
			if(e != null)
				Log.e("CacheDb", e.getMessage());
		}
		finally {
			if(cursor != null){
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return result;
	}
}
