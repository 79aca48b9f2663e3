/*
 * Maps MessageGagEntity objects to a two-column SQLite table for greenDAO, keyed by a text value
 * the caller supplies rather than a generated id. The bindValues overloads write the key and
 * parentId into statement slots 1 and 2, and the readEntity overloads read them back from cursor
 * columns offset and offset+1. The key hooks all read that same text field.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.MessageGagEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MessageGagEntity".
*/
public class MessageGagEntityDao extends AbstractDao<MessageGagEntity, String> {

    public static final String TABLENAME = "MessageGagEntity";

    /**
     * Properties of entity MessageGagEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary key. Its property name "mGagUserIdOrGroup" differs from its
         * column "GagUserIdOrGroup", and queries through this Property address the column.
         */
        public final static Property gagUserIdOrGroup = new Property(0, String.class, "mGagUserIdOrGroup", true, "GagUserIdOrGroup");
        public final static Property parentId = new Property(1, String.class, "parentId", false, "parentId");
    }


    public MessageGagEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT PRIMARY KEY NOT NULL, so each value occurs at most once and a
        // second row with an existing key violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"MessageGagEntity\" (" +
                "\"GagUserIdOrGroup\" TEXT PRIMARY KEY NOT NULL ," + // 0: mGagUserIdOrGroup
                "\"parentId\" TEXT);"); // 1: parentId
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageGagEntity entity) {
        // Clearing keeps a null key or parentId as SQL NULL rather than the previous entity's
        // value. A NULL key then breaks the column's NOT NULL rule, and the write fails.
        stmt.clearBindings();
 
        String mGagUserIdOrGroup = entity.getMGagUserIdOrGroup();
        if (mGagUserIdOrGroup != null) {
            stmt.bindString(1, mGagUserIdOrGroup);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageGagEntity entity) {
        // Must bind exactly the same slots as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        String mGagUserIdOrGroup = entity.getMGagUserIdOrGroup();
        if (mGagUserIdOrGroup != null) {
            stmt.bindString(1, mGagUserIdOrGroup);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(2, parentId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageGagEntity readEntity(Cursor cursor, int offset) {
        MessageGagEntity entity = new MessageGagEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mGagUserIdOrGroup
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // parentId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageGagEntity entity, int offset) {
        entity.setMGagUserIdOrGroup(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MessageGagEntity entity, long rowId) {
        // The key is the text column, not SQLite's rowid, so rowId is ignored and the key the
        // entity already holds is returned.
        return entity.getMGagUserIdOrGroup();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MessageGagEntity entity) {
        if(entity != null) {
            return entity.getMGagUserIdOrGroup();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageGagEntity entity) {
        // Needs a non-null entity; false means no key has been set yet.
        return entity.getMGagUserIdOrGroup() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
