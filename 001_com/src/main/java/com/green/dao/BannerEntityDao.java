/*
 * greenDAO data-access object for banner rows in "game_area_banner_table", plus one parameterised
 * lookup. Eleven properties map to the columns in order. Property ordinal n equals cursor offset n
 * in both readEntity forms and bind index n+1 in both bindValues overloads. Property names are
 * lowercase, while the stored columns apart from _id are uppercase. Inserts bind the entity and
 * then take the generated row id back through updateKeyAfterInsert. findBanners builds its query
 * once and reuses it on later calls, binding the game id, tag id, child tag id and item type each
 * time.
 */
package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.BannerEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "game_area_banner_table".
 */
public class BannerEntityDao extends AbstractDao<BannerEntity, Long> {

    public static final String TABLENAME = "game_area_banner_table";

    /**
     * Properties of entity BannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fifth argument is the column name used in SQL and must match createTable exactly,
         * such as "CUR_GAME_ID" for the property cur_game_id.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property CurUserId = new Property(1, String.class, "cur_user_id", false, "CUR_USER_ID");
        public final static Property CurGameId = new Property(2, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property CurTagId = new Property(3, String.class, "cur_tag_id", false, "CUR_TAG_ID");
        public final static Property ChildTagId = new Property(4, String.class, "child_tag_id", false, "CHILD_TAG_ID");
        public final static Property MixedItemType = new Property(5, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property MixedId = new Property(6, Long.class, "mixed_id", false, "MIXED_ID");
        public final static Property PicUrl = new Property(7, String.class, "pic_url", false, "PIC_URL");
        public final static Property WebUrl = new Property(8, String.class, "web_url", false, "WEB_URL");
        public final static Property PicTitle = new Property(9, String.class, "pic_title", false, "PIC_TITLE");
        public final static Property PicId = new Property(10, String.class, "pic_id", false, "PIC_ID");
    };

    /**
     * Built lazily on the first findBanners call and then shared; it is created while holding the
     * DAO's own monitor.
     */
    private Query<BannerEntity> listQuery;

    public BannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CUR_GAME_ID, CUR_TAG_ID, CHILD_TAG_ID and MIXED_ITEM_TYPE are NOT NULL, matching the
        // unchecked binds and reads below; the remaining columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_banner_table\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUR_USER_ID\" TEXT," + // 1: curUserId
                "\"CUR_GAME_ID\" TEXT NOT NULL ," + // 2: curGameId
                "\"CUR_TAG_ID\" TEXT NOT NULL ," + // 3: curTagId
                "\"CHILD_TAG_ID\" TEXT NOT NULL ," + // 4: childTagId
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 5: mixedItemType
                "\"MIXED_ID\" INTEGER," + // 6: mixedId
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"WEB_URL\" TEXT," + // 8: webUrl
                "\"PIC_TITLE\" TEXT," + // 9: picTitle
                "\"PIC_ID\" TEXT);"); // 10: picId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_area_banner_table\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerEntity entity) {
        // Clearing first is needed because null fields are skipped, so their slots must already
        // read as NULL rather than keep an earlier entity's values.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id lets AUTOINCREMENT choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        // These three strings are bound without a null check, so the entity must carry non-null
        // values for them, as the NOT NULL columns also require.
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        // mixed_id is a nullable Long, unlike the primitive mixed_item_type bound just above.
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String picUrl = entity.getPic_url();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String webUrl = entity.getWeb_url();
        if (webUrl != null) {
            stmt.bindString(9, webUrl);
        }
 
        String picTitle = entity.getPic_title();
        if (picTitle != null) {
            stmt.bindString(10, picTitle);
        }
 
        String picId = entity.getPic_id();
        if (picId != null) {
            stmt.bindString(11, picId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerEntity entity) {
        // Mirrors the DatabaseStatement overload slot for slot; a change to one must be made in
        // the other.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String curUserId = entity.getCur_user_id();
        if (curUserId != null) {
            stmt.bindString(2, curUserId);
        }
        stmt.bindString(3, entity.getCur_game_id());
        stmt.bindString(4, entity.getCur_tag_id());
        stmt.bindString(5, entity.getChild_tag_id());
        stmt.bindLong(6, entity.getMixed_item_type());
 
        Long mixedId = entity.getMixed_id();
        if (mixedId != null) {
            stmt.bindLong(7, mixedId);
        }
 
        String picUrl = entity.getPic_url();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String webUrl = entity.getWeb_url();
        if (webUrl != null) {
            stmt.bindString(9, webUrl);
        }
 
        String picTitle = entity.getPic_title();
        if (picTitle != null) {
            stmt.bindString(10, picTitle);
        }
 
        String picId = entity.getPic_id();
        if (picId != null) {
            stmt.bindString(11, picId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, where offset is the index of this entity's first column in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BannerEntity readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns at offsets 2 to 5 are read without isNull checks; every nullable
        // column maps SQL NULL to Java null.
        BannerEntity entity = new BannerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // curUserId
            cursor.getString(offset + 2), // curGameId
            cursor.getString(offset + 3), // curTagId
            cursor.getString(offset + 4), // childTagId
            cursor.getInt(offset + 5), // mixedItemType
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // mixedId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // webUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // picTitle
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // picId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BannerEntity entity, int offset) {
        // Refreshes an entity in place using the same offsets as the constructing form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCur_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCur_game_id(cursor.getString(offset + 2));
        entity.setCur_tag_id(cursor.getString(offset + 3));
        entity.setChild_tag_id(cursor.getString(offset + 4));
        entity.setMixed_item_type(cursor.getInt(offset + 5));
        entity.setMixed_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPic_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeb_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPic_title(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPic_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BannerEntity entity, long rowId) {
        // The generated row id is written into the entity so that later key-based operations can
        // find the row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BannerEntity entity) {
        // Null-safe, unlike hasKey below, which expects a non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BannerEntity entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Lists the banners matching the game, tag, child tag and item type. */
    public List<BannerEntity> findBanners(String cur_game_id ,String cur_tag_id,String child_tag_id,int mixed_item_type) {
        // Only the creation of the shared template is synchronised, so two threads calling at once
        // build it just one time.
        synchronized (this) {
            if (listQuery == null) {
                QueryBuilder<BannerEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves a positional parameter; the real values are set per call,
                // in the order these four where clauses were added.
                queryBuilder.where(Properties.CurGameId.eq(null));
                queryBuilder.where(Properties.CurTagId.eq(null));
                queryBuilder.where(Properties.ChildTagId.eq(null));
                queryBuilder.where(Properties.MixedItemType.eq(null));
                listQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting parameters here
        // cannot clash with another thread's call.
        Query<BannerEntity> query = listQuery.forCurrentThread();
        // Example: findBanners("g1", "t1", "c1", 2) matches rows where CUR_GAME_ID is g1,
        // CUR_TAG_ID is t1, CHILD_TAG_ID is c1 and MIXED_ITEM_TYPE is 2. CUR_USER_ID is not
        // filtered, so rows for every user match.
        query.setParameter(0, cur_game_id);
        query.setParameter(1, cur_tag_id);
        query.setParameter(2, child_tag_id);
        query.setParameter(3, mixed_item_type);
        // Loads all matches into a list at once; with no matches the list is empty.
        return query.list();
    }

}
