/*
 * Stores analytics records as JSON text in one SQLite table, records(record_time, value), through
 * a single shared helper. Callers get the helper from getInstance. They then append with
 * addRecord, fetch every row as a JSONArray with readRecords and empty the table with clear. Those
 * three methods lock on the helper and share lastRecordTime. Raising the schema version drops and
 * recreates the table, which loses the stored rows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BiDatabase extends SQLiteOpenHelper {
    private static BiDatabase instance = null;
    /**
     * Time of the last insert in milliseconds; a second insert in the same millisecond is stored
     * one later, e.g. two calls at 1000 store 1000 and 1001.
     */
    private long lastRecordTime = 0;

    private BiDatabase(Context context) {
        super(context, "bidb.db", null, 1);
    }

    public static BiDatabase getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the long-lived helper holds no activity.
            instance = new BiDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清空表
     */
    public final synchronized void clear() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.execSQL("delete from records");
            } catch (Exception e) {
                Log.e("BiDB", e.getMessage());
            }
        }
    }

    /**
     * 添加数据项
     */
    public final synchronized void addRecord(String json) {
        if (instance != null) {
            long time = System.currentTimeMillis();
            if (time == lastRecordTime) {
                time += 1;
            }
            lastRecordTime = time;
            try {
                instance.getWritableDatabase().execSQL("insert into records (record_time,value) values (?,?)", new Object[]{lastRecordTime, json});
            } catch (Exception e) {
                Log.e("BiDB", e.getMessage());
            }
        }
    }

    /**
     * 读取所有数据
     */
    public final synchronized JSONArray readRecords() {
        if (instance != null) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                cursor = db.rawQuery("select * from records", null);
                if (cursor != null) {
                    // An empty table gives null rather than an empty array, so callers must check
                    // for null.
                    if (cursor.getCount() != 0) {
                        JSONArray ret = new JSONArray();

                        while (cursor.moveToNext()) {
                            String json = cursor.getString(cursor.getColumnIndex("value"));
                            // Null values are skipped; a value that is not valid JSON throws, and
                            // the catch below then returns null for the whole read.
                            if (json != null) {
                                ret.put(new JSONObject(json));
                            }
                        }

                        cursor.close();

                        return ret;
                    }
                }

                return null;
            } catch (Exception e) {
                Log.e("BiDB", e.getMessage());
                return null;
            } finally {
                // Closes the cursor on the null and exception paths; after the normal close above,
                // the isClosed check skips it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS records (record_time integer,value text)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("drop table records");
        db.execSQL("CREATE TABLE IF NOT EXISTS records (record_time integer,value text)");
    }
}
