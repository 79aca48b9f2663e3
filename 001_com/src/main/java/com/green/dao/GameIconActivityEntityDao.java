package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.GameIconActivityEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GameIconActivity": the hash of icon section 4 (activity games). The row id is the section
 * number, so each section keeps one row.
 */
public class GameIconActivityEntityDao extends AbstractDao<GameIconActivityEntity, Long> {

    public static final String TABLENAME = "GameIconActivity";

    /**
     * Properties of entity GameIconActivityEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property activityGamesHash = new Property(1, String.class, "activity_games_hash", false, "activity_games_hash");
    }

    private DaoSession daoSession;

    public GameIconActivityEntityDao(DaoConfig config) {
        super(config);
    }

    public GameIconActivityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconActivity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"activity_games_hash\" TEXT);"); // 1: activity_games_hash
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GameIconActivity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconActivityEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String activity_games_hash = entity.getActivity_games_hash();
        if (activity_games_hash != null) {
            stmt.bindString(2, activity_games_hash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconActivityEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String activity_games_hash = entity.getActivity_games_hash();
        if (activity_games_hash != null) {
            stmt.bindString(2, activity_games_hash);
        }
    }

    @Override
    protected final void attachEntity(GameIconActivityEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameIconActivityEntity readEntity(Cursor cursor, int offset) {
        GameIconActivityEntity entity = new GameIconActivityEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameIconActivityEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivity_games_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(GameIconActivityEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameIconActivityEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameIconActivityEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
