package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.reyard.bean.YardFeedRecBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YARD_FEED_REC_BEAN": the cached recommended posts of the yards, keyed by feed id.
 */
public class YardFeedRecBeanDao extends AbstractDao<YardFeedRecBean, String> {

    public static final String TABLENAME = "YARD_FEED_REC_BEAN";

    /**
     * Properties of entity YardFeedRecBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Feed_id = new Property(0, String.class, "feed_id", true, "FEED_ID");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }

    public YardFeedRecBeanDao(DaoConfig config) {
        super(config);
    }

    public YardFeedRecBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"YARD_FEED_REC_BEAN\" (" + //
                "\"FEED_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: feed_id
                "\"PIC\" TEXT," + // 1: pic
                "\"TITLE\" TEXT," + // 2: title
                "\"TAG\" TEXT," + // 3: tag
                "\"URL\" TEXT);"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YARD_FEED_REC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YardFeedRecBean entity) {
        stmt.clearBindings();

        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(1, feed_id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YardFeedRecBean entity) {
        stmt.clearBindings();

        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(1, feed_id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(4, tag);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public YardFeedRecBean readEntity(Cursor cursor, int offset) {
        YardFeedRecBean entity = new YardFeedRecBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, YardFeedRecBean entity, int offset) {
        entity.setFeed_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(YardFeedRecBean entity, long rowId) {
        return entity.getFeed_id();
    }

    @Override
    public String getKey(YardFeedRecBean entity) {
        if (entity != null) {
            return entity.getFeed_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YardFeedRecBean entity) {
        return entity.getFeed_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
