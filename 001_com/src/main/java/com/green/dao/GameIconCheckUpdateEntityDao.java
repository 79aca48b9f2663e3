/*
 * Maps GameIconCheckUpdateEntity objects to the two-column GameIconCheckUpdate table, which holds
 * an id and one text value, five_checkUpdate_hash. bindValues and readEntity use the same column
 * order as createTable, and each entity that greenDAO attaches receives the DAO session passed to
 * the constructor.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.GameIconCheckUpdateEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GameIconCheckUpdateEntityDao extends AbstractDao<GameIconCheckUpdateEntity, Long> {

    public static final String TABLENAME = "GameIconCheckUpdate";

    /**
     * Properties of entity GameIconCheckUpdateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property fiveCheckUpdateHash = new Property(1, String.class, "five_checkUpdate_hash", false, "five_checkUpdate_hash");
    }

    /**
     * Kept so attachEntity can hand it to entities; the superclass is given it as well.
     */
    private DaoSession daoSession;

    public GameIconCheckUpdateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Here _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a rowid when
        // none is bound but may reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIconCheckUpdate\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"five_checkUpdate_hash\" TEXT);"); // 1: five_checkUpdate_hash
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconCheckUpdateEntity entity) {
        // Cleared first so that a null id or hash leaves NULL in its slot rather than the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String five_checkUpdate_hash = entity.getFive_checkUpdate_hash();
        if (five_checkUpdate_hash != null) {
            stmt.bindString(2, five_checkUpdate_hash);
        }
    }

    /**
     * Same bindings for the plain Android statement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconCheckUpdateEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String five_checkUpdate_hash = entity.getFive_checkUpdate_hash();
        if (five_checkUpdate_hash != null) {
            stmt.bindString(2, five_checkUpdate_hash);
        }
    }

    @Override
    protected final void attachEntity(GameIconCheckUpdateEntity entity) {
        // The superclass work runs before the session is set on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameIconCheckUpdateEntity readEntity(Cursor cursor, int offset) {
        // Both columns are nullable, so each read checks isNull and yields null instead of a
        // value.
        GameIconCheckUpdateEntity entity = new GameIconCheckUpdateEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // five_checkUpdate_hash
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameIconCheckUpdateEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFive_checkUpdate_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameIconCheckUpdateEntity entity, long rowId) {
        // Copies the inserted row id into the entity, so hasKey becomes true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameIconCheckUpdateEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameIconCheckUpdateEntity entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.get_id() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
