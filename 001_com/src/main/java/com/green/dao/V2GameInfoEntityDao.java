package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "V2GameInfo_table". The table belongs to an older schema: upgrades drop it and
 * new databases do not create it.
 */
public class V2GameInfoEntityDao extends AbstractDao<V2GameInfoEntity, Void> {

    public static final String TABLENAME = "V2GameInfo_table";

    /**
     * Properties of entity V2GameInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property actived = new Property(0, int.class, "actived", false, "actived");
        public final static Property gameId = new Property(1, int.class, "game_id", false, "game_id");
        public final static Property gameIcon = new Property(2, String.class, "game_icon", false, "game_icon");
        public final static Property heroId = new Property(3, String.class, "hero_id", false, "hero_id");
        public final static Property avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property heroName = new Property(5, String.class, "hero_name", false, "hero_name");
        public final static Property server = new Property(6, String.class, "server", false, "server");
        public final static Property right = new Property(7, String.class, "right", false, "right");
        public final static Property rightTop = new Property(8, String.class, "right_top", false, "right_top");
        public final static Property rightBottom = new Property(9, String.class, "right_bottom", false, "right_bottom");
        public final static Property color = new Property(10, String.class, "color", false, "color");
        public final static Property url = new Property(11, String.class, "url", false, "url");
        public final static Property event = new Property(12, String.class, "event", false, "event");
        public final static Property guestGameIcon = new Property(13, String.class, "guest_game_icon", false, "guest_game_icon");
    }

    public V2GameInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public V2GameInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"V2GameInfo_table\" (" + //
                "\"actived\" INTEGER NOT NULL ," + // 0: actived
                "\"game_id\" INTEGER NOT NULL ," + // 1: game_id
                "\"game_icon\" TEXT," + // 2: game_icon
                "\"hero_id\" TEXT," + // 3: hero_id
                "\"avatar\" TEXT," + // 4: avatar
                "\"hero_name\" TEXT," + // 5: hero_name
                "\"server\" TEXT," + // 6: server
                "\"right\" TEXT," + // 7: right
                "\"right_top\" TEXT," + // 8: right_top
                "\"right_bottom\" TEXT," + // 9: right_bottom
                "\"color\" TEXT," + // 10: color
                "\"url\" TEXT," + // 11: url
                "\"event\" TEXT," + // 12: event
                "\"guest_game_icon\" TEXT);"); // 13: guest_game_icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"V2GameInfo_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, V2GameInfoEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getActived());

        stmt.bindLong(2, entity.getGame_id());

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(3, game_icon);
        }

        String hero_id = entity.getHero_id();
        if (hero_id != null) {
            stmt.bindString(4, hero_id);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String hero_name = entity.getHero_name();
        if (hero_name != null) {
            stmt.bindString(6, hero_name);
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(7, server);
        }

        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(8, right);
        }

        String right_top = entity.getRight_top();
        if (right_top != null) {
            stmt.bindString(9, right_top);
        }

        String right_bottom = entity.getRight_bottom();
        if (right_bottom != null) {
            stmt.bindString(10, right_bottom);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(11, color);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(13, event);
        }

        String guest_game_icon = entity.getGuest_game_icon();
        if (guest_game_icon != null) {
            stmt.bindString(14, guest_game_icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, V2GameInfoEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getActived());

        stmt.bindLong(2, entity.getGame_id());

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(3, game_icon);
        }

        String hero_id = entity.getHero_id();
        if (hero_id != null) {
            stmt.bindString(4, hero_id);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String hero_name = entity.getHero_name();
        if (hero_name != null) {
            stmt.bindString(6, hero_name);
        }

        String server = entity.getServer();
        if (server != null) {
            stmt.bindString(7, server);
        }

        String right = entity.getRight();
        if (right != null) {
            stmt.bindString(8, right);
        }

        String right_top = entity.getRight_top();
        if (right_top != null) {
            stmt.bindString(9, right_top);
        }

        String right_bottom = entity.getRight_bottom();
        if (right_bottom != null) {
            stmt.bindString(10, right_bottom);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(11, color);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(13, event);
        }

        String guest_game_icon = entity.getGuest_game_icon();
        if (guest_game_icon != null) {
            stmt.bindString(14, guest_game_icon);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public V2GameInfoEntity readEntity(Cursor cursor, int offset) {
        V2GameInfoEntity entity = new V2GameInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, V2GameInfoEntity entity, int offset) {
        entity.setActived(cursor.getInt(offset + 0));
        entity.setGame_id(cursor.getInt(offset + 1));
        entity.setGame_icon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHero_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHero_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRight_top(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRight_bottom(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEvent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGuest_game_icon(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Void updateKeyAfterInsert(V2GameInfoEntity entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(V2GameInfoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(V2GameInfoEntity entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
