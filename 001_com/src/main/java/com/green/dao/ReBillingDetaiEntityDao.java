package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "rebillingdetaientity_table": the cached billing records.
 */
public class ReBillingDetaiEntityDao extends AbstractDao<ReBillingDetaiEntity, Void> {

    public static final String TABLENAME = "rebillingdetaientity_table";

    /**
     * Properties of entity ReBillingDetaiEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Biz_desc = new Property(0, String.class, "biz_desc", false, "BIZ_DESC");
        public final static Property Biz_type = new Property(1, String.class, "biz_type", false, "BIZ_TYPE");
        public final static Property Trade_time = new Property(2, String.class, "trade_time", false, "TRADE_TIME");
        public final static Property Trade_fee_str = new Property(3, String.class, "trade_fee_str", false, "TRADE_FEE_STR");
    }

    public ReBillingDetaiEntityDao(DaoConfig config) {
        super(config);
    }

    public ReBillingDetaiEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"rebillingdetaientity_table\" (" + //
                "\"BIZ_DESC\" TEXT," + // 0: biz_desc
                "\"BIZ_TYPE\" TEXT," + // 1: biz_type
                "\"TRADE_TIME\" TEXT," + // 2: trade_time
                "\"TRADE_FEE_STR\" TEXT);"); // 3: trade_fee_str
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rebillingdetaientity_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReBillingDetaiEntity entity) {
        stmt.clearBindings();

        String biz_desc = entity.getBiz_desc();
        if (biz_desc != null) {
            stmt.bindString(1, biz_desc);
        }

        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(2, biz_type);
        }

        String trade_time = entity.getTrade_time();
        if (trade_time != null) {
            stmt.bindString(3, trade_time);
        }

        String trade_fee_str = entity.getTrade_fee_str();
        if (trade_fee_str != null) {
            stmt.bindString(4, trade_fee_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReBillingDetaiEntity entity) {
        stmt.clearBindings();

        String biz_desc = entity.getBiz_desc();
        if (biz_desc != null) {
            stmt.bindString(1, biz_desc);
        }

        String biz_type = entity.getBiz_type();
        if (biz_type != null) {
            stmt.bindString(2, biz_type);
        }

        String trade_time = entity.getTrade_time();
        if (trade_time != null) {
            stmt.bindString(3, trade_time);
        }

        String trade_fee_str = entity.getTrade_fee_str();
        if (trade_fee_str != null) {
            stmt.bindString(4, trade_fee_str);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public ReBillingDetaiEntity readEntity(Cursor cursor, int offset) {
        ReBillingDetaiEntity entity = new ReBillingDetaiEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReBillingDetaiEntity entity, int offset) {
        entity.setBiz_desc(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBiz_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrade_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrade_fee_str(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(ReBillingDetaiEntity entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(ReBillingDetaiEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(ReBillingDetaiEntity entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
