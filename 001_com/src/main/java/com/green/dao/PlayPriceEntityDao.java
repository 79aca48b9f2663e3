package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.PlayPriceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "play_price_entity": price rows of a game. The rows have no key.
 */
public class PlayPriceEntityDao extends AbstractDao<PlayPriceEntity, Void> {

    public static final String TABLENAME = "play_price_entity";

    /**
     * Properties of entity PlayPriceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property gameId = new Property(0, long.class, "game_id", false, "game_id");
        public final static Property region = new Property(1, String.class, "region", false, "region");
        public final static Property godAcceptLevel = new Property(2, String.class, "god_accept_level", false, "god_accept_level");
        public final static Property godHighestLevel = new Property(3, String.class, "god_highest_level", false, "god_highest_level");
        public final static Property goodsPrice = new Property(4, String.class, "goods_price", false, "goods_price");
        public final static Property level = new Property(5, String.class, "level", false, "level");
    }

    public PlayPriceEntityDao(DaoConfig config) {
        super(config);
    }

    public PlayPriceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"play_price_entity\" (" + //
                "\"game_id\" INTEGER NOT NULL ," + // 0: game_id
                "\"region\" TEXT," + // 1: region
                "\"god_accept_level\" TEXT," + // 2: god_accept_level
                "\"god_highest_level\" TEXT," + // 3: god_highest_level
                "\"goods_price\" TEXT," + // 4: goods_price
                "\"level\" TEXT);"); // 5: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_price_entity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayPriceEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getGame_id());

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(2, region);
        }

        String god_accept_level = entity.getGod_accept_level();
        if (god_accept_level != null) {
            stmt.bindString(3, god_accept_level);
        }

        String god_highest_level = entity.getGod_highest_level();
        if (god_highest_level != null) {
            stmt.bindString(4, god_highest_level);
        }

        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(5, goods_price);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayPriceEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getGame_id());

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(2, region);
        }

        String god_accept_level = entity.getGod_accept_level();
        if (god_accept_level != null) {
            stmt.bindString(3, god_accept_level);
        }

        String god_highest_level = entity.getGod_highest_level();
        if (god_highest_level != null) {
            stmt.bindString(4, god_highest_level);
        }

        String goods_price = entity.getGoods_price();
        if (goods_price != null) {
            stmt.bindString(5, goods_price);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public PlayPriceEntity readEntity(Cursor cursor, int offset) {
        PlayPriceEntity entity = new PlayPriceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayPriceEntity entity, int offset) {
        entity.setGame_id(cursor.getLong(offset + 0));
        entity.setRegion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGod_accept_level(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGod_highest_level(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoods_price(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(PlayPriceEntity entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(PlayPriceEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(PlayPriceEntity entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
