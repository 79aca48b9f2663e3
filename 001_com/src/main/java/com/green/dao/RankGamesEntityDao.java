package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.RankGamesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "rank_games_entity": the games that can be ordered.
 */
public class RankGamesEntityDao extends AbstractDao<RankGamesEntity, Long> {

    public static final String TABLENAME = "rank_games_entity";

    /**
     * Properties of entity RankGamesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameId = new Property(1, long.class, "game_id", false, "game_id");
        public final static Property gameName = new Property(2, String.class, "game_name", false, "game_name");
        public final static Property gameIcon = new Property(3, String.class, "game_icon", false, "game_icon");
        public final static Property v = new Property(4, String.class, "v", false, "v");
        public final static Property screenshotDemo = new Property(5, String.class, "screenshot_demo", false, "screenshot_demo");
        public final static Property playType = new Property(6, int.class, "playType", false, "playType");
        public final static Property levelSelectStart = new Property(7, String.class, "level_select_start", false, "level_select_start");
        public final static Property levelSelectEnd = new Property(8, String.class, "level_select_end", false, "level_select_end");
        public final static Property payConfirmText = new Property(9, String.class, "pay_confirm_text", false, "pay_confirm_text");
        public final static Property regionSelectText = new Property(10, String.class, "region_select_text", false, "region_select_text");
        public final static Property hightest = new Property(11, String.class, "hightest", false, "play_hightest");
        public final static Property platform = new Property(12, String.class, "platform", false, "play_platform");
        public final static Property region = new Property(13, String.class, "region", false, "play_region");
        public final static Property selectable = new Property(14, String.class, "selectable", false, "selectable");
        public final static Property unit = new Property(15, String.class, "unit", false, "play_unit");
        public final static Property gameClass = new Property(16, int.class, "game_class", false, "game_class");
        public final static Property dateplayType = new Property(17, String.class, "dateplayType", false, "dateplayType");
        public final static Property jsy = new Property(18, int.class, "jsy", false, "jsy");
    }

    public RankGamesEntityDao(DaoConfig config) {
        super(config);
    }

    public RankGamesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"rank_games_entity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"game_id\" INTEGER NOT NULL ," + // 1: game_id
                "\"game_name\" TEXT," + // 2: game_name
                "\"game_icon\" TEXT," + // 3: game_icon
                "\"v\" TEXT," + // 4: v
                "\"screenshot_demo\" TEXT," + // 5: screenshot_demo
                "\"playType\" INTEGER NOT NULL ," + // 6: playType
                "\"level_select_start\" TEXT," + // 7: level_select_start
                "\"level_select_end\" TEXT," + // 8: level_select_end
                "\"pay_confirm_text\" TEXT," + // 9: pay_confirm_text
                "\"region_select_text\" TEXT," + // 10: region_select_text
                "\"play_hightest\" TEXT," + // 11: hightest
                "\"play_platform\" TEXT," + // 12: platform
                "\"play_region\" TEXT," + // 13: region
                "\"selectable\" TEXT," + // 14: selectable
                "\"play_unit\" TEXT," + // 15: unit
                "\"game_class\" INTEGER NOT NULL ," + // 16: game_class
                "\"dateplayType\" TEXT," + // 17: dateplayType
                "\"jsy\" INTEGER NOT NULL);"); // 18: jsy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rank_games_entity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RankGamesEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getGame_id());

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(3, game_name);
        }

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }

        String v = entity.getV();
        if (v != null) {
            stmt.bindString(5, v);
        }

        String screenshot_demo = entity.getScreenshot_demo();
        if (screenshot_demo != null) {
            stmt.bindString(6, screenshot_demo);
        }

        stmt.bindLong(7, entity.getPlayType());

        String level_select_start = entity.getLevel_select_start();
        if (level_select_start != null) {
            stmt.bindString(8, level_select_start);
        }

        String level_select_end = entity.getLevel_select_end();
        if (level_select_end != null) {
            stmt.bindString(9, level_select_end);
        }

        String pay_confirm_text = entity.getPay_confirm_text();
        if (pay_confirm_text != null) {
            stmt.bindString(10, pay_confirm_text);
        }

        String region_select_text = entity.getRegion_select_text();
        if (region_select_text != null) {
            stmt.bindString(11, region_select_text);
        }

        String hightest = entity.getHightest();
        if (hightest != null) {
            stmt.bindString(12, hightest);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }

        String selectable = entity.getSelectable();
        if (selectable != null) {
            stmt.bindString(15, selectable);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(16, unit);
        }

        stmt.bindLong(17, entity.getGame_class());

        String dateplayType = entity.getDateplayType();
        if (dateplayType != null) {
            stmt.bindString(18, dateplayType);
        }

        stmt.bindLong(19, entity.getJsy());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RankGamesEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getGame_id());

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(3, game_name);
        }

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }

        String v = entity.getV();
        if (v != null) {
            stmt.bindString(5, v);
        }

        String screenshot_demo = entity.getScreenshot_demo();
        if (screenshot_demo != null) {
            stmt.bindString(6, screenshot_demo);
        }

        stmt.bindLong(7, entity.getPlayType());

        String level_select_start = entity.getLevel_select_start();
        if (level_select_start != null) {
            stmt.bindString(8, level_select_start);
        }

        String level_select_end = entity.getLevel_select_end();
        if (level_select_end != null) {
            stmt.bindString(9, level_select_end);
        }

        String pay_confirm_text = entity.getPay_confirm_text();
        if (pay_confirm_text != null) {
            stmt.bindString(10, pay_confirm_text);
        }

        String region_select_text = entity.getRegion_select_text();
        if (region_select_text != null) {
            stmt.bindString(11, region_select_text);
        }

        String hightest = entity.getHightest();
        if (hightest != null) {
            stmt.bindString(12, hightest);
        }

        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(13, platform);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(14, region);
        }

        String selectable = entity.getSelectable();
        if (selectable != null) {
            stmt.bindString(15, selectable);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(16, unit);
        }

        stmt.bindLong(17, entity.getGame_class());

        String dateplayType = entity.getDateplayType();
        if (dateplayType != null) {
            stmt.bindString(18, dateplayType);
        }

        stmt.bindLong(19, entity.getJsy());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RankGamesEntity readEntity(Cursor cursor, int offset) {
        RankGamesEntity entity = new RankGamesEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RankGamesEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.getLong(offset + 1));
        entity.setGame_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_icon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setV(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScreenshot_demo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayType(cursor.getInt(offset + 6));
        entity.setLevel_select_start(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel_select_end(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPay_confirm_text(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRegion_select_text(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHightest(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlatform(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSelectable(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnit(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGame_class(cursor.getInt(offset + 16));
        entity.setDateplayType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJsy(cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(RankGamesEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RankGamesEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RankGamesEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
