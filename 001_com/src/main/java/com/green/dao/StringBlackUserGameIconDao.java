package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "StringBlackUserGameIcon": the game icons of blacklisted users. valid holds
 * the composite key of the owning UserBlankModel.
 */
public class StringBlackUserGameIconDao extends AbstractDao<StringBlackUserGameIcon, Long> {

    public static final String TABLENAME = "StringBlackUserGameIcon";

    /**
     * Properties of entity StringBlackUserGameIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property valid = new Property(1, String.class, "valid", false, "valid");
        public final static Property val = new Property(2, String.class, "val", false, "val");
    }

    private Query<StringBlackUserGameIcon> _queryUserBlankModel_Game_ids_Query;

    public StringBlackUserGameIconDao(DaoConfig config) {
        super(config);
    }

    public StringBlackUserGameIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"StringBlackUserGameIcon\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"valid\" TEXT," + // 1: valid
                "\"val\" TEXT);"); // 2: val
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StringBlackUserGameIcon\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StringBlackUserGameIcon entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String valid = entity.getValid();
        if (valid != null) {
            stmt.bindString(2, valid);
        }

        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(3, val);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StringBlackUserGameIcon entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String valid = entity.getValid();
        if (valid != null) {
            stmt.bindString(2, valid);
        }

        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(3, val);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StringBlackUserGameIcon readEntity(Cursor cursor, int offset) {
        StringBlackUserGameIcon entity = new StringBlackUserGameIcon();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StringBlackUserGameIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(StringBlackUserGameIcon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StringBlackUserGameIcon entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StringBlackUserGameIcon entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "game_ids" to-many relationship of UserBlankModel. */
    public List<StringBlackUserGameIcon> _queryUserBlankModel_Game_ids(String valid) {
        synchronized (this) {
            if (_queryUserBlankModel_Game_ids_Query == null) {
                QueryBuilder<StringBlackUserGameIcon> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.valid.eq(null));
                _queryUserBlankModel_Game_ids_Query = queryBuilder.build();
            }
        }
        Query<StringBlackUserGameIcon> query = _queryUserBlankModel_Game_ids_Query.forCurrentThread();
        query.setParameter(0, valid);
        return query.list();
    }

}
