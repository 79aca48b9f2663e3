package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.RecUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "game_area_recuser_table": recommended users of a game area page.
 */
public class RecUserEntityDao extends AbstractDao<RecUserEntity, Long> {

    public static final String TABLENAME = "game_area_recuser_table";

    /**
     * Properties of entity RecUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property curUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property curGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property curTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property childTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        public final static Property mixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property mixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property userTag = new Property(7, String.class, "user_tag", false, "USER_TAG");
        public final static Property userId = new Property(8, String.class, "user_id", false, "USER_ID");
        public final static Property updateTime = new Property(9, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property userName = new Property(10, String.class, "user_name", false, "USER_NAME");
        public final static Property userIcon = new Property(11, String.class, "user_icon", false, "USER_ICON");
        public final static Property followType = new Property(12, String.class, "follow_type", false, "FOLLOW_TYPE");
    }

    public RecUserEntityDao(DaoConfig config) {
        super(config);
    }

    public RecUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_recuser_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CUR_USER_ID\" TEXT," + // 1: cur_user_id
                "\"CUR_GAME_ID\" TEXT," + // 2: cur_game_id
                "\"CUR_TAG_ID\" TEXT," + // 3: cur_tag_id
                "\"CHILD_TAG_ID\" TEXT," + // 4: child_tag_id
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixed_item_type
                "\"MIXED_ID\" INTEGER," + // 6: mixed_id
                "\"USER_TAG\" TEXT," + // 7: user_tag
                "\"USER_ID\" TEXT," + // 8: user_id
                "\"UPDATE_TIME\" TEXT," + // 9: update_time
                "\"USER_NAME\" TEXT," + // 10: user_name
                "\"USER_ICON\" TEXT," + // 11: user_icon
                "\"FOLLOW_TYPE\" TEXT);"); // 12: follow_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_area_recuser_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecUserEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }

        String cur_game_id = entity.getCur_game_id();
        if (cur_game_id != null) {
            stmt.bindString(3, cur_game_id);
        }

        String cur_tag_id = entity.getCur_tag_id();
        if (cur_tag_id != null) {
            stmt.bindString(4, cur_tag_id);
        }

        String child_tag_id = entity.getChild_tag_id();
        if (child_tag_id != null) {
            stmt.bindString(5, child_tag_id);
        }

        stmt.bindLong(6, entity.getMixed_item_type());

        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }

        String user_tag = entity.getUser_tag();
        if (user_tag != null) {
            stmt.bindString(8, user_tag);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(11, user_name);
        }

        String user_icon = entity.getUser_icon();
        if (user_icon != null) {
            stmt.bindString(12, user_icon);
        }

        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(13, follow_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecUserEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cur_user_id = entity.getCur_user_id();
        if (cur_user_id != null) {
            stmt.bindString(2, cur_user_id);
        }

        String cur_game_id = entity.getCur_game_id();
        if (cur_game_id != null) {
            stmt.bindString(3, cur_game_id);
        }

        String cur_tag_id = entity.getCur_tag_id();
        if (cur_tag_id != null) {
            stmt.bindString(4, cur_tag_id);
        }

        String child_tag_id = entity.getChild_tag_id();
        if (child_tag_id != null) {
            stmt.bindString(5, child_tag_id);
        }

        stmt.bindLong(6, entity.getMixed_item_type());

        Long mixed_id = entity.getMixed_id();
        if (mixed_id != null) {
            stmt.bindLong(7, mixed_id);
        }

        String user_tag = entity.getUser_tag();
        if (user_tag != null) {
            stmt.bindString(8, user_tag);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(11, user_name);
        }

        String user_icon = entity.getUser_icon();
        if (user_icon != null) {
            stmt.bindString(12, user_icon);
        }

        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(13, follow_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecUserEntity readEntity(Cursor cursor, int offset) {
        RecUserEntity entity = new RecUserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecUserEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_tag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_icon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFollow_type(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecUserEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecUserEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecUserEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
