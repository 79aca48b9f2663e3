/*
 * greenDAO data-access object mapping ApplyGameEntity rows in "apply_game_table". Six properties
 * share one column order: Property ordinals 0-5 equal the cursor offsets used by both readEntity
 * forms and sit one below the 1-based bind indexes in both bindValues overloads. Inserting goes
 * through bindValues, then updateKeyAfterInsert writes the generated row id back into the entity;
 * loading goes through readKey and readEntity. Adding or reordering a column means changing
 * createTable, Properties, both bindValues and both readEntity methods together.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.ApplyGameEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entities are keyed by a Long _id that stays null until the row is inserted.
 */
public class ApplyGameEntityDao extends AbstractDao<ApplyGameEntity, Long> {

    public static final String TABLENAME = "apply_game_table";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; here
         * property and column names are the same lowercase strings.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property GameId = new Property(1, int.class, "game_id", false, "game_id");
        public final static Property GameName = new Property(2, String.class, "game_name", false, "game_name");
        public final static Property GameAvatar = new Property(3, String.class, "game_avatar", false, "game_avatar");
        public final static Property StatusDesc = new Property(4, String.class, "status_desc", false, "status_desc");
        public final static Property Status = new Property(5, int.class, "status", false, "status");
    }

    public ApplyGameEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // game_id and status are NOT NULL and come from primitive int getters, so they are bound
        // unconditionally; the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"apply_game_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"game_id\" INTEGER NOT NULL ," + // 1: gameId
                "\"game_name\" TEXT," + // 2: gameName
                "\"game_avatar\" TEXT," + // 3: gameAvatar
                "\"status_desc\" TEXT," + // 4: statusDesc
                "\"status\" INTEGER NOT NULL );"); // 5: status
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ApplyGameEntity entity) {
        // Clearing first matters because null fields are skipped rather than bound, so a reused
        // statement would otherwise keep the previous entity's values in those slots.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id leaves slot 1 as NULL, so the AUTOINCREMENT column assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGame_id());
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
 
        String gameAvatar = entity.getGame_avatar();
        if (gameAvatar != null) {
            stmt.bindString(4, gameAvatar);
        }
 
        String statusDesc = entity.getStatus_desc();
        if (statusDesc != null) {
            stmt.bindString(5, statusDesc);
        }
        stmt.bindLong(6, entity.getStatus());
    }

    /**
     * Binds the entity's values to the statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApplyGameEntity entity) {
        // Same bindings as the DatabaseStatement overload; both must be kept in step.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGame_id());
 
        String gameName = entity.getGame_name();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
 
        String gameAvatar = entity.getGame_avatar();
        if (gameAvatar != null) {
            stmt.bindString(4, gameAvatar);
        }
 
        String statusDesc = entity.getStatus_desc();
        if (statusDesc != null) {
            stmt.bindString(5, statusDesc);
        }
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, and _id sits at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * @inheritdoc
     */
    @Override
    public ApplyGameEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes a Java null instead of 0;
        // the int columns are read directly.
        ApplyGameEntity entity = new ApplyGameEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // gameId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gameAvatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // statusDesc
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ApplyGameEntity entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructing form
        // above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.getInt(offset + 1));
        entity.setGame_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_avatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus_desc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ApplyGameEntity entity, long rowId) {
        // Example: after an insert that SQLite gives row id 7, the entity's _id becomes 7 and 7 is
        // returned as the key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ApplyGameEntity entity) {
        // Returns null for a null entity; hasKey below dereferences its argument, so it needs a
        // non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ApplyGameEntity entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
