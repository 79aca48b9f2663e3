package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.GameIconProfileQueryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameIconProfileQuery": the hash of icon section 1 (profile query). The row id is the section
 * number, so each section keeps one row.
 */
public class GameIconProfileQueryEntityDao extends AbstractDao<GameIconProfileQueryEntity, Long> {

    public static final String TABLENAME = "GameIconProfileQuery";

    /**
     * Properties of entity GameIconProfileQueryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property profileQueryHash = new Property(1, String.class, "profile_query_hash", false, "profile_query_hash");
    }

    private DaoSession daoSession;

    public GameIconProfileQueryEntityDao(DaoConfig config) {
        super(config);
    }

    public GameIconProfileQueryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconProfileQuery\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"profile_query_hash\" TEXT);"); // 1: profile_query_hash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GameIconProfileQuery\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconProfileQueryEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String profile_query_hash = entity.getProfile_query_hash();
        if (profile_query_hash != null) {
            stmt.bindString(2, profile_query_hash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconProfileQueryEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String profile_query_hash = entity.getProfile_query_hash();
        if (profile_query_hash != null) {
            stmt.bindString(2, profile_query_hash);
        }
    }

    @Override
    protected final void attachEntity(GameIconProfileQueryEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameIconProfileQueryEntity readEntity(Cursor cursor, int offset) {
        GameIconProfileQueryEntity entity = new GameIconProfileQueryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameIconProfileQueryEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProfile_query_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(GameIconProfileQueryEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameIconProfileQueryEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameIconProfileQueryEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
