package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.CourseHeaderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "game_area_course_table": the course header items of a game area page.
 */
public class CourseHeaderInfoDao extends AbstractDao<CourseHeaderInfo, Long> {

    public static final String TABLENAME = "game_area_course_table";

    /**
     * Properties of entity CourseHeaderInfo.<br/>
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
        public final static Property childContentTitle = new Property(7, String.class, "child_content_title", false, "CHILD_CONTENT_TITLE");
        public final static Property childContentId = new Property(8, String.class, "child_content_id", false, "CHILD_CONTENT_ID");
        public final static Property childContentSwitchType = new Property(9, String.class, "child_content_switch_type", false, "CHILD_CONTENT_SWITCH_TYPE");
        public final static Property childContentGoType = new Property(10, String.class, "child_content_go_type", false, "CHILD_CONTENT_GO_TYPE");
        public final static Property updateTimeView = new Property(11, String.class, "update_time_view", false, "UPDATE_TIME_VIEW");
        public final static Property childContentIcon = new Property(12, String.class, "child_content_icon", false, "CHILD_CONTENT_ICON");
    }

    public CourseHeaderInfoDao(DaoConfig config) {
        super(config);
    }

    public CourseHeaderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_course_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CUR_USER_ID\" TEXT," + // 1: cur_user_id
                "\"CUR_GAME_ID\" TEXT," + // 2: cur_game_id
                "\"CUR_TAG_ID\" TEXT," + // 3: cur_tag_id
                "\"CHILD_TAG_ID\" TEXT," + // 4: child_tag_id
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixed_item_type
                "\"MIXED_ID\" INTEGER," + // 6: mixed_id
                "\"CHILD_CONTENT_TITLE\" TEXT," + // 7: child_content_title
                "\"CHILD_CONTENT_ID\" TEXT," + // 8: child_content_id
                "\"CHILD_CONTENT_SWITCH_TYPE\" TEXT," + // 9: child_content_switch_type
                "\"CHILD_CONTENT_GO_TYPE\" TEXT," + // 10: child_content_go_type
                "\"UPDATE_TIME_VIEW\" TEXT," + // 11: update_time_view
                "\"CHILD_CONTENT_ICON\" TEXT);"); // 12: child_content_icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_area_course_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseHeaderInfo entity) {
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

        String child_content_title = entity.getChild_content_title();
        if (child_content_title != null) {
            stmt.bindString(8, child_content_title);
        }

        String child_content_id = entity.getChild_content_id();
        if (child_content_id != null) {
            stmt.bindString(9, child_content_id);
        }

        String child_content_switch_type = entity.getChild_content_switch_type();
        if (child_content_switch_type != null) {
            stmt.bindString(10, child_content_switch_type);
        }

        String child_content_go_type = entity.getChild_content_go_type();
        if (child_content_go_type != null) {
            stmt.bindString(11, child_content_go_type);
        }

        String update_time_view = entity.getUpdate_time_view();
        if (update_time_view != null) {
            stmt.bindString(12, update_time_view);
        }

        String child_content_icon = entity.getChild_content_icon();
        if (child_content_icon != null) {
            stmt.bindString(13, child_content_icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseHeaderInfo entity) {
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

        String child_content_title = entity.getChild_content_title();
        if (child_content_title != null) {
            stmt.bindString(8, child_content_title);
        }

        String child_content_id = entity.getChild_content_id();
        if (child_content_id != null) {
            stmt.bindString(9, child_content_id);
        }

        String child_content_switch_type = entity.getChild_content_switch_type();
        if (child_content_switch_type != null) {
            stmt.bindString(10, child_content_switch_type);
        }

        String child_content_go_type = entity.getChild_content_go_type();
        if (child_content_go_type != null) {
            stmt.bindString(11, child_content_go_type);
        }

        String update_time_view = entity.getUpdate_time_view();
        if (update_time_view != null) {
            stmt.bindString(12, update_time_view);
        }

        String child_content_icon = entity.getChild_content_icon();
        if (child_content_icon != null) {
            stmt.bindString(13, child_content_icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseHeaderInfo readEntity(Cursor cursor, int offset) {
        CourseHeaderInfo entity = new CourseHeaderInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseHeaderInfo entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setChild_content_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChild_content_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChild_content_switch_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChild_content_go_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdate_time_view(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setChild_content_icon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(CourseHeaderInfo entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseHeaderInfo entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CourseHeaderInfo entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
