package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBGROUP_NOTICE_BEAN": the latest notice of each group, per account. The key is
 * "groupId_parentId".
 */
public class DBGroupNoticeBeanDao extends AbstractDao<DBGroupNoticeBean, String> {

    public static final String TABLENAME = "DBGROUP_NOTICE_BEAN";

    /**
     * Properties of entity DBGroupNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupIdParentId = new Property(0, String.class, "groupIdParentId", true, "GROUP_ID_PARENT_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property User_id = new Property(4, String.class, "user_id", false, "USER_ID");
        public final static Property Username = new Property(5, String.class, "username", false, "USERNAME");
    }

    public DBGroupNoticeBeanDao(DaoConfig config) {
        super(config);
    }

    public DBGroupNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBGROUP_NOTICE_BEAN\" (" + //
                "\"GROUP_ID_PARENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupIdParentId
                "\"CONTENT\" TEXT," + // 1: content
                "\"DATE\" TEXT," + // 2: date
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"USER_ID\" TEXT," + // 4: user_id
                "\"USERNAME\" TEXT);"); // 5: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGROUP_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGroupNoticeBean entity) {
        stmt.clearBindings();

        String groupIdParentId = entity.getGroupIdParentId();
        if (groupIdParentId != null) {
            stmt.bindString(1, groupIdParentId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        stmt.bindLong(4, entity.getStatus());

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(5, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGroupNoticeBean entity) {
        stmt.clearBindings();

        String groupIdParentId = entity.getGroupIdParentId();
        if (groupIdParentId != null) {
            stmt.bindString(1, groupIdParentId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        stmt.bindLong(4, entity.getStatus());

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(5, user_id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBGroupNoticeBean readEntity(Cursor cursor, int offset) {
        DBGroupNoticeBean entity = new DBGroupNoticeBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGroupNoticeBean entity, int offset) {
        entity.setGroupIdParentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(DBGroupNoticeBean entity, long rowId) {
        return entity.getGroupIdParentId();
    }

    @Override
    public String getKey(DBGroupNoticeBean entity) {
        if (entity != null) {
            return entity.getGroupIdParentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBGroupNoticeBean entity) {
        return entity.getGroupIdParentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
