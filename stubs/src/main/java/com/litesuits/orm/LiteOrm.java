/*
 * Stand-in for LiteOrm (litesuits ORM, not served): a small working ORM over Android SQLite.
 * A class maps to the table named by @Table; its non-static fields are the columns (renamed by
 * @Column, left out by @Ignore), and @PrimaryKey marks the key. Tables are created, and missing
 * columns added, on first use. Values always go to SQLite as parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private final Context context;
    private final DataBaseConfig config;
    private final Set<String> checkedTables = new HashSet<>();
    private SQLiteDatabase db;

    private LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = new DataBaseConfig(dbName);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    public synchronized SQLiteDatabase openOrCreateDatabase() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
            checkedTables.clear();
        }
        return db;
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
        checkedTables.clear();
    }

    public synchronized boolean deleteDatabase() {
        close();
        return context.deleteDatabase(config.dbName);
    }

    /** Inserts the object; an AUTO_INCREMENT key that is 0 is assigned by SQLite and written back. Returns the row id, or -1. */
    public long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    /** Inserts the object, or replaces the row with the same key. Returns the row id, or -1. */
    public long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Writes every column of the object to the row with its key. Returns the number of rows changed. */
    public int update(Object entity) {
        TableInfo t = table(entity.getClass());
        ContentValues values = t.toValues(entity, true);
        return database(t).update(t.name, values, quote(t.key.column) + "=?",
                new String[]{String.valueOf(t.get(t.key, entity))});
    }

    /** Writes the given columns to every row that the condition matches. */
    public int update(WhereBuilder where, ColumnsValue columnsValue, ConflictAlgorithm conflict) {
        TableInfo t = table(where.getTableClass());
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> e : columnsValue.getMap().entrySet()) {
            putValue(values, e.getKey(), e.getValue());
        }
        int algorithm = conflict == null ? SQLiteDatabase.CONFLICT_NONE : conflict.getSqliteValue();
        return database(t).updateWithOnConflict(t.name, values, where.createWhereString(), where.getWhereArgs(), algorithm);
    }

    public int delete(WhereBuilder where) {
        TableInfo t = table(where.getTableClass());
        return database(t).delete(t.name, where.createWhereString(), where.getWhereArgs());
    }

    /** Deletes every row of the class's table. */
    public int delete(Class<?> tableClass) {
        TableInfo t = table(tableClass);
        return database(t).delete(t.name, "1", null);
    }

    public <T> T queryById(Object id, Class<T> tableClass) {
        TableInfo t = table(tableClass);
        QueryBuilder<T> qb = QueryBuilder.create(tableClass).whereEquals(t.key.column, id).limit(0, 1);
        ArrayList<T> list = query(qb);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        TableInfo t = table(qb.getQueryClass());
        WhereBuilder where = qb.getWhereBuilder();
        ArrayList<T> result = new ArrayList<>();
        Cursor c = database(t).query(t.name, quoteAll(qb.getColumns()), where.createWhereString(), where.getWhereArgs(),
                null, null, qb.getOrderBy(), qb.getLimit());
        try {
            while (c.moveToNext()) {
                result.add(t.<T>fromCursor(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public long queryCount(QueryBuilder<?> qb) {
        TableInfo t = table(qb.getQueryClass());
        WhereBuilder where = qb.getWhereBuilder();
        String sql = "SELECT COUNT(*) FROM " + quote(t.name)
                + (where.createWhereString() == null ? "" : " WHERE " + where.createWhereString());
        Cursor c = database(t).rawQuery(sql, where.getWhereArgs());
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public long queryCount(Class<?> tableClass) {
        return queryCount(QueryBuilder.create(tableClass));
    }

    private long write(Object entity, int conflict) {
        TableInfo t = table(entity.getClass());
        boolean autoKey = t.keyType == AssignType.AUTO_INCREMENT && ((Number) t.get(t.key, entity)).longValue() <= 0;
        ContentValues values = t.toValues(entity, !autoKey);
        long rowId = database(t).insertWithOnConflict(t.name, null, values, conflict);
        if (rowId > 0 && autoKey) {
            t.setKey(entity, rowId);
        }
        return rowId;
    }

    /** Opens the database and makes sure that the table and all its columns exist. */
    private synchronized SQLiteDatabase database(TableInfo t) {
        SQLiteDatabase d = openOrCreateDatabase();
        if (checkedTables.add(t.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name)).append(" (");
            boolean first = true;
            for (FieldColumn fc : t.columns.values()) {
                sql.append(first ? "" : ", ").append(quote(fc.column)).append(' ').append(fc.sqlType);
                if (fc == t.key) {
                    sql.append(t.keyType == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                first = false;
            }
            d.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor c = d.rawQuery("PRAGMA table_info(" + quote(t.name) + ")", null);
            try {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndex("name")));
                }
            } finally {
                c.close();
            }
            for (FieldColumn fc : t.columns.values()) {
                if (!existing.contains(fc.column)) {
                    d.execSQL("ALTER TABLE " + quote(t.name) + " ADD COLUMN " + quote(fc.column) + " " + fc.sqlType);
                }
            }
        }
        return d;
    }

    private static synchronized TableInfo table(Class<?> cls) {
        TableInfo t = TABLES.get(cls);
        if (t == null) {
            t = new TableInfo(cls);
            TABLES.put(cls, t);
        }
        return t;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String[] quoteAll(String[] names) {
        if (names == null) {
            return null;
        }
        String[] out = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            out[i] = quote(names[i]);
        }
        return out;
    }

    private static void putValue(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof String) {
            values.put(column, (String) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(column, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(column, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(column, ((Number) v).doubleValue());
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof byte[]) {
            values.put(column, (byte[]) v);
        } else if (v instanceof Enum) {
            values.put(column, ((Enum<?>) v).name());
        } else if (v instanceof Serializable) {
            values.put(column, serialize(v));
        } else {
            values.put(column, String.valueOf(v));
        }
    }

    private static byte[] serialize(Object v) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(v);
            oos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot store " + v.getClass().getName(), e);
        }
    }

    /** One stored field. */
    private static final class FieldColumn {
        final Field field;
        final String column;
        final String sqlType;

        FieldColumn(Field field, String column, String sqlType) {
            this.field = field;
            this.column = column;
            this.sqlType = sqlType;
        }
    }

    /** How a class maps to its table. */
    private static final class TableInfo {
        final Class<?> cls;
        final String name;
        final Map<String, FieldColumn> columns = new LinkedHashMap<>();
        FieldColumn key;
        AssignType keyType = AssignType.BY_MYSELF;

        TableInfo(Class<?> cls) {
            this.cls = cls;
            Table table = cls.getAnnotation(Table.class);
            this.name = table != null ? table.value() : cls.getSimpleName();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.getAnnotation(Ignore.class) != null) {
                        continue;
                    }
                    f.setAccessible(true);
                    Column col = f.getAnnotation(Column.class);
                    FieldColumn fc = new FieldColumn(f, col != null ? col.value() : f.getName(), sqlType(f.getType()));
                    columns.put(fc.column, fc);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        key = fc;
                        keyType = pk.value();
                    }
                }
            }
            if (key == null) {
                throw new IllegalArgumentException(cls.getName() + " has no @PrimaryKey field");
            }
        }

        static String sqlType(Class<?> type) {
            if (type == String.class || type.isEnum() || type == char.class || type == Character.class) {
                return "TEXT";
            }
            if (type == int.class || type == long.class || type == short.class || type == byte.class
                    || type == boolean.class || type == Integer.class || type == Long.class
                    || type == Short.class || type == Byte.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
                return "REAL";
            }
            return "BLOB";
        }

        Object get(FieldColumn fc, Object entity) {
            try {
                return fc.field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setKey(Object entity, long rowId) {
            try {
                Class<?> type = key.field.getType();
                if (type == int.class || type == Integer.class) {
                    key.field.set(entity, (int) rowId);
                } else {
                    key.field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues toValues(Object entity, boolean withKey) {
            ContentValues values = new ContentValues();
            for (FieldColumn fc : columns.values()) {
                if (fc == key && !withKey) {
                    continue;
                }
                Object v = get(fc, entity);
                putValue(values, fc.column, v instanceof Character ? String.valueOf(v) : v);
            }
            return values;
        }

        @SuppressWarnings("unchecked")
        <T> T fromCursor(Cursor c) {
            try {
                Constructor<?> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object entity = ctor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    FieldColumn fc = columns.get(c.getColumnName(i));
                    if (fc != null && !c.isNull(i)) {
                        fc.field.set(entity, read(c, i, fc.field.getType()));
                    }
                }
                return (T) entity;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + cls.getName(), e);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        static Object read(Cursor c, int i, Class<?> type) throws Exception {
            if (type == String.class) {
                return c.getString(i);
            } else if (type == int.class || type == Integer.class) {
                return c.getInt(i);
            } else if (type == long.class || type == Long.class) {
                return c.getLong(i);
            } else if (type == short.class || type == Short.class) {
                return c.getShort(i);
            } else if (type == byte.class || type == Byte.class) {
                return (byte) c.getInt(i);
            } else if (type == boolean.class || type == Boolean.class) {
                return c.getInt(i) != 0;
            } else if (type == float.class || type == Float.class) {
                return c.getFloat(i);
            } else if (type == double.class || type == Double.class) {
                return c.getDouble(i);
            } else if (type == char.class || type == Character.class) {
                String s = c.getString(i);
                return s.isEmpty() ? '\0' : s.charAt(0);
            } else if (type.isEnum()) {
                return Enum.valueOf((Class<Enum>) type, c.getString(i));
            } else if (type == byte[].class) {
                return c.getBlob(i);
            }
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        }
    }
}
