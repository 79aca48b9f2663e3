/*
 * Maps rows of the group_game_name table to DBGameNameBean objects and back for greenDAO.
 * createTable builds the table, and the two bindValues methods copy an entity's fields into
 * statement parameters for writes. The readEntity pair rebuilds or refreshes an entity from a
 * cursor row. Each field keeps one position across all of these, given by its Properties ordinal:
 * column offset + ordinal when reading, and parameter ordinal + 1 when binding. The key is a Long
 * row id that SQLite assigns on insert when the entity has none, and updateKeyAfterInsert writes
 * it back. Two lookup methods each build their query once and cache it.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "group_game_name".
 */
public class DBGameNameBeanDao extends AbstractDao<DBGameNameBean, Long> {

    /**
     * Same name as the literal inside createTable, so the two must be changed together.
     */
    public static final String TABLENAME = "group_game_name";

    /**
     * Properties of entity DBGameNameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, a primary-key flag and the
         * SQL column, and only id is marked as key. Ordinals must match the column order in
         * createTable and the cursor offsets used below, so a new column is appended with the next
         * ordinal, here 9.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property gameType = new Property(1, Long.class, "game_type", false, "game_type");
        public final static Property areaGameType = new Property(2, String.class, "area_game_type", false, "area_game_type");
        public final static Property gameId = new Property(3, String.class, "game_id", false, "game_id");
        public final static Property gameIcon = new Property(4, String.class, "game_icon", false, "game_icon");
        public final static Property gameName = new Property(5, String.class, "game_name", false, "game_name");
        public final static Property gameNameEn = new Property(6, String.class, "game_name_en", false, "game_name_en");
        public final static Property gameNameHant = new Property(7, String.class, "game_name_hant", false, "game_name_hant");
        public final static Property gameNameGe = new Property(8, String.class, "game_name_ge", false, "game_name_ge");
    }

    /**
     * Built on first use by queryByAreaGameType and reused afterwards; the null check that decides
     * whether to build is guarded by synchronizing on this DAO.
     */
    private Query<DBGameNameBean> areaGameTypeQuery;
    private Query<DBGameNameBean> gameTypeQuery;

    public DBGameNameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, a second call fails because the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"group_game_name\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"game_type\" INTEGER," + // 1: gameType
                "\"area_game_type\" TEXT," + // 2: areaGameType
                "\"game_id\" TEXT," + // 3: gameId
                "\"game_icon\" TEXT," + // 4: gameIcon
                "\"game_name\" TEXT," + // 5: gameName
                "\"game_name_en\" TEXT," + // 6: gameNameEn
                "\"game_name_hant\" TEXT," + // 7: gameNameHant
                "\"game_name_ge\" TEXT);"); // 8: gameNameGe
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGameNameBean entity) {
        // Statements are reused across rows, so old values are cleared first; any field skipped
        // below because it is null then stays unbound and is written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id leaves parameter 1 as NULL, so SQLite picks the next row id for the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gameType = entity.getGame_type();
        if (gameType != null) {
            stmt.bindLong(2, gameType);
        }
 
        String areaGameType = entity.getArea_game_type();
        if (areaGameType != null) {
            stmt.bindString(3, areaGameType);
        }
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(4, gameId);
        }
 
        String gameIcon = entity.getGame_icon();
        if (gameIcon != null) {
            stmt.bindString(5, gameIcon);
        }
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            // The parameter index is the Properties ordinal plus one: gameName has ordinal 5 and
            // binds at 6.
            stmt.bindString(6, gameName);
        }
 
        String gameNameEn = entity.getGame_name_en();
        if (gameNameEn != null) {
            stmt.bindString(7, gameNameEn);
        }
 
        String gameNameHant = entity.getGame_name_hant();
        if (gameNameHant != null) {
            stmt.bindString(8, gameNameHant);
        }
 
        String gameNameGe = entity.getGame_name_ge();
        if (gameNameGe != null) {
            stmt.bindString(9, gameNameGe);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGameNameBean entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own statement type; both
        // must stay in step when a column changes.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gameType = entity.getGame_type();
        if (gameType != null) {
            stmt.bindLong(2, gameType);
        }
 
        String areaGameType = entity.getArea_game_type();
        if (areaGameType != null) {
            stmt.bindString(3, areaGameType);
        }
 
        String gameId = entity.getGame_id();
        if (gameId != null) {
            stmt.bindString(4, gameId);
        }
 
        String gameIcon = entity.getGame_icon();
        if (gameIcon != null) {
            stmt.bindString(5, gameIcon);
        }
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(6, gameName);
        }
 
        String gameNameEn = entity.getGame_name_en();
        if (gameNameEn != null) {
            stmt.bindString(7, gameNameEn);
        }
 
        String gameNameHant = entity.getGame_name_hant();
        if (gameNameHant != null) {
            stmt.bindString(8, gameNameHant);
        }
 
        String gameNameGe = entity.getGame_name_ge();
        if (gameNameGe != null) {
            stmt.bindString(9, gameNameGe);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 0 that is column 0, _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBGameNameBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 3 gameType comes from column 4;
        // every column here is nullable, hence the isNull check before each read.
        DBGameNameBean entity = new DBGameNameBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gameType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // areaGameType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gameId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gameIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gameName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gameNameEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gameNameHant
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // gameNameGe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBGameNameBean entity, int offset) {
        // Fills an existing instance instead of creating one, with the same column order and null
        // handling as the constructor path above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_type(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setArea_game_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGame_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGame_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGame_name_en(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGame_name_hant(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGame_name_ge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBGameNameBean entity, long rowId) {
        // After an insert, the row id chosen by SQLite becomes the entity's id, so a later update
        // or delete of the same object targets that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBGameNameBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBGameNameBean entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument; false means the
        // entity has not been given a row id yet.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the entities with the given area game type. */
    public List<DBGameNameBean> queryByAreaGameType(String areaGameType) {
        // Only the lazy build is locked; the cached template is then used outside the lock.
        synchronized (this) {
            if (areaGameTypeQuery == null) {
                QueryBuilder<DBGameNameBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; setParameter below fills in the real value
                // on each call.
                queryBuilder.where(Properties.areaGameType.eq(null));
                areaGameTypeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here does not affect other threads running the same lookup.
        Query<DBGameNameBean> query = areaGameTypeQuery.forCurrentThread();
        query.setParameter(0, areaGameType);
        return query.list();
    }

    /** Lists the entities with the given game type. */
    public List<DBGameNameBean> queryByGameType(Long gameType) {
        synchronized (this) {
            if (gameTypeQuery == null) {
                QueryBuilder<DBGameNameBean> queryBuilder = queryBuilder();
                // Same pattern as queryByAreaGameType, keyed on the numeric game_type column.
                queryBuilder.where(Properties.gameType.eq(null));
                gameTypeQuery = queryBuilder.build();
            }
        }
        Query<DBGameNameBean> query = gameTypeQuery.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }

}
