package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.GameAreaEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "game_area_table": the game area header of each game, keyed by its mark key.
 */
public class GameAreaEntityDao extends AbstractDao<GameAreaEntity, String> {

    public static final String TABLENAME = "game_area_table";

    /**
     * Properties of entity GameAreaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property gameMarkKey = new Property(0, String.class, "game_mark_key", true, "GAME_MARK_KEY");
        public final static Property gameName = new Property(1, String.class, "game_name", false, "GAME_NAME");
        public final static Property lastTime = new Property(2, String.class, "last_time", false, "LAST_TIME");
        public final static Property switchGame = new Property(3, String.class, "switch_game", false, "SWITCH_GAME");
    }

    public GameAreaEntityDao(DaoConfig config) {
        super(config);
    }

    public GameAreaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_table\" (" + //
                "\"GAME_MARK_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: game_mark_key
                "\"GAME_NAME\" TEXT," + // 1: game_name
                "\"LAST_TIME\" TEXT," + // 2: last_time
                "\"SWITCH_GAME\" TEXT);"); // 3: switch_game
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_area_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameAreaEntity entity) {
        stmt.clearBindings();

        String game_mark_key = entity.getGame_mark_key();
        if (game_mark_key != null) {
            stmt.bindString(1, game_mark_key);
        }

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(2, game_name);
        }

        String last_time = entity.getLast_time();
        if (last_time != null) {
            stmt.bindString(3, last_time);
        }

        String switch_game = entity.getSwitch_game();
        if (switch_game != null) {
            stmt.bindString(4, switch_game);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameAreaEntity entity) {
        stmt.clearBindings();

        String game_mark_key = entity.getGame_mark_key();
        if (game_mark_key != null) {
            stmt.bindString(1, game_mark_key);
        }

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(2, game_name);
        }

        String last_time = entity.getLast_time();
        if (last_time != null) {
            stmt.bindString(3, last_time);
        }

        String switch_game = entity.getSwitch_game();
        if (switch_game != null) {
            stmt.bindString(4, switch_game);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GameAreaEntity readEntity(Cursor cursor, int offset) {
        GameAreaEntity entity = new GameAreaEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GameAreaEntity entity, int offset) {
        entity.setGame_mark_key(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGame_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSwitch_game(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(GameAreaEntity entity, long rowId) {
        return entity.getGame_mark_key();
    }

    @Override
    public String getKey(GameAreaEntity entity) {
        if (entity != null) {
            return entity.getGame_mark_key();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameAreaEntity entity) {
        return entity.getGame_mark_key() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
