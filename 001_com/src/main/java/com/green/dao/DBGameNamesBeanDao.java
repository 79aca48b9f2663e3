/*
 * Maps rows of group_game_name_hash, an auto-numbered id plus one text column, to DBGameNamesBean
 * objects for greenDAO. Writes go through bindValues, and reads go through readKey and the
 * readEntity pair. updateKeyAfterInsert copies the row id that SQLite assigns back into the
 * entity. The DAO also keeps the DaoSession it was built with and hands it to each entity that
 * greenDAO attaches.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "group_game_name_hash".
 */
public class DBGameNamesBeanDao extends AbstractDao<DBGameNamesBean, Long> {

    public static final String TABLENAME = "group_game_name_hash";

    /**
     * Properties of entity DBGameNamesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameNameHash = new Property(1, String.class, "game_name_hash", false, "game_name_hash");
    }

    /**
     * Kept only so attachEntity can pass it on to entities.
     */
    private DaoSession daoSession;


    public DBGameNamesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, with id at 0 and the hash at 1.
        db.execSQL("CREATE TABLE " + constraint + "\"group_game_name_hash\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"game_name_hash\" TEXT);"); // 1: gameNameHash
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGameNamesBean entity) {
        // Clears bindings left from the previous row, so a null hash is written as SQL NULL
        // instead of a stale value.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id stays unbound, letting SQLite assign a new row id for the INTEGER PRIMARY KEY
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gameNameHash = entity.getGame_name_hash();
        if (gameNameHash != null) {
            stmt.bindString(2, gameNameHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGameNamesBean entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gameNameHash = entity.getGame_name_hash();
        if (gameNameHash != null) {
            stmt.bindString(2, gameNameHash);
        }
    }

    @Override
    protected final void attachEntity(DBGameNamesBean entity) {
        // The base attach runs first, and then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGameNamesBean readEntity(Cursor cursor, int offset) {
        // Reads at column offset plus ordinal: id at offset and the hash at offset + 1; both may
        // be NULL and come back as null.
        DBGameNamesBean entity = new DBGameNamesBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // gameNameHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGameNamesBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_name_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBGameNamesBean entity, long rowId) {
        // Stores the SQLite row id in the entity so later updates and deletes find its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBGameNamesBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBGameNamesBean entity) {
        // Needs a non-null entity; getKey above is the null-tolerant variant.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
