/*
 * Opens the local database file gift.db at schema version 1 and, when the file is first created,
 * builds the gift_tab table of gift records.
 */
package com.evmebex.chatroom.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Sqlite Database Open helper
 */
public class SqLiteDatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "gift.db";

	/**
	 * Raising this makes Android call onUpgrade on existing installs. onCreate runs only for a new
	 * database file, so columns added there reach only fresh installs.
	 */
	private static final int VERSION = 1;

	public SqLiteDatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// IF NOT EXISTS keeps the statement from failing if the table is already there.
		sb.append("CREATE TABLE IF NOT EXISTS gift_tab(");
		// An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserting without an id assigns
		// the next one.
		sb.append(" id INTEGER PRIMARY KEY,");
		sb.append(" g_id INTEGER,");
		sb.append(" g_name VARCHAR,");
		sb.append(" g_old_version VARCHAR,");
		sb.append(" g_version VARCHAR,");
		sb.append(" g_weights INTEGER,");
		sb.append(" g_type INTEGER,");
		sb.append(" g_src VARCHAR,");
		sb.append(" g_apng VARCHAR,");
		sb.append(" g_tbl VARCHAR,");
		sb.append(" g_pre VARCHAR,");
		sb.append(" g_sl VARCHAR,");
		sb.append(" g_oss VARCHAR,");
		sb.append(" gou_liang INTEGER,");
		sb.append(" gl_text VARCHAR,");
		sb.append(" play_time REAL,");
		sb.append(" format INTEGER,");
		sb.append(" update_time VARCHAR,");
		sb.append(" gift_size INTEGER,");
		sb.append(" apng_https VARCHAR,");
		sb.append(" tbl_https VARCHAR,");
		sb.append(" pre_https VARCHAR,");
		sb.append(" sl_https VARCHAR,");
        sb.append(" gift_status INTEGER");
		sb.append(")");
		String sql = sb.toString();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
