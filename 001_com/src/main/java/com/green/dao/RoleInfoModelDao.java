package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.RoleInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "role_info_table": stored role lists.
 */
public class RoleInfoModelDao extends AbstractDao<RoleInfoModel, Long> {

    public static final String TABLENAME = "role_info_table";

    /**
     * Properties of entity RoleInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property userId = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property data = new Property(2, String.class, "data", false, "data");
        public final static Property updateTime = new Property(3, long.class, "update_time", false, "update_time");
    }

    public RoleInfoModelDao(DaoConfig config) {
        super(config);
    }

    public RoleInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"role_info_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"user_id\" TEXT," + // 1: user_id
                "\"data\" TEXT," + // 2: data
                "\"update_time\" INTEGER NOT NULL);"); // 3: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"role_info_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoleInfoModel entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        stmt.bindLong(4, entity.getUpdate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoleInfoModel entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }

        stmt.bindLong(4, entity.getUpdate_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoleInfoModel readEntity(Cursor cursor, int offset) {
        RoleInfoModel entity = new RoleInfoModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoleInfoModel entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_time(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RoleInfoModel entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoleInfoModel entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoleInfoModel entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
