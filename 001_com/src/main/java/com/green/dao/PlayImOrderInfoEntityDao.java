package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.PlayImOrderInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "play_im_order_entity": the order card shown in a private chat.
 */
public class PlayImOrderInfoEntityDao extends AbstractDao<PlayImOrderInfoEntity, Long> {

    public static final String TABLENAME = "play_im_order_entity";

    /**
     * Properties of entity PlayImOrderInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property conversationId = new Property(1, String.class, "conversationId", false, "conversationId");
        public final static Property orderName = new Property(2, String.class, "order_name", false, "order_name");
        public final static Property orderId = new Property(3, String.class, "order_id", false, "order_id");
        public final static Property gameId = new Property(4, int.class, "game_id", false, "game_id");
        public final static Property userId = new Property(5, String.class, "user_id", false, "user_id");
        public final static Property userName = new Property(6, String.class, "user_name", false, "user_name");
        public final static Property godId = new Property(7, String.class, "god_id", false, "god_id");
        public final static Property title = new Property(8, String.class, "title", false, "title");
        public final static Property content = new Property(9, String.class, "content", false, "content");
        public final static Property price = new Property(10, String.class, "price", false, "price");
        public final static Property status = new Property(11, int.class, "status", false, "status");
        public final static Property isMaster = new Property(12, boolean.class, "isMaster", false, "isMaster");
        public final static Property goodsNum = new Property(13, int.class, "goods_num", false, "goods_num");
        public final static Property updateTime = new Property(14, long.class, "update_time", false, "update_time");
        public final static Property isGodProprietary = new Property(15, int.class, "is_god_proprietary", false, "is_god_proprietary");
    }

    public PlayImOrderInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public PlayImOrderInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"play_im_order_entity\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"conversationId\" TEXT," + // 1: conversationId
                "\"order_name\" TEXT," + // 2: order_name
                "\"order_id\" TEXT," + // 3: order_id
                "\"game_id\" INTEGER NOT NULL ," + // 4: game_id
                "\"user_id\" TEXT," + // 5: user_id
                "\"user_name\" TEXT," + // 6: user_name
                "\"god_id\" TEXT," + // 7: god_id
                "\"title\" TEXT," + // 8: title
                "\"content\" TEXT," + // 9: content
                "\"price\" TEXT," + // 10: price
                "\"status\" INTEGER NOT NULL ," + // 11: status
                "\"isMaster\" INTEGER NOT NULL ," + // 12: isMaster
                "\"goods_num\" INTEGER NOT NULL ," + // 13: goods_num
                "\"update_time\" INTEGER NOT NULL ," + // 14: update_time
                "\"is_god_proprietary\" INTEGER NOT NULL);"); // 15: is_god_proprietary
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_im_order_entity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayImOrderInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String order_name = entity.getOrder_name();
        if (order_name != null) {
            stmt.bindString(3, order_name);
        }

        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(4, order_id);
        }

        stmt.bindLong(5, entity.getGame_id());

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(7, user_name);
        }

        String god_id = entity.getGod_id();
        if (god_id != null) {
            stmt.bindString(8, god_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        stmt.bindLong(12, entity.getStatus());

        stmt.bindLong(13, entity.getIsMaster() ? 1L : 0L);

        stmt.bindLong(14, entity.getGoods_num());

        stmt.bindLong(15, entity.getUpdate_time());

        stmt.bindLong(16, entity.getIs_god_proprietary());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayImOrderInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        String order_name = entity.getOrder_name();
        if (order_name != null) {
            stmt.bindString(3, order_name);
        }

        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(4, order_id);
        }

        stmt.bindLong(5, entity.getGame_id());

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(6, user_id);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(7, user_name);
        }

        String god_id = entity.getGod_id();
        if (god_id != null) {
            stmt.bindString(8, god_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        stmt.bindLong(12, entity.getStatus());

        stmt.bindLong(13, entity.getIsMaster() ? 1L : 0L);

        stmt.bindLong(14, entity.getGoods_num());

        stmt.bindLong(15, entity.getUpdate_time());

        stmt.bindLong(16, entity.getIs_god_proprietary());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayImOrderInfoEntity readEntity(Cursor cursor, int offset) {
        PlayImOrderInfoEntity entity = new PlayImOrderInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayImOrderInfoEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrder_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGame_id(cursor.getInt(offset + 4));
        entity.setUser_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGod_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setIsMaster(cursor.getShort(offset + 12) != 0);
        entity.setGoods_num(cursor.getInt(offset + 13));
        entity.setUpdate_time(cursor.getLong(offset + 14));
        entity.setIs_god_proprietary(cursor.getInt(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayImOrderInfoEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayImOrderInfoEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayImOrderInfoEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
