package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.reyard.bean.dbbean.DbYearBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "dbyear_table": cached yard lists, one row per type and user.
 */
public class DbYearBeanDao extends AbstractDao<DbYearBean, Long> {

    public static final String TABLENAME = "dbyear_table";

    /**
     * Properties of entity DbYearBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, String.class, "type", false, "type");
        public final static Property UserId = new Property(2, String.class, "userid", false, "userid");
        public final static Property Yard = new Property(3, String.class, "yard", false, "yard");
        public final static Property Yardid = new Property(4, String.class, "yardid", false, "yardid");
    }

    public DbYearBeanDao(DaoConfig config) {
        super(config);
    }

    public DbYearBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"dbyear_table\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"type\" TEXT," + // 1: type
                "\"userid\" TEXT," + // 2: userid
                "\"yard\" TEXT," + // 3: yard
                "\"yardid\" TEXT);"); // 4: yardid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dbyear_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbYearBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }

        String yard = entity.getYard();
        if (yard != null) {
            stmt.bindString(4, yard);
        }

        String yardid = entity.getYardid();
        if (yardid != null) {
            stmt.bindString(5, yardid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbYearBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }

        String yard = entity.getYard();
        if (yard != null) {
            stmt.bindString(4, yard);
        }

        String yardid = entity.getYardid();
        if (yardid != null) {
            stmt.bindString(5, yardid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbYearBean readEntity(Cursor cursor, int offset) {
        DbYearBean entity = new DbYearBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbYearBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYardid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbYearBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbYearBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbYearBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
