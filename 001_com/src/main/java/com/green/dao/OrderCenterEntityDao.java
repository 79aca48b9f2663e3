package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.replay.entity.OrderCenterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_CENTER_ENTITY": the cached order-center messages.
 */
public class OrderCenterEntityDao extends AbstractDao<OrderCenterEntity, Void> {

    public static final String TABLENAME = "ORDER_CENTER_ENTITY";

    /**
     * Properties of entity OrderCenterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Icon = new Property(0, String.class, "icon", false, "ICON");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property J_text = new Property(4, String.class, "j_text", false, "J_TEXT");
        public final static Property J_url = new Property(5, String.class, "j_url", false, "J_URL");
    }

    public OrderCenterEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderCenterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_CENTER_ENTITY\" (" + //
                "\"ICON\" TEXT," + // 0: icon
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"J_TEXT\" TEXT," + // 4: j_text
                "\"J_URL\" TEXT);"); // 5: j_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_CENTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderCenterEntity entity) {
        stmt.clearBindings();

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(1, icon);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        stmt.bindLong(4, entity.getTime());

        String j_text = entity.getJ_text();
        if (j_text != null) {
            stmt.bindString(5, j_text);
        }

        String j_url = entity.getJ_url();
        if (j_url != null) {
            stmt.bindString(6, j_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderCenterEntity entity) {
        stmt.clearBindings();

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(1, icon);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        stmt.bindLong(4, entity.getTime());

        String j_text = entity.getJ_text();
        if (j_text != null) {
            stmt.bindString(5, j_text);
        }

        String j_url = entity.getJ_url();
        if (j_url != null) {
            stmt.bindString(6, j_url);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public OrderCenterEntity readEntity(Cursor cursor, int offset) {
        OrderCenterEntity entity = new OrderCenterEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderCenterEntity entity, int offset) {
        entity.setIcon(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setJ_text(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJ_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(OrderCenterEntity entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(OrderCenterEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(OrderCenterEntity entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
