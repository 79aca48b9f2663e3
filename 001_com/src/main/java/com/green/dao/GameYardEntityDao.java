package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.GameYardEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "game_yard_table": the yard of each game.
 */
public class GameYardEntityDao extends AbstractDao<GameYardEntity, Long> {

    public static final String TABLENAME = "game_yard_table";

    /**
     * Properties of entity GameYardEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameId = new Property(1, String.class, "game_id", false, "game_id");
        public final static Property yardId = new Property(2, String.class, "yard_id", false, "yard_id");
    }

    public GameYardEntityDao(DaoConfig config) {
        super(config);
    }

    public GameYardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_yard_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"game_id\" TEXT," + // 1: game_id
                "\"yard_id\" TEXT);"); // 2: yard_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_yard_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameYardEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(2, game_id);
        }

        String yard_id = entity.getYard_id();
        if (yard_id != null) {
            stmt.bindString(3, yard_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameYardEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(2, game_id);
        }

        String yard_id = entity.getYard_id();
        if (yard_id != null) {
            stmt.bindString(3, yard_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameYardEntity readEntity(Cursor cursor, int offset) {
        GameYardEntity entity = new GameYardEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameYardEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYard_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GameYardEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameYardEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameYardEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
