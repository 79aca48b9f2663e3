/*
 * Maps GameIconEntity objects to the four-column GameIcons table, which stores a game type, a game
 * id and an icon value per row. Column order in createTable, the bindValues overloads and
 * readEntity must agree: each value is bound at statement index ordinal + 1 and read at cursor
 * offset + ordinal. findIconsByType, listIconsByType, queryIconsByType and fetchIconsByType each
 * build and cache their own query on first use, yet all four filter on GAME_TYPE alone and so
 * return the same rows for the same argument.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.GameIconEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GameIconEntityDao extends AbstractDao<GameIconEntity, Long> {

    public static final String TABLENAME = "GameIcons";

    /**
     * Properties of entity GameIconEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names mix the upper-case GAME_TYPE with the lower-case game_id and game_icon,
         * exactly as created in createTable; the queries below refer to the Java name Game_type.
         */
        public final static Property id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Game_type = new Property(1, Long.class, "game_type", false, "GAME_TYPE");
        public final static Property Game_id = new Property(2, String.class, "game_id", false, "game_id");
        public final static Property gameIcon = new Property(3, String.class, "game_icon", false, "game_icon");
    }

    /**
     * Each cached query belongs to a single lookup method and is built once under this DAO's lock;
     * no two methods share one.
     */
    private Query<GameIconEntity> findIconsByTypeQuery;
    private Query<GameIconEntity> listIconsByTypeQuery;
    private Query<GameIconEntity> queryIconsByTypeQuery;
    private Query<GameIconEntity> fetchIconsByTypeQuery;

    public GameIconEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every non-key column is nullable, which is why bindValues and readEntity null-check all
        // of them.
        db.execSQL("CREATE TABLE " + constraint + "\"GameIcons\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"GAME_TYPE\" INTEGER," + // 1: game_type
                "\"game_id\" TEXT," + // 2: game_id
                "\"game_icon\" TEXT);"); // 3: game_icon
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameIconEntity entity) {
        // clearBindings makes skipped null fields bind as NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // game_type is a Long, bound as an INTEGER at index 2.
        Long game_type = entity.getGame_type();
        if (game_type != null) {
            stmt.bindLong(2, game_type);
        }

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(3, game_id);
        }

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }
    }

    /**
     * Same bindings for the Android statement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GameIconEntity entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long game_type = entity.getGame_type();
        if (game_type != null) {
            stmt.bindLong(2, game_type);
        }

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(3, game_id);
        }

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(4, game_icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GameIconEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns map as 0 to _id, 1 to game_type, 2 to game_id and 3 to
        // game_icon, and a NULL column gives null.
        GameIconEntity entity = new GameIconEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // game_type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // game_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // game_icon
        );
        return entity;
    }

    /**
     * Overwrites all four fields of an existing entity with the row's values, nulls included.
     */
    @Override
    public void readEntity(Cursor cursor, GameIconEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_type(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGame_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_icon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GameIconEntity entity, long rowId) {
        // rowId equals the new _id because _id is the INTEGER PRIMARY KEY.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GameIconEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameIconEntity entity) {
        // Dereferences entity, so null is not accepted here, unlike getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Lists the icons with the given game type.
     */
    public List<GameIconEntity> findIconsByType(Long gameType) {
        // Synchronizing on this DAO ensures the shared query is built only once, even if threads
        // race on the first call.
        synchronized (this) {
            if (findIconsByTypeQuery == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                // The null is a placeholder that setParameter(0, ...) replaces on each call.
                queryBuilder.where(Properties.Game_type.eq(null));
                findIconsByTypeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setParameter here
        // cannot change another thread's parameters. For gameType 3 the call lists every row whose
        // GAME_TYPE is 3.
        Query<GameIconEntity> query = findIconsByTypeQuery.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }

    /**
     * Lists the icons with the given game type.
     */
    public List<GameIconEntity> listIconsByType(Long gameType) {
        // Same filter as findIconsByType, but cached in listIconsByTypeQuery.
        synchronized (this) {
            if (listIconsByTypeQuery == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Game_type.eq(null));
                listIconsByTypeQuery = queryBuilder.build();
            }
        }
        Query<GameIconEntity> query = listIconsByTypeQuery.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }

    /**
     * Lists the icons with the given game type.
     */
    public List<GameIconEntity> queryIconsByType(Long gameType) {
        // Same filter again, cached in queryIconsByTypeQuery.
        synchronized (this) {
            if (queryIconsByTypeQuery == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Game_type.eq(null));
                queryIconsByTypeQuery = queryBuilder.build();
            }
        }
        Query<GameIconEntity> query = queryIconsByTypeQuery.forCurrentThread();
        query.setParameter(0, gameType);
        return query.list();
    }

    /**
     * Lists the icons with the given game type.
     */
    public List<GameIconEntity> fetchIconsByType(Long gameType) {
        // Same filter again, cached in fetchIconsByTypeQuery.
        synchronized (this) {
            if (fetchIconsByTypeQuery == null) {
                QueryBuilder<GameIconEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Game_type.eq(null));
                fetchIconsByTypeQuery = queryBuilder.build();
            }
        }
        Query<GameIconEntity> query = fetchIconsByTypeQuery.forCurrentThread();
        query.setParameter(0, gameType);
        // Returns an empty list when no row has that type.
        return query.list();
    }

}
