package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.BindRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIND_RECORD", the old game bind records. The table is only dropped by upgrades;
 * the current schema no longer has it.
 */
public class BindRecordDao extends AbstractDao<BindRecord, Void> {

    public static final String TABLENAME = "BIND_RECORD";

    /**
     * Properties of entity BindRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property UserBindId = new Property(1, String.class, "userBindId", false, "USER_BIND_ID");
    }

    public BindRecordDao(DaoConfig config) {
        super(config);
    }

    public BindRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_RECORD\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"USER_BIND_ID\" TEXT);"); // 1: userBindId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindRecord entity) {
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String userBindId = entity.getUserBindId();
        if (userBindId != null) {
            stmt.bindString(2, userBindId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindRecord entity) {
        stmt.clearBindings();

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }

        String userBindId = entity.getUserBindId();
        if (userBindId != null) {
            stmt.bindString(2, userBindId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public BindRecord readEntity(Cursor cursor, int offset) {
        BindRecord entity = new BindRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindRecord entity, int offset) {
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserBindId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Void updateKeyAfterInsert(BindRecord entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(BindRecord entity) {
        return null;
    }

    @Override
    public boolean hasKey(BindRecord entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
