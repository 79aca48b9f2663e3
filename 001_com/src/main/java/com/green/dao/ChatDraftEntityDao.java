package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.ChatDraftEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "chat_draft_table": the unsent text of each chat, keyed by the chat target.
 */
public class ChatDraftEntityDao extends AbstractDao<ChatDraftEntity, String> {

    public static final String TABLENAME = "chat_draft_table";

    /**
     * Properties of entity ChatDraftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property compositeId = new Property(0, String.class, "compositeId", true, "compositeId");
        public final static Property parentId = new Property(1, String.class, "parentId", false, "parentId");
        public final static Property draft = new Property(2, String.class, "draft", false, "draft");
        public final static Property updateTime = new Property(3, long.class, "updateTime", false, "updateTime");
    }

    public ChatDraftEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"chat_draft_table\" (" + //
                "\"compositeId\" TEXT PRIMARY KEY NOT NULL ," + // 0: compositeId
                "\"parentId\" TEXT," + // 1: parentId
                "\"draft\" TEXT," + // 2: draft
                "\"updateTime\" INTEGER NOT NULL);"); // 3: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_draft_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatDraftEntity entity) {
        stmt.clearBindings();

        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(3, draft);
        }

        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatDraftEntity entity) {
        stmt.clearBindings();

        String compositeId = entity.getCompositeId();
        if (compositeId != null) {
            stmt.bindString(1, compositeId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(3, draft);
        }

        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChatDraftEntity readEntity(Cursor cursor, int offset) {
        ChatDraftEntity entity = new ChatDraftEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatDraftEntity entity, int offset) {
        entity.setCompositeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDraft(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ChatDraftEntity entity, long rowId) {
        return entity.getCompositeId();
    }

    @Override
    public String getKey(ChatDraftEntity entity) {
        if (entity != null) {
            return entity.getCompositeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatDraftEntity entity) {
        return entity.getCompositeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
