/*
 * greenDAO mapping between the BiAction entity and the table bi_table, which has four columns: an
 * autoincrement _id key, USERID, TYPE and VAR. The bindValues methods write an entity into an
 * insert or update statement at parameters 1 to 4. The two readEntity methods and readKey read the
 * same columns back, starting at a cursor offset. After an insert, updateKeyAfterInsert stores the
 * generated row id on the entity. Properties exposes the same columns for queries, in the same
 * order 0 to 3.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.BiAction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "bi_table".
*/
public class BiActionDao extends AbstractDao<BiAction, Long> {

    public static final String TABLENAME = "bi_table";

    /**
     * Properties of entity BiAction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal must match the column order in createTable and the offsets used by the read
         * methods.
         */
        public final static Property ID = new Property(0, Long.class, "_id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Var = new Property(3, String.class, "var", false, "VAR");
    }


    public BiActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"bi_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT," + // 1: userId
                "\"TYPE\" TEXT," + // 2: type
                "\"VAR\" TEXT);"); // 3: var
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BiAction entity) {
        // Clearing first matters because null fields are simply not bound. Without it, they would
        // keep the previous entity's values, whereas cleared parameters are NULL in SQLite.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // A null id stays NULL, so the autoincrement column assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserid();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String var = entity.getVar();
        if (var != null) {
            stmt.bindString(4, var);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BiAction entity) {
        // Same binding as above, for the platform SQLiteStatement path.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserid();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String var = entity.getVar();
        if (var != null) {
            stmt.bindString(4, var);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BiAction readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the row. For example, offset 0 reads
        // columns 0 to 3 as id, userId, type and var.
        BiAction entity = new BiAction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // var
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BiAction entity, int offset) {
        // Fills an existing entity in place, with the same column order and null handling as the
        // constructor path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BiAction entity, long rowId) {
        // Writes the generated row id back, so the entity can later be found by its key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BiAction entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BiAction entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this table can be updated by key after insertion.
        return true;
    }
    
}
