package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.common.entity.SystemMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SystemMessage_table": the system messages of each account.
 */
public class SystemMessageDao extends AbstractDao<SystemMessage, String> {

    public static final String TABLENAME = "SystemMessage_table";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property compositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property key = new Property(1, String.class, "key", false, "key");
        public final static Property content = new Property(2, String.class, "content", false, "content");
        public final static Property defaultTitle = new Property(3, String.class, "default_title", false, "default_title");
        public final static Property defaultContent = new Property(4, String.class, "default_content", false, "default_content");
        public final static Property receiveTime = new Property(5, long.class, "receiveTime", false, "receiveTime");
        public final static Property type = new Property(6, int.class, "type", false, "type");
        public final static Property invitetype = new Property(7, int.class, "invitetype", false, "invitetype");
        public final static Property IsReaded = new Property(8, boolean.class, "isReaded", false, "isReaded");
        public final static Property extStr = new Property(9, String.class, "extStr", false, "extStr");
        public final static Property userId = new Property(10, String.class, "user_id", false, "user_id");
        public final static Property errorCode = new Property(11, int.class, "errorCode", false, "errorCode");
        public final static Property errorMsg = new Property(12, String.class, "errorMsg", false, "errorMsg");
    }

    public SystemMessageDao(DaoConfig config) {
        super(config);
    }

    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SystemMessage_table\" (" + //
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"key\" TEXT," + // 1: key
                "\"content\" TEXT," + // 2: content
                "\"default_title\" TEXT," + // 3: default_title
                "\"default_content\" TEXT," + // 4: default_content
                "\"receiveTime\" INTEGER NOT NULL ," + // 5: receiveTime
                "\"type\" INTEGER NOT NULL ," + // 6: type
                "\"invitetype\" INTEGER NOT NULL ," + // 7: invitetype
                "\"isReaded\" INTEGER NOT NULL ," + // 8: isReaded
                "\"extStr\" TEXT," + // 9: extStr
                "\"user_id\" TEXT," + // 10: user_id
                "\"errorCode\" INTEGER NOT NULL ," + // 11: errorCode
                "\"errorMsg\" TEXT);"); // 12: errorMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SystemMessage_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        stmt.clearBindings();

        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String default_title = entity.getDefault_title();
        if (default_title != null) {
            stmt.bindString(4, default_title);
        }

        String default_content = entity.getDefault_content();
        if (default_content != null) {
            stmt.bindString(5, default_content);
        }

        stmt.bindLong(6, entity.getReceiveTime());

        stmt.bindLong(7, entity.getType());

        stmt.bindLong(8, entity.getInvitetype());

        stmt.bindLong(9, entity.isReaded() ? 1L : 0L);

        String extStr = entity.getExtStr();
        if (extStr != null) {
            stmt.bindString(10, extStr);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(11, user_id);
        }

        stmt.bindLong(12, entity.getErrorCode());

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        stmt.clearBindings();

        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String default_title = entity.getDefault_title();
        if (default_title != null) {
            stmt.bindString(4, default_title);
        }

        String default_content = entity.getDefault_content();
        if (default_content != null) {
            stmt.bindString(5, default_content);
        }

        stmt.bindLong(6, entity.getReceiveTime());

        stmt.bindLong(7, entity.getType());

        stmt.bindLong(8, entity.getInvitetype());

        stmt.bindLong(9, entity.isReaded() ? 1L : 0L);

        String extStr = entity.getExtStr();
        if (extStr != null) {
            stmt.bindString(10, extStr);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(11, user_id);
        }

        stmt.bindLong(12, entity.getErrorCode());

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        SystemMessage entity = new SystemMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDefault_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefault_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiveTime(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setInvitetype(cursor.getInt(offset + 7));
        entity.setIsReaded(cursor.getShort(offset + 8) != 0);
        entity.setExtStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setErrorCode(cursor.getInt(offset + 11));
        entity.setErrorMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(SystemMessage entity, long rowId) {
        return entity.getCompositeId();
    }

    @Override
    public String getKey(SystemMessage entity) {
        if (entity != null) {
            return entity.getCompositeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessage entity) {
        return entity.getCompositeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
