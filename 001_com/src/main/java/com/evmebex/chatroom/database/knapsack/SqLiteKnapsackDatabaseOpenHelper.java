/*
 * Opens the local database knapsack.db at schema version 1 and creates the knapsack_tab table of
 * item records the first time the file is made.
 */
package com.evmebex.chatroom.database.knapsack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 背包数据库
 */
public class SqLiteKnapsackDatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "knapsack.db";

	/**
	 * onCreate runs only when knapsack.db does not exist yet. With onUpgrade empty, raising this
	 * version leaves the existing table's columns unchanged.
	 */
	private static final int VERSION = 1;

	public SqLiteKnapsackDatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// IF NOT EXISTS lets the statement run without error if knapsack_tab already exists.
		sb.append("CREATE TABLE IF NOT EXISTS knapsack_tab(");
		// id aliases SQLite's rowid, so rows inserted without one get the next free value.
		sb.append(" id INTEGER PRIMARY KEY,");
		sb.append(" pg_id VARCHAR,");
		sb.append(" pg_name VARCHAR,");
		sb.append(" pg_weight VARCHAR,");
		sb.append(" pg_gl VARCHAR,");
		sb.append(" pg_text VARCHAR,");
		sb.append(" pg_use_tye VARCHAR,");
		sb.append(" pg_use_time VARCHAR,");
		sb.append(" pg_use_num INTEGER,");
		sb.append(" pg_use_num_txt VARCHAR,");
		sb.append(" pg_zip VARCHAR,");
		sb.append(" pg_tbl VARCHAR,");
		sb.append(" pg_sl VARCHAR,");
		sb.append(" pg_pre VARCHAR,");
		sb.append(" knapsack_size INTEGER,");
		sb.append(" update_time VARCHAR,");
		sb.append(" pg_key VARCHAR,");
		sb.append(" pg_old_key VARCHAR,");
		sb.append(" pg_sl_name VARCHAR,");
		sb.append(" pg_src_name VARCHAR,");
		sb.append(" pg_pre_name VARCHAR,");
		sb.append(" pg_tbl_name VARCHAR,");
		sb.append(" pg_use_large VARCHAR,");
		sb.append(" pg_use_view VARCHAR,");
		sb.append(" pg_user_link_id VARCHAR,");
        // The final column carries no trailing comma because the closing parenthesis follows. A
        // column appended later needs a comma added here.
        sb.append(" knapsack_status INTEGER");
		sb.append(")");
		String sql = sb.toString();
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
