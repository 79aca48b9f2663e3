package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The app's own small database: the exceptions caught at run time ("table_exception"), kept
 * until they are reported. A row holds the time, message, level and md5 of an exception and how
 * often it came ("exception_counts", 1 per row; the report sums the rows of one md5).
 *
 * The calls never throw: a failed write gives -1 (or 0 rows), a failed query null.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DB_NAME = "evmebex_local.db";
    private static final int DB_VERSION = 1;

    private static final String CREATE_EXCEPTIONS = "create table if not exists table_exception ("
            + "_id integer primary key autoincrement, "
            + "exception_time long, "
            + "exception_msg text not null, "
            + "exception_level integer, "
            + "exception_md5 text, "
            + "exception_counts integer default 1)";

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EXCEPTIONS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CREATE_EXCEPTIONS);
    }

    /** Inserts a row; the row id, or -1. */
    public synchronized long insert(String table, ContentValues values) {
        try {
            return getWritableDatabase().insert(table, null, values);
        } catch (SQLiteException e) {
            Log.w(TAG, "insert into " + table + ": " + e.getMessage());
            return -1;
        }
    }

    /** Deletes the rows matching the condition (all for null); the number deleted. */
    public synchronized int delete(String table, String where, String[] args) {
        try {
            return getWritableDatabase().delete(table, where, args);
        } catch (SQLiteException e) {
            Log.w(TAG, "delete from " + table + ": " + e.getMessage());
            return 0;
        }
    }

    public synchronized int update(String table, ContentValues values, String where, String[] args) {
        try {
            return getWritableDatabase().update(table, values, where, args);
        } catch (SQLiteException e) {
            Log.w(TAG, "update " + table + ": " + e.getMessage());
            return 0;
        }
    }

    /** The cursor of a query, or null; the caller closes it. */
    public synchronized Cursor rawQuery(String sql, String[] args) {
        try {
            return getReadableDatabase().rawQuery(sql, args);
        } catch (SQLiteException e) {
            Log.w(TAG, "query: " + e.getMessage());
            return null;
        }
    }

    /** The number of rows of a table, or -1. */
    public synchronized long count(String table) {
        try {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
        } catch (SQLiteException e) {
            Log.w(TAG, "count " + table + ": " + e.getMessage());
            return -1;
        }
    }
}
