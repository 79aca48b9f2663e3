package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.GamDateType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "gam_date_type_table": the data type of each game.
 */
public class GamDateTypeDao extends AbstractDao<GamDateType, Long> {

    public static final String TABLENAME = "gam_date_type_table";

    /**
     * Properties of entity GamDateType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameId = new Property(1, int.class, "game_id", false, "game_id");
        public final static Property dataType = new Property(2, int.class, "data_type", false, "data_type");
    }

    public GamDateTypeDao(DaoConfig config) {
        super(config);
    }

    public GamDateTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"gam_date_type_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"game_id\" INTEGER NOT NULL ," + // 1: game_id
                "\"data_type\" INTEGER NOT NULL);"); // 2: data_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"gam_date_type_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GamDateType entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getGame_id());

        stmt.bindLong(3, entity.getData_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GamDateType entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getGame_id());

        stmt.bindLong(3, entity.getData_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GamDateType readEntity(Cursor cursor, int offset) {
        GamDateType entity = new GamDateType();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GamDateType entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.getInt(offset + 1));
        entity.setData_type(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GamDateType entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GamDateType entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GamDateType entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
